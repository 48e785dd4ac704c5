/*
 * Backs a two-column grid of tour images, each cell a square image view whose side is computed
 * once from the screen width in the constructor. getView reuses or inflates a cell and forces its
 * image to that square size. It loads the tour image through the shared loader when a URL is
 * present, and sets a click handler that asks MainActivity to show the image large. For that
 * reason the activity passed in must be a MainActivity.
 */
package com.midazo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midazo.ApplicationClass;
import com.midazo.MainActivity;
import com.midazo.R;
import com.midazo.TourData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TourGridAdapter extends PagingBaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    private ImageLoader imageloader;
    private ArrayList<TourData> tourDataArrayList;
    private Activity activity;
    /**
     * Side of each square cell in pixels, 0 until the constructor sets it.
     */
    int imageSize = 0;

    public TourGridAdapter(Activity act, Context c, ArrayList<TourData> tourDataArrayList) {
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
        this.activity = act;
        this.imageloader = ApplicationClass.getImageLoader();
        this.tourDataArrayList = tourDataArrayList;
        // Screen width less three border widths, halved: a width of 1080 and a border of 12 give
        // (1080 - 36) / 2 = 522. Integer division drops an odd leftover pixel, and the value is
        // not recomputed later.
        imageSize = (ApplicationClass.SCREEN_WIDTH - (3 * mContext.getResources().getDimensionPixelSize(R.dimen.border))) / 2;
    }

    @Override
    public int getCount() {
        return tourDataArrayList.size();
    }

    @Override
    public TourData getItem(int position) {
        return tourDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay with a tour when the list changes.
        return position;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.list_item_grid, null);
            holder = new ViewHolder();

            holder.imgTour = (ImageView) convertView.findViewById(R.id.imageView);
            // Done only when the cell is first inflated, because a recycled cell already carries
            // these params. They are RelativeLayout params, so they take effect only inside a
            // RelativeLayout parent.
            holder.imgTour.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final TourData tourData = getItem(position);

        // TextUtils.isEmpty covers both null and empty strings, so no load is started for a tour
        // without an image URL.
        if (!TextUtils.isEmpty(tourData.imgtour))
            imageloader.displayImage(tourData.imgtour, holder.imgTour);

        // Rebound on every call, so a recycled cell's click shows the current tour's image.
        holder.imgTour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) activity).showLargeImage(tourData.imgtour);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView txtTourTitle;
        ImageView imgTour;
    }
}
