/*
 * Lists household records fetched page by page from a web service, either the full list or the
 * results for a search typed in the activity's toolbar field. requestForUserListWS builds the
 * query and sends it with request code 101. SuccessResponse passes the reply to parsePostList,
 * which turns each entry and its numbered member fields into UserData for the adapter, while
 * ErrorResponse ends loading. pageIndex and count carry the paging state between calls, and the
 * paging listener asks for the next page only while the adapter holds fewer rows than the reported
 * total. Tapping a row opens UserDetailsFragment for that record.
 */
package com.midazo;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.midazo.adapter.UserListAdapter;
import com.midazo.interfaces.IParseListener;
import com.midazo.wsutils.JSONRequestResponse;
import com.midazo.wsutils.WSUtils;
import com.midazo.wsutils.Webservices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListingFragment extends BaseFragment implements
		android.widget.AdapterView.OnItemClickListener, IParseListener {

	private View rootView;
	/**
	 * Holds one reply's rows: cleared at the start of every parse and then handed to the adapter
	 * and to the list view.
	 */
	private ArrayList<UserData> listData = new ArrayList<UserData>();
	private UserListAdapter userListAdapter;
	private PagingListView listView;
	private AppTextView txtEmpty;
	private MainActivity mainActivity;
	/**
	 * Page number sent as callpage: it starts at 1, the paging listener raises it, and it is
	 * overwritten with the page the server reports.
	 */
	private int pageIndex = 1;
	/**
	 * Total number of results reported in paging.result; it stays 0 until a reply with data sets
	 * it.
	 */
	private int count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		mainActivity.txtToolbarTitle.setText("Member List");
		mainActivity.showSearchIcon();
		// The first load runs only when the view is first built, so a returned cached view keeps
		// its rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_list, container,
					false);
			initComponent();
			requestForUserListWS(true, "");
		}
		// Attached on every call because it lives on the activity's shared search field. A search
		// action reloads from page one with the trimmed text, and empty text brings back the full
		// list.
		mainActivity.edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtils.hideKeyboard(getActivity());
					requestForUserListWS(true, mainActivity.edtSearchText
							.getText().toString().trim());
					handled = true;
				}
				return handled;
			}
		});
		return rootView;
	}

	private void initComponent() {

		listView = (PagingListView) rootView.findViewById(R.id.home_listView);
		listView.setOnItemClickListener(this);
		userListAdapter = new UserListAdapter(getActivity());
		listView.setAdapter(userListAdapter);
		// Paging stays off until a reply shows that more results remain.
		listView.setHasMoreItems(false);
		listView.setPagingableListener(new PagingListView.Pagingable() {

			@Override
			public void onLoadMoreItems() {
				// With count 75 and 30 rows loaded, pageIndex goes from 1 to 2 and callpage=2 is
				// requested with the current search text; once all 75 rows are in, this branch
				// switches paging off.
				if (userListAdapter.getCount() < count) {
					pageIndex += 1;
					requestForUserListWS(false, mainActivity.edtSearchText
							.getText().toString().trim());
				} else {
					listView.onFinishLoading(false, null);
				}
			}
		});
		txtEmpty = (AppTextView) rootView.findViewById(R.id.txtEmpty);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserData userData = (UserData) parent.getAdapter().getItem(position);
		// The tapped record is passed whole to the details screen as a fragment argument.
		mainActivity.changeFragment(UserDetailsFragment.getInstance(userData));
	}

	/*
	 * This method is used to request web service for user listing.
	 */
	public void requestForUserListWS(boolean isShowLoading, String searchKeyWord) {

		// Without a network only a message dialog is shown, and no paging state changes.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			if (isShowLoading) {
				// A new list or search starts from its first page, also after paging, and forgets
				// the previous total.
				pageIndex = 1;
				count = 0;
				showLoadingDialog("Please wait...", false);
			}

			JSONRequestResponse mJsonRequestResponse = new JSONRequestResponse();

			// Every request asks for 30 posts of type people for page pageIndex, and these entries
			// are passed to encodeUrl with the service URL.
			Bundle mBundle = new Bundle();
			mBundle.putString("custom_post", "people");
			mBundle.putString("perpage", "30");
			mBundle.putString("callpage", "" + pageIndex);

			// A non-empty keyword switches to the search service and adds the keyword and
			// search_level. Both branches use request code 101, so their replies are parsed the
			// same way.
			if (searchKeyWord.length() > 0) {
				mBundle.putString("query", searchKeyWord);
				mBundle.putString("search_level", "4");

				mJsonRequestResponse.getResponseObject(
						Webservices.encodeUrl(WSUtils.WS_SEARCH, mBundle), 101,
						this);

			} else {
				mJsonRequestResponse.getResponseObject(
						Webservices.encodeUrl(WSUtils.WS_POST, mBundle), 101,
						this);

			}

		} else {
			CommonUtils.showDialog(getActivity(), getResources().getString(
					R.string.no_network_connection_available));
		}
	}

	@Override
	public void ErrorResponse(VolleyError error, int requestCode) {
		// The loading dialog is hidden on errors too, so it does not stay up, and a failed page
		// ends the list's loading and its paging, so a new list or search replaces the rows.
		hideLoadingDialog();
		listView.onFinishLoading(false, null);
		CommonUtils
				.showDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.some_thing_went_wrong_please_try_again_later));

	}

	@Override
	public void SuccessResponse(JSONObject response, int requestCode) {
		// Only code 101 is handled, and replies with any other code are ignored.
		switch (requestCode) {
		case 101:
			parsePostList(response);
			break;

		}
	}

	private void parsePostList(JSONObject response) {
		hideLoadingDialog();
		try {
			txtEmpty.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listData.clear();
			Log.e("Response",response.toString());
			if (response.getString("respond").equalsIgnoreCase("1")) {

				JSONObject jPaging = response.getJSONObject("paging");
				// The server's page number and total replace the local values, so the next page
				// request follows what the server returned.
				pageIndex = Integer.valueOf(jPaging.getString("callpage"));
				count = Integer.parseInt(jPaging.getString("result"));

				JSONArray jResult = response.getJSONArray("result");

				for (int i = 0; i < jResult.length(); i++) {
					JSONObject jsonObjectMain = jResult.getJSONObject(i);

					UserData userData = new UserData();
					// featuredimage, post_title and postmeta must be present in each entry: a
					// missing one throws JSONException and stops parsing of the whole reply. The
					// postmeta fields below are optional and stay unset when absent.
					userData.userProfileImage = jsonObjectMain
							.getString("featuredimage");
					userData.userName = jsonObjectMain.getString("post_title");

					JSONObject jsonObject = jsonObjectMain
							.getJSONObject("postmeta");

					if (jsonObject.has("wpcf-head-name")) {
						userData.wpcf_head_name = jsonObject
								.getString("wpcf-head-name");
					}
					if (jsonObject.has("wpcf-head-email")) {
						userData.wpcf_head_email = jsonObject
								.getString("wpcf-head-email");
					}
					if (jsonObject.has("wpcf-head-business")) {
						userData.wpcf_head_business = jsonObject
								.getString("wpcf-head-business");
					}

					if (jsonObject
							.has("wpcf-head-contact-number")) {
						userData.wpcf_head_contact_number = jsonObject
								.getString("wpcf-head-contact-number");
					}

					if (jsonObject.has("wpcf-head-address")) {
						userData.wpcf_head_address = jsonObject
								.getString("wpcf-head-address");
					}

					if (jsonObject.has("wpcf-head-age")) {
						userData.wpcf_head_age = jsonObject
								.getString("wpcf-head-age");
					}
					// When wpcf-total-member is absent the count stays 0, and no members are
					// added.
					int member_count = 0;

					if (jsonObject.has("wpcf-total-member")) {
						member_count = Integer.valueOf(jsonObject
								.getString("wpcf-total-member"));

					}
					String initial = "wpcf-member-";
					String name = "-name";
					String relation = "-relation";
					String age = "-age";
					String maritalStatus = "-marital-status";
					String education = "-education";
					String business = "-business";
					String businessAddress = "-business-address";
					if (member_count > 0) {
						MemberData memberData;

						// Member fields are numbered from 1, so for j = 2 the keys are
						// wpcf-member-2-name, wpcf-member-2-relation and so on. A missing key
						// leaves only that field unset; a MemberData is still added for every
						// index up to member_count.
						for (int j = 1; j <= member_count; j++) {

							memberData = new MemberData();

							if (jsonObject.has(initial + j + name)) {
								memberData.wpcf_member_name = jsonObject
										.getString(initial + j + name);
							}
							if (jsonObject.has(initial + j + relation)) {
								memberData.wpcf_member_relation = jsonObject
										.getString(initial + j + relation);
							}
							if (jsonObject.has(initial + j + age)) {
								memberData.wpcf_member_age = jsonObject
										.getString(initial + j + age);
							}

							if (jsonObject.has(initial + j + maritalStatus)) {
								memberData.wpcf_member_marital_status = jsonObject
										.getString(initial + j + maritalStatus);
							}
							if (jsonObject.has(initial + j + education)) {
								memberData.wpcf_member_education = jsonObject
										.getString(initial + j + education);
							}
							if (jsonObject.has(initial + j + business)) {
								memberData.wpcf_member_business = jsonObject
										.getString(initial + j + business);
							}
							if (jsonObject.has(initial + j + businessAddress)) {
								memberData.wpcf_member_business_address = jsonObject
										.getString(initial + j
												+ businessAddress);
							}

							userData.memberDataArrayList.add(memberData);

						}

					}

					listData.add(userData);
				}

				if (userListAdapter != null) {
					// While the list view reports a load in progress, rows are passed without
					// clearing so the next page extends the list; otherwise the new rows replace
					// the old ones.
					boolean clearList = true;
					if (listView.isLoading()) {
						clearList = false;
					}
					userListAdapter.addUserdata(listData, clearList);
				}
				// Compares the rows held after adding with the reported total: fewer rows means
				// more pages can be loaded.
				if (userListAdapter.getCount() < count) {
					listView.onFinishLoading(true, listData);
				} else {
					listView.onFinishLoading(false, null);
				}
			} else {
				// A reply without data leaves count unchanged, so paging continues only if earlier
				// pages left rows to fetch.
				if (userListAdapter.getCount() < count) {
					listView.onFinishLoading(true, listData);
				} else {
					listView.onFinishLoading(false, null);
				}
				// count is updated by a successful reply and reset by a new list or search. The empty
				// view appears when the new list or search has no rows; a further page keeps the rows.
				if (count == 0) {
					if (userListAdapter.getCount() > 0) {
						// Old rows are removed so they do not remain behind the empty view.
						userListAdapter.removeAllItems();
					}
					listView.setVisibility(View.GONE);
					txtEmpty.setVisibility(View.VISIBLE);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// As after a failed request, loading and paging end.
			listView.onFinishLoading(false, null);
		}
	}
}
