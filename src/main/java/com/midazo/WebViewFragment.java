/*
 * Reads a title and a URL from its arguments. withPage stores them, and onCreateView puts the
 * title in the host's toolbar and loads the URL into a WebView that is inflated once. The host
 * must be MainActivity, whose search icon it hides while the page shows.
 */
package com.midazo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page within the app, under the title its arguments give.
 */
public class WebViewFragment extends Fragment {

    private View rootView;

    /**
     * The site's Register page, or any other page, titled "Register".
     */
    public static Fragment getInstance(String url) {
        // The title is always Register, whatever url is given.
        return withPage(new WebViewFragment(), "Register", url);
    }

    /**
     * Used by getInstance and by ContactUsFragment's constructor. It replaces any earlier
     * arguments of fragment and returns the same fragment, so calls can be chained.
     */
    static Fragment withPage(Fragment fragment, String title, String url) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putString("url", url);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The cast throws a ClassCastException under any other host activity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.hideSearchIcon();
        // Set on every view creation, including when the kept view is reused, so coming back to
        // this page restores its title.
        mainActivity.txtToolbarTitle.setText(getArguments().getString("title"));

        // Kept across onCreateView calls, as in AboutUsFragment, so Back returns to the loaded page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_webview, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.webView);
            // Links open in this WebView, not in a browser.
            webView.setWebViewClient(new WebViewClient());
            // Loaded only when the view is first made; later calls return the view as it was left.
            webView.loadUrl(getArguments().getString("url"));
        }
        return rootView;
    }
}
