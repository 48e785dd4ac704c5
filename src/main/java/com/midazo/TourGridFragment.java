/*
 * Shows tours in a grid, loaded from the web service as custom_post tour. The layout is inflated
 * and the request sent only on the first onCreateView, because rootView is kept across view
 * recreation. IParseListener delivers the answer with request code 101. parsePostList turns each
 * result into a TourData in listData and wraps it in a new TourGridAdapter, or shows the empty
 * text when respond is not 1.
 */
package com.midazo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.midazo.adapter.TourGridAdapter;
import com.midazo.interfaces.IParseListener;
import com.midazo.wsutils.JSONRequestResponse;
import com.midazo.wsutils.WSUtils;
import com.midazo.wsutils.Webservices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourGridFragment extends BaseFragment implements AdapterView.OnItemClickListener, IParseListener {
    private MainActivity mainActivity;
    private View rootView;
    private GridView listView;
    private TourGridAdapter tourListAdapter;

    /**
     * Cleared at the start of every parse and handed to each new adapter, so the grid always shows
     * only the latest response.
     */
    private ArrayList<TourData> listData = new ArrayList<TourData>();
    private AppTextView txtEmpty;
    /**
     * Sent as callpage and replaced by the callpage value in the paging object of each successful
     * response, starting from 1.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mainActivity.hideSearchIcon();
        mainActivity.txtToolbarTitle.setText("Take a tour");

        // On later calls the cached view is returned unchanged and no new request is sent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_gridview, container, false);
            initComponent();
            requestForTourWS();
        }
        return rootView;
    }

    private void initComponent() {
        txtEmpty = (AppTextView) rootView.findViewById(R.id.txtEmpty);
        listView = (GridView) rootView.findViewById(R.id.gridView);
        listView.setOnItemClickListener(this);
    }

    /**
     * Query parameters are custom_post=tour, perpage=30 and callpage=pageIndex, encoded onto
     * WS_POST and sent with code 101. With no network, only a dialog is shown and no loading
     * dialog is opened.
     */
    public void requestForTourWS() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Closed in ErrorResponse or at the start of parsePostList.
            showLoadingDialog("Please wait...", false);
            JSONRequestResponse mJsonRequestResponse = new JSONRequestResponse();
            Bundle mBundle = new Bundle();
            mBundle.putString("custom_post", "tour");
            mBundle.putString("perpage", "30");
            mBundle.putString("callpage", "" + pageIndex);

            mJsonRequestResponse.getResponseObject(Webservices.encodeUrl(WSUtils.WS_POST, mBundle), 101, this);
        } else {
            CommonUtils.showDialog(getActivity(), getResources().getString(R.string.no_network_connection_available));
        }
    }

    private void setData() {
        // A fresh adapter is built over the same listData on each successful parse.
        tourListAdapter = new TourGridAdapter(getActivity(), getActivity(), listData);
        listView.setAdapter(tourListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long position) {
        TourData tourData = (TourData) parent.getAdapter().getItem(pos);

    }


    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        // Closes the loading dialog before the generic error dialog, for any request code.
        hideLoadingDialog();
        CommonUtils.showDialog(getActivity(), getResources().getString(R.string.some_thing_went_wrong_please_try_again_later));
    }

    @Override
    public void SuccessResponse(JSONObject response, int requestCode) {
        // Code 101 matches the one passed in requestForTourWS; no other code is handled.
        switch (requestCode) {
            case 101:
                parsePostList(response);
                break;
        }
    }

    private void parsePostList(JSONObject response) {
        // Hidden before parsing so a JSONException cannot leave the dialog open.
        hideLoadingDialog();
        try {
            // The grid is made visible and the empty text hidden before the respond check; only
            // the else branch reverses this.
            txtEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listData.clear();
            // A case-insensitive text match on "1". A missing respond key throws into the catch
            // and leaves the grid state set above.
            if (response.getString("respond").equalsIgnoreCase("1")) {
                // For example, callpage "1" in paging sets pageIndex to 1 for the next
                // requestForTourWS.
                pageIndex = Integer.valueOf(response.getJSONObject("paging").getString("callpage"));
                JSONArray jResult = response.getJSONArray("result");
                // post_title becomes text and featuredimage becomes imgtour. A missing key in any
                // entry skips setData for the whole response.
                for (int i = 0; i < jResult.length(); i++) {
                    JSONObject jsonObjectMain = jResult.getJSONObject(i);
                    TourData tourData = new TourData();
                    tourData.text = jsonObjectMain.getString("post_title");
                    tourData.imgtour = jsonObjectMain.getString("featuredimage");
                    listData.add(tourData);
                }
                setData();
            } else {
                // With the adapter detached and the grid gone, only txtEmpty shows.
                listView.setAdapter(null);
                txtEmpty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both the parse and any caught exception, logging the raw response.
        Log.e("Respose", response.toString());
    }
}
