package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the child view holder of thoughtbot's expandablerecyclerview: the served 1.0 AAR
 * builds it on the old support library's RecyclerView, this app on androidx's.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
