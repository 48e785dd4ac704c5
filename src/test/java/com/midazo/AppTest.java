/*
 * Base of the UI tests. Before each test it points the app at a local HTTP server started once per
 * JVM and records every URL the app queues on Volley; after each test it cancels all requests and
 * stops the queue. Its static helpers advance Robolectric's paused main looper, which runs nothing
 * until told to, and read what the screens show. Most helpers wait by polling, because answers
 * come from Volley's network threads in real time while the looper runs on a fake clock.
 */
package com.midazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.examples.toolbox.MyVolley;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import membersite.MembersSite;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the stand-in members' site, which starts once for the
 * test run on a free port of 127.0.0.1, and drives it as a person does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves the whole run; it is set only when this class started the
     * server.
     */
    static HttpServer site;

    /** The URL of each request the app has queued on its Volley queue. */
    final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startSite() throws IOException {
        // Once members.base is set, by an earlier test or by the caller, no server is started
        // again; port 0 lets the system pick a free one.
        if (System.getProperty("members.base") == null) {
            site = MembersSite.start(0);
            System.setProperty("members.base", "http://127.0.0.1:" + site.getAddress().getPort() + "/api/");
        }
        // Added for every test; each test gets its own asked list, because JUnit makes a new
        // instance of the class per test.
        MyVolley.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                asked.add(request.getUrl());
            }
        });
    }

    /** Answers that arrive after a test must not reach the next one's main looper. */
    @After
    public void dropRequests() {
        // Cancelling drops the answers of requests still under way, and stopping ends the queue's
        // threads.
        MyVolley.getRequestQueue().cancelAll(request -> true);
        MyVolley.getRequestQueue().stop();
    }

    /** Runs the main looper, a frame at a time, until shown holds, for 10 s at the most. */
    static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Each of up to 1000 rounds moves the looper clock by 10 ms and sleeps 10 ms of real time
        // so network threads can post their answers, about 10 s in all.
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more so a timeout fails the test here rather than later.
        assertTrue(shown.getAsBoolean());
    }

    /** Runs a second of frames, drawing each: Robolectric draws none itself, and drawers move as they draw. */
    static void runFrames(android.app.Activity activity) {
        // One 480 x 800 canvas is reused for all 60 frames of 16 ms, about a second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** MainActivity with the first page of members laid out. */
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a full first page of 30 rows and for child views to exist, so callers can use
        // getChildAt(0).
        waitUntil(() -> rows(list(main)) == 30 && list(main).getChildCount() > 0);
        return main;
    }

    static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.home_listView);
    }

    /** The list's rows, without its header and loading footer. */
    static int rows(ListView list) {
        // Returns 0 before an adapter is set; an adapter count of 32 with one header and one
        // footer gives 30.
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the drawer item. */
    static void choose(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the work the tap posted, such as a fragment change, before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert dialog on screen, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Also null for dialogs without txtMessage, so only the app's alert layout counts.
        return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.txtMessage) == null ? null
                : text(dialog.getWindow().getDecorView(), R.id.txtMessage);
    }

    /** The colour at the centre of the picture the view shows, or 0 while it shows none. */
    static int shownColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A placeholder or no drawable gives 0, which the callers' waits treat as not yet loaded.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
