package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (play-services-analytics 17 is not served; 8.4.0 clashes
 * with Firebase's Play services): takes the screen name and the hits, and keeps and sends neither.
 */
public class Tracker {
    public void setScreenName(String screenName) {
    }

    /**
     * Drops every hit. Google Analytics' Tracker sends it, with the screen name set.
     */
    public void send(Map<String, String> hit) {
    }
}
