/*
 * A WebViewFragment whose arguments, set at construction, title it Contact Us and load a page
 * bundled in the app's assets.
 */
package com.midazo;

/**
 * The Contact Us page from the app's assets.
 */
public class ContactUsFragment extends WebViewFragment {

    public ContactUsFragment() {
        withPage(this, "Contact Us", "file:///android_asset/contact_us.html");
    }
}
