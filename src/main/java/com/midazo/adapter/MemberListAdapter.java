/*
 * Backs a list view with member records, showing only each member's name in a row. The caller's
 * list is held by reference, so getCount and getItem read it directly. getView reuses a recycled
 * row and its ViewHolder when the list offers one, and inflates a new row otherwise.
 */
package com.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.ApplicationClass;
import com.midazo.MemberData;
import com.midazo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MemberListAdapter extends PagingBaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    private ImageLoader imageloader;
    /**
     * Stored as passed in, not copied, so later changes the caller makes to this list are what
     * getCount and getItem see.
     */
    private ArrayList<MemberData> memberDataArrayList;

    public MemberListAdapter(Context c, ArrayList<MemberData> memberDataArrayList) {
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
        this.imageloader = ApplicationClass.getImageLoader();
        this.memberDataArrayList = memberDataArrayList;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return memberDataArrayList.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public MemberData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return memberDataArrayList.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row rather than the member and changes
        // when items shift.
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
            // Passing the parent with attachToRoot false lets the row's layout_ attributes be
            // resolved against the list, while the list still adds the row itself.
            convertView = infalter.inflate(R.layout.inflate_member_list_item, parent, false);
            holder = new ViewHolder();
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txtMemberName);

            // The holder rides on the row as its tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final MemberData memberData = getItem(position);
        // Set on every call, because a recycled row still shows the name it held before.
        holder.txtUserName.setText(memberData.wpcf_member_name);

        return convertView;
    }

    public class ViewHolder {
        TextView txtUserName, txtAge, txtBusinessAddress, txtMaritalStatus, txtEducation, txtMemberBusiness;
    }
}
