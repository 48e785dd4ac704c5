/*
 * The order of steps matters. The site starts and members.base is set before any app class reads
 * the base URL. Then the launcher activity runs, and the main looper is advanced so that activity
 * starts the next one. That intent builds MainActivity, whose list is polled until rows arrive and
 * then printed row by row.
 */
package com.midazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import membersite.MembersSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as its host: the stand-in members' site from
 * stubs/ on 127.0.0.1 at the port that -Dport gives (8080 by default), then the manifest's
 * Application class and launcher activity, through to MainActivity; prints what the main screen
 * shows. The README's start command runs it; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // With port 0 the system picks a free port; reading it back from the bound address prints
        // the real one.
        int port = MembersSite.start(Integer.getInteger("port", 8080)).getAddress().getPort();
        // WSUtils.BASE_URL is a static final read once when that class loads, so the property must
        // be set before the app touches it.
        System.setProperty("members.base", "http://127.0.0.1:" + port + "/api/");
        System.out.println("Members' site: http://127.0.0.1:" + port + "/api/");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Found by name from the manifest, so a change of launcher needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " (" + RuntimeEnvironment.getApplication()
                .getClass().getSimpleName() + ")");
        // Advances the main looper's clock five seconds so the work the launcher posted runs; the
        // activity it starts is read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not start the next activity by itself; it is built here from the
        // recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView members = (ListView) main.findViewById(R.id.home_listView);
        AppTest.waitUntil(() -> AppTest.rows(members) > 0);

        System.out.println("Then " + next.getComponent().getShortClassName() + ": " + main.txtToolbarTitle.getText());
        // Each row is built anew through the adapter with no recycled view, so rows off screen are
        // printed too.
        for (int i = 0; i < AppTest.rows(members); i++) {
            View row = members.getAdapter().getView(i, null, members);
            System.out.println("  " + shown(row, R.id.txtUserName) + " | " + shown(row, R.id.txtBusiness) + " | "
                    + shown(row, R.id.txtAddress));
        }
    }

    private static CharSequence shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
