/*
 * Splash screen that runs two timed steps. 2000 ms after creation the ViewSwitcher shows its next
 * child; 3000 ms after that, MainActivity starts with a slide animation and this activity
 * finishes. Each step is a Runnable posted to its own Handler. onStop removes any pending step and
 * onRestart posts it again, using whether job exists to tell which step was reached.
 */
package com.midazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

public class SplashActivity extends Activity {

    com.felipecsl.gifimageview.library.GifImageView gifView;
    /**
     * Posted to imageHandler; when it runs, it switches the view and then schedules job through
     * initHandler.
     */
    Runnable image;
    /**
     * Stays null until the view switch has run, and onRestart uses that to choose which step to
     * post again.
     */
    private Runnable job;
    private Handler splashHandler = new Handler();
    private Handler imageHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Declared final so the anonymous Runnable below can capture it.
        final ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);

        image = new Runnable() {

            @Override
            public void run() {
                viewSwitcher.showNext();
                initHandler(3000);
            }
        };
        imageHandler.postDelayed(image, 2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (gifView != null) {
            gifView.startAnimation();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (gifView != null) {
            gifView.startAnimation();
        }
        if (imageHandler != null) {
            // Pending steps are removed on stop, so neither the view switch nor navigation fires
            // while the activity is off screen; onRestart posts them again.
            imageHandler.removeCallbacks(image);
        }
        if (splashHandler != null) {
            splashHandler.removeCallbacks(job);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The step that onStop removed starts again: the view switch, or once it has happened
        // (job is set), the navigation.
        if (job == null) {
            imageHandler.postDelayed(image, 2000);
        } else {
            splashHandler.postDelayed(job, 3000);
        }
    }

    /**
     * Creates job and posts it after time milliseconds; image calls this with 3000.
     */
    private void initHandler(int time) {
        job = new Runnable() {

            @Override
            public void run() {
                navigateToHome();
            }
        };
        splashHandler.postDelayed(job, time);
    }

    private void navigateToHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    public class GifWebView extends WebView {

        /**
         * Loads path as soon as the view is constructed.
         */
        public GifWebView(Context context, String path) {
            super(context);
            loadUrl(path);
        }
    }

}
