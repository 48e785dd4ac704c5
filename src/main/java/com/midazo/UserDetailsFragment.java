/*
 * Shows one household head's profile, passed in as a serialized UserData argument, with that
 * record's family members listed below it. onCreateView builds the view only once and keeps it in
 * rootView. It reads the argument, inflates the profile header and adds it to the list, attaches
 * listeners, and then fills the fields and sets the member adapter. Taps on the header's email and
 * call rows launch outside apps, the photo opens FullImageActivity, and a member row opens a
 * dialog with that member's details.
 */
package com.midazo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midazo.adapter.MemberListAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class UserDetailsFragment extends Fragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Built on the first onCreateView and returned as is on later calls, so the setup steps run
	 * only once per fragment instance.
	 */
	private View rootView;
	private ListView listView;

	private UserData userData;
	private CircularImageView imgUserImage;
	private ImageView imgBackground;
	private RelativeLayout rlCall, rlEmail, rlBackgroundImage;

	private TextView txtProfileName, txtBusiness, txtEmailId, txtContactNo,
			txtAddress, txtMemberDetails;
	private MemberListAdapter memberListAdapter;
	private ArrayList<MemberData> memberDataArrayList;
	/**
	 * Header layout inflated with no parent and added to listView, so the profile scrolls with the
	 * member rows; the text and image fields are looked up in it, not in rootView.
	 */
	private View mPlaceHolderView;
	private MainActivity mainActivity;
	private View mHeader, rlHeader;

	/**
	 * Stores the record under the "userData" key, the same key getDataFromBundle reads back, so
	 * the two must stay in step.
	 */
	public static Fragment getInstance(UserData userData) {
		Fragment mFragment = new UserDetailsFragment();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("userData", userData);
		mFragment.setArguments(mBundle);

		return mFragment;
	}

	private void getDataFromBundle() {
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// With no arguments userData stays null, and setData dereferences it, so the fragment
			// depends on being created through getInstance.
			userData = (UserData) mBundle.getSerializable("userData");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These toolbar updates sit outside the null check, so they also run when the cached view
		// is returned again.
		mainActivity = (MainActivity) getActivity();
		mainActivity.hideSearchIcon();
		mainActivity.txtToolbarTitle.setText("Details");
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_user_details,
					container, false);
			// userData must be read before setData uses it. initComponent must run before
			// setOnClickListener and setData because it looks up the views they use.
			getDataFromBundle();
			initComponent();
			setOnClickListener();
			setData();
		}
		return rootView;
	}

	private void setData() {
		txtProfileName.setText(userData.wpcf_head_name);
		txtBusiness.setText(userData.wpcf_head_business);
		txtEmailId.setText(userData.wpcf_head_email);
		txtContactNo.setText(userData.wpcf_head_contact_number);
		txtAddress.setText(userData.wpcf_head_address);

		// The profile photo is loaded asynchronously by the shared image loader with the app-wide
		// display options.
		ApplicationClass
				.getImageLoader()
				.displayImage(userData.userProfileImage, imgUserImage,
						ApplicationClass.getImageLoaderOptions());
		setBlurImage();

		// The adapter is set only after initComponent has added the header, since ListView on
		// older platform versions accepts header views only before setAdapter.
		memberListAdapter = new MemberListAdapter(getActivity(),
				userData.memberDataArrayList);
		listView.setAdapter(memberListAdapter);

	}

	private void initComponent() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		memberDataArrayList = new ArrayList<MemberData>();

		mPlaceHolderView = getActivity().getLayoutInflater().inflate(
				R.layout.header_view, null);
		mHeader = mPlaceHolderView.findViewById(R.id.header);
		txtProfileName = (TextView) mPlaceHolderView
				.findViewById(R.id.txtProfileName);
		txtBusiness = (TextView) mPlaceHolderView
				.findViewById(R.id.txtBusiness);
		txtEmailId = (TextView) mPlaceHolderView.findViewById(R.id.txtEmailId);
		txtContactNo = (TextView) mPlaceHolderView
				.findViewById(R.id.txtContactNo);
		txtAddress = (TextView) mPlaceHolderView.findViewById(R.id.txtAddress);

		imgUserImage = (CircularImageView) mPlaceHolderView
				.findViewById(R.id.imgUserImage);
		rlBackgroundImage = (RelativeLayout) mPlaceHolderView
				.findViewById(R.id.rlBackgroundImage);
		imgBackground = (ImageView) mPlaceHolderView
				.findViewById(R.id.imageBackground);

		rlEmail = (RelativeLayout) mPlaceHolderView.findViewById(R.id.rlEmail);
		rlCall = (RelativeLayout) mPlaceHolderView.findViewById(R.id.rlCall);
		listView.addHeaderView(mPlaceHolderView);

	}

	private void setOnClickListener() {
		rlEmail.setOnClickListener(this);
		rlCall.setOnClickListener(this);
		// All three views go to this fragment's onClick, which tells them apart by view id.
		imgUserImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void setBlurImage() {
		// With an empty or null photo URL the background is left as the layout defines it.
		if (!TextUtils.isEmpty(userData.userProfileImage)) {
			// Loads the same photo a second time for the background. Only the success callback
			// acts, replacing it with the blurred bitmap returned by BlurBuilder, so a failed or
			// cancelled load leaves the view as the loader left it.
			ApplicationClass.getImageLoader().displayImage(
					userData.userProfileImage, imgBackground,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							imgBackground.setImageBitmap(BlurBuilder.blur(
									getActivity(), loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imgUserImage:
			navigateToFullImageActivity(userData.userProfileImage);
			break;

		case R.id.rlEmail:
			sendMail();
			break;
		case R.id.rlCall:
			callIntent();
			break;

		}
	}

	private void navigateToFullImageActivity(String url) {
		Intent intent = new Intent(getActivity(), FullImageActivity.class);
		// The URL travels to FullImageActivity in the "url" extra.
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void sendMail() {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email. The recipient
		// array holds only the head's address, and the subject and body start empty.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { userData.wpcf_head_email });
		i.putExtra(Intent.EXTRA_SUBJECT, "");
		i.putExtra(Intent.EXTRA_TEXT, "");
		// When no app can take the intent, starting the chooser throws ActivityNotFoundException,
		// which is shown as a short toast instead.
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void callIntent() {
		// ACTION_CALL places the call directly rather than opening the dialer, which Android
		// allows only when the app holds the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ userData.wpcf_head_contact_number));
		startActivity(intent);

	}

	/**
	 * Builds a full-width dialog for one member that ignores back presses and outside taps, so the
	 * close icon is the only way to dismiss it.
	 */
	public void showMemberDetailsDialog(MemberData memberData) {

		try {
			final Dialog alertDialog = new Dialog(getActivity(),
					R.style.AlertDialogCustom);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.layout_member_details);

			ImageView img_close = (ImageView) alertDialog
					.findViewById(R.id.img_close);
			AppTextView txtName = (AppTextView) alertDialog
					.findViewById(R.id.txtName);
			AppTextView txtRelation = (AppTextView) alertDialog
					.findViewById(R.id.txtRelation);
			AppTextView txtAge = (AppTextView) alertDialog
					.findViewById(R.id.txtAge);
			AppTextView txtMaritalStatus = (AppTextView) alertDialog
					.findViewById(R.id.txtMaritalStatus);
			AppTextView txtEducationData = (AppTextView) alertDialog
					.findViewById(R.id.txtEducationData);
			AppTextView txtBusinessData = (AppTextView) alertDialog
					.findViewById(R.id.txtBusinessData);
			AppTextView txtBusinessAddressData = (AppTextView) alertDialog
					.findViewById(R.id.txtBusinessAddressData);

			// The same style resource serves both as the dialog theme and as its window animation.
			alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

			// Copying the current attributes before changing the size keeps the other window
			// settings; the dialog ends up as wide as its window and as tall as its content.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = alertDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			// Each field is set only when non-empty, so a missing value leaves whatever text the
			// layout gives that view.
			if (!TextUtils.isEmpty(memberData.wpcf_member_name)) {
				txtName.setText(memberData.wpcf_member_name);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_age)) {
				txtAge.setText(memberData.wpcf_member_age);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_relation)) {
				txtRelation.setText(memberData.wpcf_member_relation);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_marital_status)) {
				txtMaritalStatus.setText(memberData.wpcf_member_marital_status);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_education)) {
				txtEducationData.setText(memberData.wpcf_member_education);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_business)) {
				txtBusinessData.setText(memberData.wpcf_member_business);
			}
			if (!TextUtils.isEmpty(memberData.wpcf_member_business_address)) {
				txtBusinessAddressData
						.setText(memberData.wpcf_member_business_address);
			}

			img_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			alertDialog.show();

		} catch (Exception e) {
			// Any failure while building or showing the dialog is only logged, and no dialog
			// appears.
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getAdapter() is the list's wrapping adapter, which counts the header row, so
		// position maps to the right member with no offset. The header row itself yields no
		// MemberData, and the exception that follows in showMemberDetailsDialog is caught there.
		MemberData memberData = (MemberData) parent.getAdapter().getItem(
				position);
		showMemberDetailsDialog(memberData);
	}

}
