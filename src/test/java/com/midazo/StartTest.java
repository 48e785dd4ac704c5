/*
 * Checks the launcher flow. SplashActivity is the launch activity, and its ViewSwitcher moves to
 * the second view 2 s after start. MainActivity starts 3 s after that, and the splash finishes. A
 * second test shows neither timer runs while the splash is stopped, and both carry on after it is
 * resumed.
 */
package com.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ViewSwitcher;

import com.android.volley.examples.toolbox.MyVolley;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsBothSplashViewsThenMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.midazo");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The manifest's Application class has started Volley.
        assertNotNull(MyVolley.getRequestQueue());

        // setup creates, starts and resumes the splash with the same launch intent the system
        // would use.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewSwitcher switcher = (ViewSwitcher) splash.findViewById(R.id.switcher);
        assertEquals(0, switcher.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, switcher.getDisplayedChild());
        // Another 2999 ms falls one millisecond short of the 3 s before MainActivity, so nothing
        // has started and the splash is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond completes the 5 s, which starts MainActivity and finishes the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheSplashAndComingBackGoesOnWhereItStopped() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewSwitcher switcher = (ViewSwitcher) controller.get().findViewById(R.id.switcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Stopped 1 s in, 10 s of idling changes nothing, so the switch does not happen while the
        // splash is in the background.
        assertEquals(0, switcher.getDisplayedChild());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 2 s after resuming is enough for the switch to the second view.
        assertEquals(1, switcher.getDisplayedChild());

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Stopping while the second view is shown also holds back MainActivity.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, switcher.getDisplayedChild());
        // 3 s after resuming, MainActivity is started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
