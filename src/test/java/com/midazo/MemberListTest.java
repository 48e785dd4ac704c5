/*
 * Checks the member list screen against the test site: row fields and pictures, paging by
 * scrolling, search and its cancel, the error and offline dialogs, the empty text, and how member
 * JSON is read. Pages hold 30 rows and the site has 35 members, so page 2 adds 5 and ends paging.
 * Several tests call SuccessResponse directly with hand-written JSON and request code 101. This
 * reaches branches the site never produces, such as an empty result or a capped family list. The
 * tests read asked as the ordered list of request URLs.
 */
package com.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.midazo.adapter.NewsListAdapter;
import com.midazo.wsutils.WSUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MemberListTest extends AppTest {

    private static UserListingFragment memberScreen(MainActivity main) {
        // Casts whatever fragment is in flContent, so it is only valid while the member list is
        // the shown screen.
        return (UserListingFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static void scrollToEnd(ListView list) {
        // The adapter count includes the footer view, so selecting the last position scrolls fully
        // to the end. Idling then lets any scroll handling on the main thread start the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberRowsShowHeadNameBusinessAddressAndPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog shown is the loading dialog. It is not cancelable, so back cannot
        // dismiss it while the request runs.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please wait...", shadowOf(loading).getMessage());
        assertFalse(shadowOf(loading).isCancelable());
        // Waits for both the 30 adapter rows and laid-out children, because getChildAt returns
        // only views that have been laid out.
        waitUntil(() -> rows(list(main)) == 30 && list(main).getChildCount() > 0);
        // The loading dialog is dismissed once the page has arrived.
        assertFalse(loading.isShowing());

        View row = list(main).getChildAt(0);
        assertEquals("Ramesh Shah", text(row, R.id.txtUserName));
        assertEquals("Shah Textiles", text(row, R.id.txtBusiness));
        assertEquals("10 Station Road", text(row, R.id.txtAddress));
        ImageView picture = (ImageView) row.findViewById(R.id.imageProfile);
        assertTrue(picture instanceof CircularImageView);
        // The profile picture is loaded asynchronously, so the test waits until the view draws the
        // served picture's colour.
        waitUntil(() -> shownColour(picture) == 0xffcc5b5b);
        Uri first = Uri.parse(asked.get(0));
        assertTrue(asked.get(0).startsWith(WSUtils.WS_POST + "?"));
        // The first request asks for page 1, 30 per page, of the people post type from WS_POST.
        assertEquals("people", first.getQueryParameter("custom_post"));
        assertEquals("30", first.getQueryParameter("perpage"));
        assertEquals("1", first.getQueryParameter("callpage"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceThenStops() throws Exception {
        MainActivity main = startMain();
        ListView list = list(main);
        // Before the end is reached, the list carries one footer, which marks that more pages
        // remain.
        assertEquals(1, list.getFooterViewsCount());
        scrollToEnd(list);
        waitUntil(() -> rows(list) == 35);
        assertEquals(2, asked.size());
        // Page 2 adds 5 rows to the 30 (35 in all), and row 0 is unchanged, so pages are appended
        // rather than replacing the list.
        assertEquals("2", Uri.parse(asked.get(1)).getQueryParameter("callpage"));
        assertEquals("Ramesh Shah", ((UserData) list.getItemAtPosition(0)).wpcf_head_name);
        // The footer is removed once all members are loaded.
        assertEquals(0, list.getFooterViewsCount());

        list.setSelection(0);
        scrollToEnd(list);
        // Scrolling to the end again sends no third request, because paging has stopped.
        assertEquals(2, asked.size());
    }

    @Test
    public void aFailedPageEndsLoadingSoASearchReplacesTheRows() throws Exception {
        MainActivity main = startMain();
        // Stopping the site makes the page-2 request fail and show an error dialog.
        site.stop(0);
        try {
            scrollToEnd(list(main));
            waitUntil(() -> dialogMessage() != null);
        } finally {
            // The site is restarted on the same port inside finally, so later steps and tests
            // reach it again even if the wait fails.
            site = membersite.MembersSite.start(site.getAddress().getPort());
        }
        main.edtSearchText.setText("patel");
        main.edtSearchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list(main)) != 30);
        // A search after the failed page must still go out and replace the 30 rows with 4 matches.
        // This shows the failure ended the loading state instead of blocking new requests.
        assertEquals(4, rows(list(main)));
    }

    @Test
    public void aRowReusedForAnItemWithoutPictureShowsThePlaceholder() throws Exception {
        MainActivity main = startMain();
        ImageView picture = (ImageView) list(main).getChildAt(0).findViewById(R.id.imageProfile);
        // Row 0 first shows a real picture, so the check below is about a reused view changing its
        // image.
        waitUntil(() -> shownColour(picture) == 0xffcc5b5b);
        // The top-left pixel of the placeholder is what the view should draw once the picture URL
        // is empty.
        int placeholder = BitmapFactory.decodeResource(main.getResources(), R.drawable.placeholder).getPixel(0, 0);
        String pictureUrl = ((UserData) list(main).getItemAtPosition(0)).userProfileImage;
        // A one-item page-1 response with an empty featuredimage is bound into the same row view,
        // which must switch to the placeholder instead of keeping the old picture.
        memberScreen(main).SuccessResponse(new JSONObject("{\"respond\":\"1\",\"paging\":{\"callpage\":\"1\","
                + "\"result\":\"1\"},\"result\":[{\"post_title\":\"A\",\"featuredimage\":\"\",\"postmeta\":{}}]}"), 101);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(picture, list(main).getChildAt(0).findViewById(R.id.imageProfile));
        assertEquals(placeholder, shownColour(picture));

        // Builds two news items, the member's picture URL and then an empty one, to check
        // NewsListAdapter's view reuse the same way.
        ArrayList<NewsData> news = new ArrayList<NewsData>();
        for (String url : new String[] {pictureUrl, ""}) {
            news.add(new NewsData());
            news.get(news.size() - 1).imgNews = url;
        }
        NewsListAdapter adapter = new NewsListAdapter(main, main, news);
        View row = adapter.getView(0, null, list(main));
        ImageView newsPicture = (ImageView) row.findViewById(R.id.imgNews);
        waitUntil(() -> shownColour(newsPicture) == 0xffcc5b5b);
        // Row 0's view is passed back as convertView for item 1, whose imgNews is empty, so the
        // placeholder must replace the loaded picture.
        adapter.getView(1, row, list(main));
        assertEquals(placeholder, shownColour(newsPicture));
    }

    @Test
    public void searchShowsMatchingMembersAndCancelBringsTheListBack() throws Exception {
        MainActivity main = startMain();
        // Page 2 is loaded first, so cancel is shown to bring back the first 30 rows and not the
        // 35 seen before the search.
        scrollToEnd(list(main));
        waitUntil(() -> rows(list(main)) == 35);
        main.findViewById(R.id.imgSearch).performClick();
        assertEquals(View.VISIBLE, main.edtSearchText.getVisibility());
        main.edtSearchText.setText("patel");
        main.edtSearchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list(main)) == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(((UserData) list(main).getItemAtPosition(i)).wpcf_head_name.endsWith(" Patel"));
        }
        // Index 2 because page 1 and page 2 were requested first.
        Uri search = Uri.parse(asked.get(2));
        assertTrue(asked.get(2).startsWith(WSUtils.WS_SEARCH + "?"));
        assertEquals("patel", search.getQueryParameter("query"));
        assertEquals("1", search.getQueryParameter("callpage"));
        // The search request carries the typed query, page 1 and a search_level of 4.
        assertEquals("4", search.getQueryParameter("search_level"));

        main.edtSearchText.setText("zzzz");
        main.edtSearchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no matches shows txtEmpty and leaves zero rows.
        waitUntil(() -> main.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list(main)));
        assertEquals("zzzz", Uri.parse(asked.get(3)).getQueryParameter("query"));

        main.findViewById(R.id.imgCancel).performClick();
        assertEquals(View.GONE, main.edtSearchText.getVisibility());
        // Cancel hides the search bar and reloads page 1 only, so 30 rows return with Ramesh Shah
        // first.
        waitUntil(() -> rows(list(main)) == 30);
        assertEquals("Ramesh Shah", ((UserData) list(main).getItemAtPosition(0)).wpcf_head_name);
    }

    @Test
    public void failedRequestAndNoNetworkShowTheirDialogs() throws Exception {
        site.stop(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the site down, the first-page request fails and the generic error message is
            // shown.
            waitUntil(() -> dialogMessage() != null);
            assertEquals(main.getString(R.string.some_thing_went_wrong_please_try_again_later), dialogMessage());
        } finally {
            site = membersite.MembersSite.start(site.getAddress().getPort());
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next start take the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(offline.getString(R.string.no_network_connection_available), dialogMessage());
        // asked still has one entry, so the offline start showed its dialog without sending a
        // request.
        assertEquals(1, asked.size());
    }

    @Test
    public void noRecordsShowsTheEmptyTextOnlyWhileNoTotalHasArrived() throws Exception {
        JSONObject none = new JSONObject("{\"respond\":\"0\"}");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An offline start sends no request, so the screen is fed by hand: a page with a total of
        // 0 and one item still shows that one row.
        memberScreen(offline).SuccessResponse(new JSONObject("{\"respond\":\"1\",\"paging\":{\"callpage\":\"1\","
                + "\"result\":\"0\"},\"result\":[{\"post_title\":\"A\",\"featuredimage\":\"\",\"postmeta\":{}}]}"), 101);
        assertEquals(1, rows(list(offline)));
        // A respond of 0 then clears the rows, shows txtEmpty and hides the list, because no
        // nonzero total has arrived.
        memberScreen(offline).SuccessResponse(none, 101);
        assertEquals(0, rows(list(offline)));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, list(offline).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        MainActivity main = startMain();
        // Online, after page 1 has supplied a total, a respond of 0 changes nothing: the 30 rows
        // stay and txtEmpty stays hidden.
        memberScreen(main).SuccessResponse(none, 101);
        assertEquals(View.GONE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(30, rows(list(main)));
    }

    @Test
    public void familyMembersAreReadUpToTheTotalWithMissingFieldsLeftEmpty() throws Exception {
        MainActivity main = startMain();
        // wpcf-total-member is 2, so only members 1 and 2 are read, and member 3 in postmeta is
        // ignored.
        memberScreen(main).SuccessResponse(new JSONObject("{\"respond\":\"1\",\"paging\":{\"callpage\":\"1\","
                + "\"result\":\"1\"},\"result\":[{\"post_title\":\"A\",\"featuredimage\":\"\",\"postmeta\":{"
                + "\"wpcf-head-name\":\"Anil Shah\",\"wpcf-total-member\":\"2\","
                + "\"wpcf-member-1-name\":\"Meena Shah\",\"wpcf-member-1-education\":\"B.Com\","
                + "\"wpcf-member-2-name\":\"Rohan Shah\",\"wpcf-member-3-name\":\"Riya Shah\"}}]}"), 101);
        assertEquals(1, rows(list(main)));
        UserData head = (UserData) list(main).getItemAtPosition(0);
        assertEquals("Anil Shah", head.wpcf_head_name);
        // Keys absent from postmeta leave their fields null, both on the head and on each member.
        assertNull(head.wpcf_head_email);
        assertEquals(2, head.memberDataArrayList.size());
        assertEquals("B.Com", head.memberDataArrayList.get(0).wpcf_member_education);
        assertEquals("Rohan Shah", head.memberDataArrayList.get(1).wpcf_member_name);
        assertNull(head.memberDataArrayList.get(1).wpcf_member_education);
        // A total of 1 is reached by this one-row page, so no footer is added for more pages.
        assertEquals(0, list(main).getFooterViewsCount());
    }
}
