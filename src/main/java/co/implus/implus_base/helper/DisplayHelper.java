/*
 * Converts dp to pixels for the current screen density.
 */
package co.implus.implus_base.helper;

import android.content.Context;

/**
 * Converts sizes for the screen's density.
 */
public class DisplayHelper {

    /** The number of pixels, rounded, that dp density-independent pixels take on this screen. */
    public static int dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.75 gives 44 px, and 1.5 dp at density 1.5 gives
        // round(2.25) = 2 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
