package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Part of the stand-in for BaseRecyclerViewAdapterHelper (not served): a row's views by id, with
 * chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** Visible, or GONE. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Visible, or INVISIBLE. */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A view that is not Checkable throws a ClassCastException in this stub.
     * BaseRecyclerViewAdapterHelper checks instanceof Checkable and leaves such a view unchanged.
     */
    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** Clicks on the view reach the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                int position = getLayoutPosition() - adapter.getHeaderLayoutCount();
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
            }
        });
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }
}
