/*
 * Backs a paged list of users, each row showing a name, business and address as text and a profile
 * picture in a circular image view. Unlike the other adapters it owns its list, which starts
 * empty. Callers fill it through addUserdata, which appends a page or replaces the contents, and
 * empty it with removeAllItems. Both methods end with notifyDataSetChanged so the list redraws,
 * and getView binds rows by recycling a row and its ViewHolder or inflating a new one.
 */
package com.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.ApplicationClass;
import com.midazo.CircularImageView;
import com.midazo.R;
import com.midazo.UserData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserListAdapter extends PagingBaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    private ImageLoader imageloader;
    /**
     * Created empty in the constructor and changed only by addUserdata and removeAllItems.
     */
    private ArrayList<UserData> userDataArrayList;

    public UserListAdapter(Context c) {
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
        this.imageloader = ApplicationClass.getImageLoader();
        this.userDataArrayList = new ArrayList<UserData>();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return userDataArrayList.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public UserData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return userDataArrayList.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when users are added in front or the list is
        // cleared.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root the row's own layout_ attributes are not applied, and the list
            // gives it default layout params.
            convertView = infalter.inflate(R.layout.inflate_list_item, null);
            holder = new ViewHolder();
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.txtBusiness = (TextView) convertView.findViewById(R.id.txtBusiness);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            holder.imgProfile = (CircularImageView) convertView.findViewById(R.id.imageProfile);
            // Tagging the holder lets a recycled row skip the four findViewById lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final UserData userData = getItem(position);

        // All three text fields are set on every bind, so a recycled row keeps no text from its
        // previous user.
        holder.txtUserName.setText(userData.wpcf_head_name);
        holder.txtBusiness.setText(userData.wpcf_head_business);
        holder.txtAddress.setText(userData.wpcf_head_address);
        // For an empty or null profile image URL the loader starts no load: it cancels a recycled
        // row's load and shows the placeholder of its empty-URI option. The text fields are still
        // set.
        imageloader.displayImage(userData.userProfileImage, holder.imgProfile);

        return convertView;
    }

    public class ViewHolder {
        TextView txtUserName, txtBusiness, txtAddress;
        CircularImageView imgProfile;
    }

    /**
     * When wantToClearList is true the new page replaces the contents; otherwise it is appended.
     * With 10 rows and a page of 5, appending gives 15 and clearing gives 5. Only the elements of
     * userList are added, so later changes to userList itself do not change the rows. A null
     * userList makes addAll throw a NullPointerException after any clear has already run.
     */
    public void addUserdata(ArrayList<UserData> userList, boolean wantToClearList) {
        if (wantToClearList == true)
            userDataArrayList.clear();
        userDataArrayList.addAll(userList);
        // Makes the list view read getCount again and redraw. Without it the view keeps showing
        // the old rows.
        notifyDataSetChanged();
    }

    /**
     * Drops every row and tells the list so.
     */
    public void removeAllItems() {
        userDataArrayList.clear();
        notifyDataSetChanged();
    }
}
