package com.smartcharge.event;

/**
 * Part of the stand-in for the maker's smart-charge module (not served): posted to close the
 * charge screen.
 */
public class CloseSmartChargeEvent {
}
