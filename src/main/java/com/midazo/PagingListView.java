/*
 * Drives page-by-page loading. The scroll listener calls onLoadMoreItems once the last item is in
 * view, then stays quiet until the owner calls onFinishLoading and says whether more pages exist.
 * setHasMoreItems both allows further requests and adds or removes the ProgressBar footer, so the
 * footer is itself the last item that brings on the next load. The owner appends the new rows to
 * its own adapter.
 */
package com.midazo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A ListView that asks its Pagingable for more rows when its last row comes into view, while it
 * has more items and is not already loading. A loading footer shows while it has more items.
 */
public class PagingListView extends ListView {

    /**
     * Implemented by the screen that fetches the next page; it must end each load with
     * onFinishLoading, or no further load is asked for.
     */
    public interface Pagingable {
        void onLoadMoreItems();
    }

    /**
     * True from the moment a load is asked for until onFinishLoading; it blocks repeated requests
     * while onScroll fires many times during one scroll.
     */
    private boolean isLoading;
    /**
     * False until setHasMoreItems(true) is called, so a list that is never told it has more items
     * never asks for any.
     */
    private boolean hasMoreItems;
    private Pagingable pagingableListener;
    private final View loadingView;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item is visible. With 31 items (30 rows plus the footer),
                // firstVisibleItem 26 and visibleItemCount 5 reach 31 and ask for more, while 25
                // and 5 do not. An empty list never asks.
                if (pagingableListener != null && hasMoreItems && !isLoading && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before the callback, so a load that ends synchronously inside it by
                    // calling onFinishLoading is not overwritten afterwards.
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (!hasMoreItems) {
            // removeFooterView returns false and changes nothing when the footer is absent, so
            // repeated false calls leave the list as it is.
            removeFooterView(loadingView);
        } else if (getFooterViewsCount() == 0) {
            // Added once, not selectable and with no data; the count check keeps repeated true
            // calls from stacking it, and any other footer would also block it.
            addFooterView(loadingView, null, false);
        }
    }

    /**
     * Ends a load. The caller adds newItems to its adapter itself, so they are not added here.
     */
    public void onFinishLoading(boolean hasMoreItems, List newItems) {
        isLoading = false;
        setHasMoreItems(hasMoreItems);
    }
}
