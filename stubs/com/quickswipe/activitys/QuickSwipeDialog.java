/*
 * Chained setters fill an AlertDialog.Builder; show() then puts the stored click listeners on its
 * buttons, so set them before show(), and call dismiss() only after it.
 */
package com.quickswipe.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Part of the stand-in for the maker's quick-swipe module (not served): a two-button dialog set
 * up by chained calls. The buttons do not close it: their listeners do, by dismiss().
 */
public class QuickSwipeDialog {

    private final AlertDialog.Builder builder;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public QuickSwipeDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public QuickSwipeDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public QuickSwipeDialog setContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public QuickSwipeDialog setPositiveText(String text) {
        builder.setPositiveButton(text, null);
        return this;
    }

    public QuickSwipeDialog setNegativeText(String text) {
        builder.setNegativeButton(text, null);
        return this;
    }

    public QuickSwipeDialog setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public QuickSwipeDialog setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public QuickSwipeDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public void show() {
        dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
