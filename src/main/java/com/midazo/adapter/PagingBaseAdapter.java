package com.midazo.adapter;

import android.widget.BaseAdapter;

/**
 * The adapter that the app's lists extend; each adapter keeps its own rows.
 */
public abstract class PagingBaseAdapter extends BaseAdapter {
}
