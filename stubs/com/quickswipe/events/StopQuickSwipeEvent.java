package com.quickswipe.events;

/**
 * Part of the stand-in for the maker's quick-swipe module (not served): posted to stop the
 * quick-swipe service.
 */
public class StopQuickSwipeEvent {
}
