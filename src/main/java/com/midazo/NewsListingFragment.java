/*
 * Shows a list of news posts loaded from the web service. onCreateView inflates the layout once,
 * keeps it in rootView and sends one request. The answer comes back through the IParseListener
 * callbacks, tagged with request code 101. parsePostList rebuilds listData from the JSON and hands
 * it to a new NewsListAdapter, or shows the empty text when the respond flag is not 1. The loading
 * dialog opened by the request is closed on both the error path and the parse path.
 */
package com.midazo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.midazo.adapter.NewsListAdapter;
import com.midazo.interfaces.IParseListener;
import com.midazo.wsutils.JSONRequestResponse;
import com.midazo.wsutils.WSUtils;
import com.midazo.wsutils.Webservices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListingFragment extends BaseFragment implements AdapterView.OnItemClickListener, IParseListener {
    private MainActivity mainActivity;
    private View rootView;
    private PagingListView listView;
    private NewsListAdapter newsListAdapter;

    /**
     * Shared by parsePostList, which refills it, and the adapter built in setData. It is cleared
     * before every parse, so each response replaces the list instead of adding to it.
     */
    private ArrayList<NewsData> listData = new ArrayList<NewsData>();
    private AppTextView txtEmpty;
    /**
     * Sent as callpage in the request. It starts at 1 and is overwritten with the callpage value
     * echoed in the paging object of each successful response.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment must be hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mainActivity.hideSearchIcon();
        mainActivity.txtToolbarTitle.setText("News Feed");

        // rootView outlives view recreation, so the layout is inflated and the request sent only
        // the first time. Later calls return the same view and show the search icon again after
        // the hide above.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_list, container, false);
            initComponent();
            requestForNewsFeedWS();
        } else {
            mainActivity.showSearchIcon();
        }
        return rootView;
    }

    private void initComponent() {
        listView = (PagingListView) rootView.findViewById(R.id.home_listView);
        listView.setOnItemClickListener(this);
        listView.setHasMoreItems(false);

        txtEmpty = (AppTextView) rootView.findViewById(R.id.txtEmpty);
    }


    /**
     * Builds the query from custom_post=news, perpage=30 and the current pageIndex, encodes it
     * onto WS_POST, and sends it with code 101 and this fragment as the listener. With no network,
     * only a dialog is shown and no loading dialog is opened.
     */
    public void requestForNewsFeedWS() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Closed again in ErrorResponse or parsePostList.
            showLoadingDialog("Please wait...", false);
            JSONRequestResponse mJsonRequestResponse = new JSONRequestResponse();
            Bundle mBundle = new Bundle();
            mBundle.putString("custom_post", "news");
            mBundle.putString("perpage", "30");
            mBundle.putString("callpage", "" + pageIndex);

            mJsonRequestResponse.getResponseObject(Webservices.encodeUrl(WSUtils.WS_POST, mBundle),
                    101, this);
        } else {
            CommonUtils.showDialog(getActivity(), getResources().getString(R.string.no_network_connection_available));
        }
    }

    private void setData() {
        // A new adapter is made on every successful parse, always over the same listData instance.
        newsListAdapter = new NewsListAdapter(getActivity(), getActivity(), listData);
        listView.setAdapter(newsListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long position) {
        NewsData newsData = (NewsData) parent.getAdapter().getItem(pos);

    }


    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        // Closes the loading dialog from requestForNewsFeedWS before showing the generic error,
        // whatever the request code.
        hideLoadingDialog();
        CommonUtils.showDialog(getActivity(), getResources().getString(R.string.some_thing_went_wrong_please_try_again_later));
    }

    @Override
    public void SuccessResponse(JSONObject response, int requestCode) {
        // Only code 101, the one set in requestForNewsFeedWS, is routed to parsing.
        switch (requestCode) {
            case 101:
                parsePostList(response);
                break;
        }
    }

    private void parsePostList(JSONObject response) {
        // Hidden before any JSON access, so a parse failure below cannot leave the dialog showing.
        hideLoadingDialog();
        try {
            // The views are reset to the list state first; only the branch where respond is not 1
            // switches to the empty text.
            txtEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listData.clear();
            // respond is compared as text, case-insensitively. If the key is missing, a
            // JSONException is printed and the views stay in the list state set above.
            if (response.getString("respond").equalsIgnoreCase("1")) {
                // For example, a paging object holding callpage "1" sets pageIndex to 1, and the
                // next request sends that value back.
                pageIndex = Integer.valueOf(response.getJSONObject("paging").getString("callpage"));
                JSONArray jResult = response.getJSONArray("result");
                // Each entry maps post_title to newsTitle and featuredimage to imgNews. A missing
                // key in any entry jumps to the catch, so setData is not reached for that
                // response.
                for (int i = 0; i < jResult.length(); i++) {
                    JSONObject jsonObjectMain = jResult.getJSONObject(i);
                    NewsData newsData = new NewsData();
                    newsData.newsTitle = jsonObjectMain.getString("post_title");
                    newsData.imgNews = jsonObjectMain.getString("featuredimage");
                    listData.add(newsData);
                }
                setData();
            } else {
                // Detaching the adapter and hiding the list leaves only txtEmpty visible.
                listView.setAdapter(null);
                txtEmpty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the raw response whether or not parsing succeeded.
        Log.e("Respose", response.toString());
    }



}
