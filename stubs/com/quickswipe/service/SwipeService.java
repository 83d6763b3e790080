package com.quickswipe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Part of the stand-in for the maker's quick-swipe module (not served): the service that would
 * draw the swipe overlay. It runs and binds, and draws nothing.
 */
public class SwipeService extends Service {

    public class SwipeBinder extends Binder {
        public SwipeService getService() {
            return SwipeService.this;
        }
    }

    private final SwipeBinder binder = new SwipeBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sets the state of the overlay; there is no overlay in this stand-in.
     */
    public void setState(int state) {
    }
}
