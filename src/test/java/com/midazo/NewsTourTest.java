/*
 * Checks the News and Tour screens against the test site. For News it covers each row's title and
 * picture and the empty state. For the tour grid it covers two columns of square cells and opening
 * a picture full size in FullImageActivity. Finally it checks the list form of the tours. Pictures
 * load asynchronously, so each picture check waits for the expected drawn colour.
 */
package com.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

public class NewsTourTest extends AppTest {

    @Test
    public void newsShowsTitleAndPictureOfEachNewsPostAndEmptyTextWhenNone() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_news);
        assertEquals("News Feed", main.txtToolbarTitle.getText().toString());
        // The site serves 4 news posts, which all fit on one page.
        waitUntil(() -> rows(list(main)) == 4);
        ListView news = list(main);
        // Waits for laid-out children, since getChildAt sees only views that have been laid out.
        waitUntil(() -> news.getChildCount() > 0);
        View first = news.getChildAt(0);
        assertEquals("Annual general meeting on the first Sunday of March", text(first, R.id.txtNewsTitle));
        waitUntil(() -> shownColour((ImageView) first.findViewById(R.id.imgNews)) == 0xffe59595);
        assertEquals("Volunteers wanted for the Navratri celebrations",
                ((NewsData) news.getItemAtPosition(3)).newsTitle);

        ((NewsListingFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent))
                .SuccessResponse(new JSONObject("{\"respond\":\"0\"}"), 101);
        // After a respond of 0 is fed to the news fragment, the empty text replaces the list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, news.getVisibility());
    }

    @Test
    public void tourShowsSquarePicturesInTwoColumnsAndOpensOneFullSize() throws Exception {
        MainActivity main = startMain();
        choose(main, R.id.nav_tour);
        assertEquals("Take a tour", main.txtToolbarTitle.getText().toString());
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The grid's adapter is set once the tour response arrives, so the test waits for both the
        // adapter and a laid-out cell.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(2, grid.getNumColumns());
        assertEquals(6, grid.getAdapter().getCount());
        ImageView picture = (ImageView) grid.getChildAt(0).findViewById(R.id.imageView);
        // Cell side is the screen width less three borders, split over two columns. For example, a
        // width of 480 with a border of 6 gives (480 - 18) / 2 = 231.
        int side = (ApplicationClass.SCREEN_WIDTH - 3 * main.getResources().getDimensionPixelSize(R.dimen.border)) / 2;
        assertEquals(side, picture.getLayoutParams().width);
        assertEquals(side, picture.getLayoutParams().height);
        waitUntil(() -> shownColour(picture) == 0xff99632d);

        picture.performClick();
        // Tapping a cell starts FullImageActivity with the picture's address in the url extra.
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("url").endsWith("/pictures/99632d.png"));
    }

    @Test
    public void tourListShowsTitleAndPictureOfEachTourPost() throws Exception {
        MainActivity main = startMain();
        // The list form is set directly, since the Tour drawer item opens the grid.
        main.changeFragment(new TourListingFragment());
        waitUntil(() -> rows(list(main)) == 6);
        assertEquals("Take a tour", main.txtToolbarTitle.getText().toString());
        ListView tours = list(main);
        waitUntil(() -> tours.getChildCount() > 0);
        View first = tours.getChildAt(0);
        assertEquals("Community hall", text(first, R.id.txtNewsTitle));
        waitUntil(() -> shownColour((ImageView) first.findViewById(R.id.imgNews)) == 0xff99632d);
        // Each TourData keeps its title in text, and the sixth tour is the last of the 6.
        assertEquals("Sports ground", ((TourData) tours.getItemAtPosition(5)).text);
    }
}
