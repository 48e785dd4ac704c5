/*
 * Gives each screen one loading dialog: showLoadingDialog creates it on first use and reuses it
 * after that, and hideLoadingDialog dismisses it. The dialog is built from the fragment's
 * activity, so it is shown while the fragment is attached.
 */
package com.midazo;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the list screens: shows and hides their loading dialog.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until the first showLoadingDialog call; after that it is kept for the fragment's life
     * and shown again by each later call.
     */
    private ProgressDialog loadingDialog;

    /**
     * Shows the loading dialog with message; the person may cancel it only when cancelable.
     */
    public void showLoadingDialog(String message, boolean cancelable) {
        // One dialog per screen, so a second request does not leave the first dialog behind.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog when it is showing.
     */
    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever made or it is already hidden, so it may be called
        // whenever a request ends.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
