/*
 * Builds and shows AlertDialogs in one call each, without returning them, so callers cannot close
 * them from code. The context must be able to show a window, such as an activity with an AppCompat
 * theme.
 */
package co.implus.implus_base.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's AlertDialogs.
 */
public class DialogHelper {

    /**
     * Shows a dialog with OK, which runs okListener, and Cancel, which only closes it. A null
     * title or message leaves that part out.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener) {
        // The Cancel button has a null listener; AlertDialog still dismisses on any button press,
        // so Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows a dialog whose two buttons carry the given texts; an empty text leaves its button out
     * and a null listener only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Both listeners go to the builder unchanged, and every button closes the dialog after its
        // listener runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /** Shows the view in a dialog. */
    public static void showCustomDialog(Context context, View view) {
        // There are no buttons, so the user can close the dialog only with back or a touch
        // outside, which are allowed by default.
        new AlertDialog.Builder(context)
                .setView(view)
                .show();
    }
}
