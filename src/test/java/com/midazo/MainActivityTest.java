/*
 * Drives MainActivity under Robolectric to check the navigation drawer, the toolbar title, the
 * search bar and the back button. Each test starts the activity with startMain, picks drawer items
 * with choose, and then reads one of four things: the toolbar text, the fragment in flContent, the
 * WebView's last URL, or the fragment back-stack count. A count of 1 is the member-list start
 * state, and each new distinct screen adds one entry. Tests that press back idle the main looper,
 * so posted fragment work has run before anything is asserted.
 */
package com.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * Reads the URL last given to the WebView through its Robolectric shadow, so a page choice is
     * checked without any real page load.
     */
    private static String loadedUrl(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Counts the fragment transactions kept for back. In these tests the member list alone gives
     * 1, so the start screen itself is on the stack.
     */
    private static int stack(MainActivity main) {
        return main.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void mainScreenHasToolbarDrawerAndMemberList() throws Exception {
        MainActivity main = startMain();
        assertNotNull(main.getSupportActionBar());
        assertEquals("Member List", main.txtToolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgSearch).getVisibility());
        Menu menu = ((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The titles are joined with a ';' after every item, so one comparison checks the order
        // and the count together. An extra, missing or reordered item changes the string.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            titles.append(menu.getItem(i).getTitle()).append(';');
        }
        assertEquals("Home;News;Tour;About us;Register;Contact us;Share;", titles.toString());
        // Home starts checked, which matches the member list that sits in flContent at launch.
        assertTrue(menu.getItem(0).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof UserListingFragment);
    }

    @Test
    public void aboutUsShowsTheAboutPageAsset() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_about_us);
        assertEquals("About Us", main.txtToolbarTitle.getText().toString());
        // The search icon is hidden on pages other than the member list. INVISIBLE keeps its
        // layout space, so the toolbar does not shift.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgSearch).getVisibility());
        assertEquals("file:///android_asset/about.html", loadedUrl(main));
        // Opening and closing the asset proves about.html is packaged. open throws IOException
        // when the asset is absent, which fails the test.
        main.getAssets().open("about.html").close();
    }

    @Test
    public void registerOpensTheSitesRegisterPage() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_register);
        assertEquals("Register", main.txtToolbarTitle.getText().toString());
        // Register loads a remote page, not a bundled asset like About us and Contact us.
        assertEquals("https://members.example/api/wp-login.php", loadedUrl(main));
    }

    @Test
    public void contactUsShowsTheContactPageAsset() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_contact_us);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ContactUsFragment);
        assertEquals("Contact Us", main.txtToolbarTitle.getText().toString());
        assertEquals("file:///android_asset/contact_us.html", loadedUrl(main));
        // Same packaging check as for about.html.
        main.getAssets().open("contact_us.html").close();
    }

    @Test
    public void shareSendsTheDownloadText() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_share);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Download this app", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stack stays at 1 because sharing hands off through an intent and pushes no screen.
        assertEquals(1, stack(main));
    }

    @Test
    public void backClosesDrawerThenPopsScreensThenFinishesAndHomeClearsTheStack() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_news);
        choose(main, R.id.nav_about_us);
        choose(main, R.id.nav_home);
        // News and About us push two entries, and Home then drops back to the single start entry
        // instead of adding a third, so the count is 1.
        assertEquals(1, stack(main));
        assertEquals("Member List", main.txtToolbarTitle.getText().toString());

        choose(main, R.id.nav_news);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so it is open at once. The next back press must
        // close it instead of popping News.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        runFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // A count still at 2 shows the back press was spent on the drawer alone.
        assertEquals(2, stack(main));

        main.onBackPressed();
        // Idling runs the pop, so the count drops from 2 to 1 and the member-list title returns.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stack(main));
        assertEquals("Member List", main.txtToolbarTitle.getText().toString());
        assertFalse(main.isFinishing());
        // With only the start entry left, back finishes the activity rather than emptying
        // flContent.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterARecreationDrawerAndBackFollowTheScreenShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the 30 first-page rows makes sure the initial load has finished before any
        // navigation starts.
        waitUntil(() -> rows(list(controller.get())) == 30);
        for (int item : new int[] {R.id.nav_about_us, R.id.nav_contact_us, R.id.nav_register}) {
            choose(controller.get(), item);
        }
        // The stack went 1, 2, 3, 4 through About us, Contact us and Register, and two backs leave
        // 2, with About us shown.
        controller.get().onBackPressed();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity the way a configuration change does. The checks below
        // show that the drawer and back follow the restored About us screen, not the start state.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        choose(main, R.id.nav_contact_us);
        choose(main, R.id.nav_register);
        assertEquals("Register", main.txtToolbarTitle.getText().toString());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // One back from Register returns to Contact Us, so the title is taken from the fragment
        // popped to.
        assertEquals("Contact Us", main.txtToolbarTitle.getText().toString());
        choose(main, R.id.nav_home);
        // Home still collapses the stack to the start entry after recreation, so the next back
        // finishes.
        assertEquals(1, stack(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingTheScreenShownPushesNothing() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_home);
        // Choosing Home while it is shown keeps the count at 1.
        assertEquals(1, stack(main));
        choose(main, R.id.nav_tour);
        choose(main, R.id.nav_tour);
        assertEquals(2, stack(main));
        // Tour chosen twice pushes one entry. The two entries in asked are the member list's first
        // page and a single Tour request, so choosing the shown screen again does not reload it.
        assertEquals(2, asked.size());
    }

    @Test
    public void backClosesPicturePopupThenSearchBeforeTheStack() throws Exception {
        MainActivity main = startMain();
        View popup = main.findViewById(R.id.layFullImageView);
        // The full-size picture layer and the search bar are both open, to check that back closes
        // them in order before touching the stack.
        popup.setVisibility(View.VISIBLE);
        main.showSearch();
        main.edtSearchText.setText("shah");

        main.onBackPressed();
        // Idling 500 ms lets any delayed hide of the popup run before its visibility is read,
        // while search stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, main.edtSearchText.getVisibility());

        main.onBackPressed();
        assertEquals(View.GONE, main.edtSearchText.getVisibility());
        // The second back closes search and clears the typed text. The activity stays open because
        // the stack still holds its start entry.
        assertEquals("", main.edtSearchText.getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void hideSearchReloadsTheListOnlyWhenTextWasTyped() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.imgSearch).performClick();
        main.findViewById(R.id.imgCancel).performClick();
        // Opening and cancelling search with no text sends no request, so asked still has only the
        // first page.
        assertEquals(1, asked.size());

        main.findViewById(R.id.imgSearch).performClick();
        main.edtSearchText.setText("shah");
        main.findViewById(R.id.imgCancel).performClick();
        assertEquals(2, asked.size());
        assertTrue(asked.get(1).startsWith(com.midazo.wsutils.WSUtils.WS_POST + "?"));
        // After text was typed, cancel reloads the plain list. The second request goes to WS_POST
        // with no query parameter.
        assertFalse(asked.get(1).contains("query"));
    }
}
