/*
 * Holds shared values as static fields, some final and some mutable. The mutable fields act as
 * global flags and counters that any class can read and change.
 */
package com.midazo;

import android.os.Environment;

/**
 * Classs comtain the constanst used through out the application.
 */

public class Constants {

    /**
     * Image Type Flag.
     */
    public static final int IMAGE_PROFILE = 0x1;
    public static final int IMAGE_COMMENT = 0x2;
    public static final int IMAGE_POST = 0x3;


    /**
     * Evaluates to 120000, and TIME_OUT to 40000.
     */
    public static final int IMAGE_TIME_OUT = 2 * 60 * 1000;
    public static final int TIME_OUT = 40 * 1000;

    public static String ANDROID_ID, DEVICE_MANUFATURER, DEVICE_MODEL;

    public static final int HELP_SCREEN_TIME_OUT = 5000;
    /**
     * These default to 720 by 1280. MainActivity.commonAppInfo writes the ApplicationClass fields,
     * not these ones.
     */
    public static int SCREEN_WIDTH = 720;
    public static int SCREEN_HEIGHT = 1280;


    /**
     * This is worked out once, when the class loads, from the external storage directory. The
     * folder name starts with a dot.
     */
    public static String GALLERY_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/.PajodGallery/";


    public static String POST_GALLERY_FOLDER_PATH = "PostBackgroundImages/";

    public static boolean getLocationAgain = false;

    public static boolean isAlreadyClicked = false;

    public static final String Tracker = "UA-XXXXXXXX-X"; // Tracker ID keys.

    public static int locationCount = 0;


    public static final int NOTIFICATION_POPUP_TIME = 2000;


    public static final int RATE_APP_TIME = 2500;
    public static final int POST_IMAGE_SIZE = 540;        // image size for Updates
    public static final int PROFILE_IMAGE = 160;    // image size for Profile pic

    public static final int COMMENT_IMAGE_WIDTH_SIZE = 500;
    public static final int COMMENT_IMAGE_HEIGHT_SIZE = 250;

    public static boolean isPreferenceRadioClicked = true;
    public static boolean isFromPushNotification = false;

}
