/*
 * Shows tours as a list whose rows reuse the news row layout: the tour text goes in its title view
 * and the tour image in its image view. getView recycles or inflates a row, binds the text and
 * loads the image through the shared loader only when a URL is present. It then sets a click
 * handler that passes the image URL to MainActivity to show it large.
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
import android.widget.TextView;

import com.midazo.ApplicationClass;
import com.midazo.MainActivity;
import com.midazo.R;
import com.midazo.TourData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TourListAdapter extends PagingBaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    private ImageLoader imageloader;
    private ArrayList<TourData> tourDataArrayList;
    /**
     * Must be a MainActivity, since the image click casts it to one.
     */
    private Activity activity;

    public TourListAdapter(Activity act, Context c, ArrayList<TourData> tourDataArrayList) {
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
        this.activity = act;
        this.imageloader = ApplicationClass.getImageLoader();
        this.tourDataArrayList = tourDataArrayList;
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
            // Same layout as the news rows, so the views below are found by the news ids.
            convertView = infalter.inflate(R.layout.inflate_news_item, null);
            holder = new ViewHolder();
            holder.txtTourTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);

            holder.imgTour = (ImageView) convertView.findViewById(R.id.imgNews);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final TourData tourData = getItem(position);
        // Set on every bind, because a recycled row still holds the previous tour's text.
        holder.txtTourTitle.setText(tourData.text);

        // Skipped when imgtour is null or empty.
        if (!TextUtils.isEmpty(tourData.imgtour))
            imageloader.displayImage(tourData.imgtour, holder.imgTour);

        // A new listener is set on every bind, so the click opens this row's image.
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
