/*
 * Shows the bundled about page in a WebView and sets the host toolbar for a screen without search.
 * The view is inflated and loaded only on the first onCreateView, while the toolbar changes run on
 * each call.
 */
package com.midazo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Class to load HTML page.
 */
public class AboutUsFragment extends Fragment {

    private View rootView;
    private WebView webView;
    private MainActivity mainActivity;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity, because the toolbar title field and
        // hideSearchIcon live there.
        mainActivity = (MainActivity) getActivity();
        mainActivity.hideSearchIcon();
        mainActivity.txtToolbarTitle.setText("About Us");

        // Keeping rootView means a return through the back stack reuses the WebView that already
        // holds the page, so the asset is not loaded again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_webview, container, false);
            webView = (WebView) rootView.findViewById(R.id.webView);
            webView.loadUrl("file:///android_asset/about.html");
        }
        return rootView;
    }

}
