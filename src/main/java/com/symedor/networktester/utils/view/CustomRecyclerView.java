/*
 * Switches between the list and a separate empty view, so that once an empty view is set only one
 * of the two is visible, chosen by the adapter's item count. An AdapterDataObserver registered on
 * each adapter passed to setAdapter re-checks this whenever items change, and setEmptyView and
 * setAdapter re-check at once. The empty view's text and loader are filled from the values stored
 * by setEmptyData, so the message can be given before or after the empty view is attached.
 */
package com.symedor.networktester.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once given an empty view, shows that view instead of the list while its
 * adapter has no items. setEmptyData puts a message in the empty view's first TextView and shows
 * or hides any ProgressBar in it.
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * Null until setEmptyView; while it is null, updateEmptyView leaves this list's own visibility
     * alone.
     */
    private View emptyView;
    private String emptyText;
    private boolean showLoader;

    /**
     * Only whole changes, insertions and removals trigger an update, and these are the
     * notifications that can change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is taken off the previous adapter first, so an adapter that has been
        // swapped out no longer toggles this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Also runs for a null adapter, which counts as empty and shows the empty view.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // A message stored by an earlier setEmptyData call is applied to the newly set view here.
        applyEmptyData();
        updateEmptyView();
    }

    /**
     * @param text       message shown in the empty view
     * @param showLoader true to show the empty view's loader with the message (still loading),
     *                   false to show the message alone
     */
    public void setEmptyData(String text, boolean showLoader) {
        this.emptyText = text;
        this.showLoader = showLoader;
        applyEmptyData();
    }

    private void applyEmptyData() {
        // Nothing is filled until both the empty view and a message exist; while the message is
        // null, the view keeps whatever text its layout gave it.
        if (emptyView == null || emptyText == null) {
            return;
        }
        TextView textView = findFirst(emptyView, TextView.class);
        if (textView != null) {
            textView.setText(emptyText);
        }
        ProgressBar loader = findFirst(emptyView, ProgressBar.class);
        if (loader != null) {
            loader.setVisibility(showLoader ? VISIBLE : GONE);
        }
    }

    /**
     * Returns the first match in depth-first order, checking the view itself before its children
     * in index order, or null if none matches.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Example: an adapter with 0 items hides the list (GONE) and shows the empty view; after
        // one insertion the observer runs this again and the two swap.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
