package com.quickswipe.events;

/**
 * Part of the stand-in for the maker's quick-swipe module (not served): posted to start the
 * quick-swipe service.
 */
public class StartQuickSwipeEvent {
}
