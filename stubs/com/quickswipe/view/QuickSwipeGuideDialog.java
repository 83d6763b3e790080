package com.quickswipe.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Part of the stand-in for the maker's quick-swipe module (not served): the guide that explains
 * quick swipe before the overlay permission is asked for. Its button reports onClick, backing out
 * reports onCancel.
 */
public class QuickSwipeGuideDialog extends DialogFragment {

    public interface OnGuideListener {
        void onClick();

        void onCancel();
    }

    private OnGuideListener listener;

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle("Quick swipe")
                .setMessage("Swipe from the edge of the screen to open your tools.")
                .setPositiveButton("Got it", (dialog, which) -> {
                    if (listener != null) listener.onClick();
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }
}
