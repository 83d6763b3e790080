package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Stand-in for the checkable child view holder of thoughtbot's expandablecheckrecyclerview (not
 * served): a child row that shows its checked state in the Checkable it hands out.
 */
public abstract class CheckableChildViewHolder extends ChildViewHolder {

    public CheckableChildViewHolder(View itemView) {
        // Unlike the library's holder, this sets no click listener, so a tap toggles nothing.
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
