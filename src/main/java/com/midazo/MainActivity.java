/*
 * Hosts the navigation drawer, the toolbar with its search field, and a single fragment container
 * that all screens replace through changeFragment. Drawer selections look up the fragment in the
 * container and swap screens only when a different class would be shown. Home also empties the
 * back stack, so the stack keeps one base entry. Back presses are handled in order: open drawer,
 * visible image popup, search text, then back stack, before the activity finishes. Fragments call
 * the public toolbar helpers to set the title and show or hide search.
 */
package com.midazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The <code>MainActivity</code> Class provides functionality to set up drawer and change fragment
 * functionality.
 */

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private DrawerLayout drawer;
    /**
     * Public so that fragments can set the toolbar title directly, as AboutUsFragment does.
     */
    public TextView txtToolbarTitle, mBtnClose;
    public EditText edtSearchText;
    private ImageView imgSearch, imgCancel;
    /**
     * fm and fragment act as scratch fields. Each handler fills them again before use, so they
     * hold no state between calls.
     */
    private Fragment fragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before initImageLoader, because the loader configuration reads the screen size
        // that this writes into ApplicationClass.
        commonAppInfo(this);
        ApplicationClass.initImageLoader(MainActivity.this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        setSupportActionBar(toolbar);

        /** Initialize component*/
        initComponent(toolbar);
        /** Set action listener on components*/
        setOnClickListener();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the hamburger icon to whether the drawer is open now.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // This first fragment is also added to the back stack, so the stack never drops below one
        // entry while the activity runs. A recreated activity gets its screens and stack back.
        if (savedInstanceState == null) {
            changeFragment(new UserListingFragment());
        }
        // Runs on every create, including recreation, so the first menu entry is marked even when
        // another screen was restored.
        navigationView.getMenu().getItem(0).setChecked(true);

    }

    /**
     * Set fragment on container view.
     */
    public void changeFragment(final Fragment targetFragment) {

        // Every call adds a back stack entry, which is why a back press returns to the previous
        // screen. commit only schedules the change, so findFragmentById may still return the old
        // fragment right after this call.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.flContent, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }


    /**
     * Clear fragment back stack
     */
    public void clearStack() {
        // A null name together with INCLUSIVE pops every entry, the first one included. It is only
        // followed by changeFragment, so the base entry is replaced at once.
        fm = getSupportFragmentManager();
        //Here we are clearing back stack fragment entries
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Initlize component and intilise ,
     */

    private void initComponent(final Toolbar toolbar) {
        // The search views are found inside the toolbar, while the popup views below are found in
        // the activity layout.
        txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolBarTitle);
        imgSearch = (ImageView) toolbar.findViewById(R.id.imgSearch);
        imgCancel = (ImageView) toolbar.findViewById(R.id.imgCancel);

        edtSearchText = (EditText) toolbar.findViewById(R.id.edtSearchText);

        //full image popup view
        mIvCommentFullImage = (TouchImage) findViewById(R.id.imgFullImageview);
        mLayFullImage = (RelativeLayout) findViewById(R.id.layFullImageView);
        mBtnClose = (AppTextView) findViewById(R.id.btnCancel);
    }

    /**
     * Set onClickListener on components.
     */
    private void setOnClickListener() {
        txtToolbarTitle.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }


    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch compares the simple class name of the current fragment, ignoring case, so
        // choosing the screen already shown adds no duplicate entry. For example, with a stack of
        // [UserListing, News], Home pops both and adds a new UserListingFragment, leaving one
        // entry.
        if (id == R.id.nav_home) {
            fm = getSupportFragmentManager();
            // The fragment shown in the container; the onCreate transaction guarantees one.
            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("UserListingFragment")) {
                clearStack();
                changeFragment(new UserListingFragment());
            }

        } else if (id == R.id.nav_about_us) {
            fm = getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("AboutUsFragment")) {
                changeFragment(new AboutUsFragment());
            }
        } else if (id == R.id.nav_register) {
            fm = getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            // Only the class name is compared, so any WebViewFragment in the container blocks
            // this, whatever page it shows.
            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("WebViewFragment")) {
                changeFragment(WebViewFragment.getInstance("https://members.example/api/wp-login.php"));
            }
        } else if (id == R.id.nav_contact_us) {
            fm = getSupportFragmentManager();

            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("ContactUsFragment")) {
                changeFragment(new ContactUsFragment());
            }
        } else if (id == R.id.nav_news) {
            fm = getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("NewsListingFragment")) {
                changeFragment(new NewsListingFragment());
            }
        } else if (id == R.id.nav_tour) {
            fm = getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            if (!fragment.getClass().getSimpleName().equalsIgnoreCase("TourGridFragment")) {
                changeFragment(new TourGridFragment());
            }
        } else if (id == R.id.nav_share) {
            // Share leaves the fragment container as it is.
            shareApp();
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imgSearch:
                showSearch();
                break;

            case R.id.imgCancel:
                hideSearch();
                break;
            case R.id.btnCancel:
                closeImagePopupWithAnimation();
                break;
        }
    }

    /**
     * Functionality to show search bar action.
     */
    public void showSearch() {
        // INVISIBLE keeps the search icon's space in the toolbar while the field and cancel icon
        // are showing.
        txtToolbarTitle.setVisibility(View.GONE);
        edtSearchText.setVisibility(View.VISIBLE);
        imgCancel.setVisibility(View.VISIBLE);
        imgSearch.setVisibility(View.INVISIBLE);
    }

    /**
     * Functionality to show search icon when the search bar is not open.
     */
    public void showSearchIcon() {
        // Does nothing while the search field is visible, so an open search bar is not covered by
        // the title.
        if (edtSearchText.getVisibility() != View.VISIBLE) {
            txtToolbarTitle.setVisibility(View.VISIBLE);
            imgSearch.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Functionality to hide search bar.
     */
    public void hideSearch() {
        CommonUtils.hideKeyboard(MainActivity.this);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        edtSearchText.setVisibility(View.GONE);
        imgCancel.setVisibility(View.GONE);
        imgSearch.setVisibility(View.VISIBLE);


        // The check must come before the field is cleared below; otherwise the length would always
        // be 0. The cast assumes the container holds a UserListingFragment, and the list is
        // requested again with an empty query.
        if (edtSearchText.getText().toString().trim().length() > 0) {
            fm = getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.flContent);
            ((UserListingFragment) fragment).requestForUserListWS(true, "");
        }

        edtSearchText.setText("");
    }

    /**
     * Hide Search toolbar.
     */
    public void hideSearchIcon() {
        // Called by screens that have no search, such as AboutUsFragment. Clearing the text keeps
        // a later back press from treating old search text as pending.
        imgSearch.setVisibility(View.INVISIBLE);
        edtSearchText.setVisibility(View.GONE);
        imgCancel.setVisibility(View.GONE);


        edtSearchText.setText("");
        txtToolbarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so any activity can store its display size, in pixels, in ApplicationClass for the
     * image loader.
     */
    public static void commonAppInfo(final Activity mActivity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ApplicationClass.SCREEN_WIDTH = displaymetrics.widthPixels;
        ApplicationClass.SCREEN_HEIGHT = displaymetrics.heightPixels;
    }

    @Override
    public void onBackPressed() {

        // The outer catch prints any exception, so a failure anywhere here ends the back press
        // with no visible effect.
        try {
            fm = getSupportFragmentManager();

            fragment = fm.findFragmentById(R.id.flContent); // get current fragment

            Log.e("Clase Name", fragment.getClass().getSimpleName());

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (mLayFullImage.getVisibility() == View.VISIBLE) {
                closeImagePopupWithAnimation();
            } else if (edtSearchText.getText().length() > 0) {
                hideSearch();
            } else if (fm.getBackStackEntryCount() > 1) {
                try {
                    fm.popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                finish();
                edtSearchText.setText("");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These belong to an image popup inside the activity layout, which is separate from
     * FullImageActivity.
     */
    private TouchImage mIvCommentFullImage;
    private RelativeLayout mLayFullImage;

    /**
     * Functionality to show image in full screen mode.
     *
     * @param imageURL Image url to be loaded.
     */
    public void showLargeImage(final String imageURL) {
        // Opens a separate activity rather than the in-layout popup.
        navigateToFullImageActivity(imageURL);
    }

    /**
     * Navigate to FullImageActivity to show the full image.
     *
     * @param url Image url
     */
    private void navigateToFullImageActivity(final String url) {
        Intent intent = new Intent(MainActivity.this, FullImageActivity.class);
        // The key must match the one FullImageActivity reads with getString("url").
        intent.putExtra("url", url);
        startActivity(intent);


    }

    /**
     * Reset the large image.
     */
    public void resetViewForLargeImage() {
        // Clearing the bitmap and drawable, then setting a transparent resource, leaves the view
        // empty before the popup is hidden.
        mIvCommentFullImage.setImageBitmap(null);
        mIvCommentFullImage.setImageDrawable(null);
        mIvCommentFullImage.setImageResource(android.R.color.transparent);
        mIvCommentFullImage.resetSaveScale();
        //To refresh image view
        mIvCommentFullImage.invalidate();
        mLayFullImage.setVisibility(View.GONE);
    }

    /**
     * Add animation to make visible large image layout.
     */
    private void openImagePopupWithAnimation() {
        Animation mAnimation = AnimationUtils.loadAnimation(this,
                R.anim.enter_from_bottom);
        // The layout is made visible before the enter animation starts, so it shows while it
        // slides in.
        mLayFullImage.setVisibility(View.VISIBLE);
        mLayFullImage.setClickable(true); // Disable click of lower Layout
        mLayFullImage.startAnimation(mAnimation);
    }

    /**
     * Add animation to make gone large image layout with animaiton.
     */
    private void closeImagePopupWithAnimation() {
        Animation mAnimation = AnimationUtils.loadAnimation(this,
                R.anim.exit_to_bottom);

        // The layout stays visible while the exit animation plays and becomes GONE only in
        // onAnimationEnd. Hiding it now would cut the animation short.
        mLayFullImage.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                mLayFullImage.setVisibility(View.GONE);
            }
        });
    }

    private void shareApp() {
        // Sends plain text through ACTION_SEND with no chooser wrapped around it, so the system
        // decides how the target app is picked.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this app");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
