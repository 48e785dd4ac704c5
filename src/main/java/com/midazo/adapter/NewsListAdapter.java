/*
 * Fills a list with news items, each row showing a title and an image loaded by the shared image
 * loader from ApplicationClass. getView reuses a recycled row and its ViewHolder or inflates a new
 * one. It then binds the title, starts the image load and sets a click handler that passes the
 * image URL to MainActivity to be shown large. The activity passed in must be a MainActivity, or a
 * tap on an image throws a ClassCastException.
 */
package com.midazo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.ApplicationClass;
import com.midazo.MainActivity;
import com.midazo.NewsData;
import com.midazo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsListAdapter extends PagingBaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    private ImageLoader imageloader;
    private ArrayList<NewsData> newsDataArrayList;
    /**
     * Kept only for the image click, which casts it to MainActivity.
     */
    private Activity activity;

    public NewsListAdapter(Activity act, Context c, ArrayList<NewsData> newsDataArrayList) {
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
        this.activity = act;
        this.imageloader = ApplicationClass.getImageLoader();
        this.newsDataArrayList = newsDataArrayList;
    }

    @Override
    public int getCount() {
        return newsDataArrayList.size();
    }

    @Override
    public NewsData getItem(int position) {
        return newsDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // With a null root the row's own layout_ attributes are not applied, and the list
            // gives it default layout params when adding it.
            convertView = infalter.inflate(R.layout.inflate_news_item, null);
            holder = new ViewHolder();
            holder.txtNewsTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);

            holder.imgNews = (ImageView) convertView.findViewById(R.id.imgNews);

            // Tagging the holder lets a recycled row reuse its looked-up views.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final NewsData newsData = getItem(position);
        holder.txtNewsTitle.setText(newsData.newsTitle);

        // For an item without an image URL, null or "", the loader starts no load: it cancels a
        // recycled row's load and shows the placeholder of its empty-URI option.
        imageloader.displayImage(newsData.imgNews, holder.imgNews);

        // A new listener is set on every bind, so a tap opens this row's image rather than the one
        // a recycled row showed before.
        holder.imgNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) activity).showLargeImage(newsData.imgNews);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView txtNewsTitle;
        ImageView imgNews;
    }
}
