/*
 * Static helpers for an Android app: decoding, resizing and rotating photos and saving bitmaps as
 * JPEG; network, RAM and screen checks; text field validation; keyboard control; slide animations;
 * Base64 text; folder deletion with media store cleanup; and a custom alert dialog. Photo loading
 * runs getResizeImage, then setSelectedImage or getCameraPhotoOrientation, then rotateBitmap.
 * commonAppInfo writes app-wide settings into Constants and into this class's public static
 * fields, which other code reads as shared mutable state. The slide animations read
 * Constants.SCREEN_WIDTH, so commonAppInfo should run before them. Every showDialog overload
 * funnels into the eight-argument version.
 */
package com.midazo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midazo.imageprocess.ScalingUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; the public static fields below are mutable and shared by every caller
 * in the process.
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtils {

	public static final String TAG = "CityShorGCM";

	/**
	 * Action of the broadcast sent by displayMessage; a receiver must filter on this exact string
	 * to get the text stored under EXTRA_MESSAGE.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.cityshor.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static ImageView btnSmiley;

	public static View customView;

	public static int keypadHeight;

	public static WindowManager wm;

	/**
	 * Starts at 8; commonAppInfo replaces it with 9 on a fast connection or 3 otherwise, so the
	 * initial value holds only until that call.
	 */
	public static int LOAD_EXTRA_IMAGE_ITEMS = 8;

	/**
	 * commonAppInfo overwrites this only when the screen density equals one of the six factors
	 * below exactly, so a density such as 2.625 keeps the previous value.
	 */
	public static String DEVICE_DENSITY = "xhdpi";

	/**
	 * Starts at 4 and keeps that value when commonAppInfo finds under 10 percent free RAM, or gets
	 * -1 because total RAM was unknown.
	 */
	public static int LOAD_GALLERY_IMAGE = 4;

	/**
	 * The factors from here down are compared for exact float equality against
	 * DisplayMetrics.density in commonAppInfo.
	 */
	private static float LDPI = 0.75f;

	private static float MDPI = 1.0f;

	private static float HDPI = 1.5f;

	private static float XHDPI = 2.0f;

	private static float XXHDPI = 3.0f;

	private static float XXXHDPI = 4.0f;

	/**
	 * rotateBitmap passes this to getCameraPhotoOrientation, which skips the content change
	 * notification when the Uri is null.
	 */
	private static Uri IMAGE_CAPTURE_URI;

	/**
	 * The method returns at once; delivery to every receiver registered for the action happens
	 * asynchronously.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	/**
	 * Get application version name.
	 * 
	 * @param context
	 * @return applicationVersionName
	 */
	public static String getApplicationVersionName(Context context) {
		// Falls back to "0" when the package lookup throws, since both catch blocks swallow the
		// exception.
		String applicationVersionName = "0";
		PackageManager packageManager = context.getPackageManager();
		try {
			final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			applicationVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {

		}
		return applicationVersionName;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 86 into Constants.GALLERY_FOLDER_PATH and returns the
	 * new file, or null on any failure. If the folder still does not exist after mkdirs, nothing
	 * is written and null is returned.
	 */
	public static File bitmapToFile(Bitmap bm) {
		File file = null;
		FileOutputStream fOut = null;
		try {
			long currenttime = System.currentTimeMillis();
			File path = new File(Constants.GALLERY_FOLDER_PATH);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (path.exists()) {
				// The name is built by plain concatenation, so the folder path must end with a
				// separator; folder "/x/" and time 12345 give "/x/12345.jpg".
				file = new File(Constants.GALLERY_FOLDER_PATH + currenttime + ".jpg");
				// Two calls in the same millisecond pick the same name, so the later call deletes
				// and replaces the earlier file.
				if (file.exists())
					file.delete();
				file.createNewFile();
				fOut = new FileOutputStream(file);

				bm.compress(Bitmap.CompressFormat.JPEG, 86, fOut);
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null result is the only error signal callers get.
			file = null;
			// The stream is closed on failure too, so a full storage does not leave it open.
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException closeFailure) {
				closeFailure.printStackTrace();
			}
		}
		return file;
	}

	/** get Current Time In Milisecond */
	public static long getCurrentTimeMiliSecond() {
		long msCurrent = 0;
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// Formatting and parsing use the same default time zone, so the round trip does not shift
		// the instant.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String txtcurrentDate = dateFormat1.format(cal.getTime());
		Date mDatecurrent = null;
		try {
			mDatecurrent = dateFormat1.parse(txtcurrentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		msCurrent = mDatecurrent.getTime();
		return msCurrent;
	}

	/**
	 * Returns local time in the pattern yyyy-MM-dd HH:mm:ss, using the default time zone.
	 */
	public static String getCurrentTime() {
		String txtcurrentDate = "";
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		txtcurrentDate = dateFormat1.format(cal.getTime());
		return txtcurrentDate;
	}

	/**
	 * Produces the same string as getCurrentTime, time of day included.
	 */
	public static String getCurrentDate() {
		String txtcurrentDate = "";
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		txtcurrentDate = dateFormat1.format(cal.getTime());
		return txtcurrentDate;
	}

	/**
	 * Performs no check and returns true on every call.
	 */
	public static boolean checkDifference() {

		return true;
	}

	/**
	 * Decodes the image at mCurrentPhotoPath to a size chosen by imageType and returns it, or null
	 * on any exception. Profile images target a square, comment images a fixed width and height,
	 * and any other type keeps its aspect ratio with the shorter side set to POST_IMAGE_SIZE.
	 * Images smaller than the target on both sides are decoded at full size; larger ones go
	 * through ScalingUtilities and, if asked, EXIF rotation.
	 */
	public static Bitmap getResizeImage(Context mContext, ScalingUtilities.ScalingLogic scalingLogic,
			boolean rotationNeeded, String mCurrentPhotoPath, int imageType) {
		Bitmap unscaledBitmap = null;
		Bitmap scaledBitmap = null;
		try {
			// Read only the image bounds first to work out the target size
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			// Reset before the real decode below, which reuses these options; left true, that
			// decode would return no bitmap.
			bmOptions.inJustDecodeBounds = false;
			int dstWidth = 0;
			int dstHeight = 0;
			if (imageType == Constants.IMAGE_PROFILE) {
				dstWidth = Constants.PROFILE_IMAGE;
				dstHeight = Constants.PROFILE_IMAGE;
			} else if (imageType == Constants.IMAGE_COMMENT) {
				dstWidth = Constants.COMMENT_IMAGE_WIDTH_SIZE;
				dstHeight = Constants.COMMENT_IMAGE_HEIGHT_SIZE;
			} else {
				// With a post size of 1000, a 4000x3000 photo gets height 1000 and width
				// 4000*1000/3000 = 1333 after integer division.
				if (bmOptions.outWidth > bmOptions.outHeight) {
					dstHeight = Constants.POST_IMAGE_SIZE;
					dstWidth = ((bmOptions.outWidth * dstHeight) / bmOptions.outHeight);
				} else {
					dstWidth = Constants.POST_IMAGE_SIZE;
					dstHeight = ((bmOptions.outHeight * dstWidth) / bmOptions.outWidth);
				}
			}
			// Both sides must be strictly smaller; an image equal to or larger than the target in
			// either direction takes the scaling branch.
			if (bmOptions.outWidth < dstWidth && bmOptions.outHeight < dstHeight) {
				unscaledBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
				// This path rotates only through setSelectedImage, whatever rotationNeeded says.
				scaledBitmap = setSelectedImage(unscaledBitmap, mContext, mCurrentPhotoPath);
			} else {
				unscaledBitmap = ScalingUtilities.decodeResource(mCurrentPhotoPath, dstWidth, dstHeight, scalingLogic);
				Matrix matrix = new Matrix();
				if (rotationNeeded) {
					// The angle comes from the file's EXIF data; the Uri is used only for a
					// content change notification.
					int rotation = getCameraPhotoOrientation(mContext, Uri.fromFile(new File(mCurrentPhotoPath)),
							mCurrentPhotoPath);
					// setRotate replaces any earlier transform, so the matrix holds only this
					// rotation.
					matrix.setRotate(rotation);
					unscaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(),
							unscaledBitmap.getHeight(), matrix, false);
					// A quarter turn swaps the picture's sides, so the size worked out from them above
					// (any type but 1 and 2) turns with them.
					if (rotation % 180 != 0 && imageType != Constants.IMAGE_PROFILE
							&& imageType != Constants.IMAGE_COMMENT) {
						int rotatedWidth = dstHeight;
						dstHeight = dstWidth;
						dstWidth = rotatedWidth;
					}
				}
				scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, dstWidth, dstHeight, scalingLogic);
				// The decoded bitmap is recycled once the scaled copy exists, so it must not be
				// used after this line.
				unscaledBitmap.recycle();
			}

		} catch (Exception e) {

			e.printStackTrace();
			scaledBitmap = null;
		}
		return scaledBitmap;
	}

	/** Rotates the bitmap on Samsung devices */
	public static Bitmap setSelectedImage(Bitmap mOrignalBitmap, Context mContext, String imagePath) {

		try {

			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			if (manufacturer.equalsIgnoreCase("samsung") || model.equalsIgnoreCase("samsung")) {
				mOrignalBitmap = rotateBitmap(mContext, mOrignalBitmap, imagePath);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mOrignalBitmap;
	}

	/* Redraw and rotate bitmap */
	public static Bitmap rotateBitmap(Context mContext, Bitmap mBit, String imagePath) {
		// Builds a filtered, rotated copy using the EXIF orientation of imagePath; a file without
		// the tag gives 0 degrees. mBit is not recycled, so the caller keeps ownership of it.
		int rotation = getCameraPhotoOrientation(mContext, IMAGE_CAPTURE_URI, imagePath);
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);

		Bitmap mOrignalBitmap = Bitmap
				.createBitmap(mBit, 0, 0, mBit.getWidth(), mBit.getHeight(), matrix, true);

		return mOrignalBitmap;
	}

	/* Get image Orientation */
	public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {

		// Returns 0, 90, 180 or 270 for the EXIF orientation of imagePath. Any other tag value,
		// such as a mirrored orientation, and any read failure leave 0.
		int rotate = 0;
		try {
			// Observers of imageUri are told its content changed; a failure here does not stop the
			// EXIF read below.
			if (imageUri != null) {

				context.getContentResolver().notifyChange(imageUri, null);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {

			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());

			// A file without the tag reads as ORIENTATION_NORMAL and so yields 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				rotate = 0;
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Fills shared settings from the current device: model, maker, screen pixels and Android ID
	 * into Constants, and density bucket and image batch sizes into this class. A value no branch
	 * sets keeps what an earlier call or the field initializer gave it.
	 */
	@SuppressWarnings("deprecation")
	public static void commonAppInfo(Activity mActivity) {
		Constants.DEVICE_MODEL = Build.MODEL;
		Constants.DEVICE_MANUFATURER = Build.MANUFACTURER;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		float density = displaymetrics.density;
		if (density == LDPI) {
			DEVICE_DENSITY = "ldpi";
		} else if (density == MDPI) {
			DEVICE_DENSITY = "mdpi";
		} else if (density == HDPI) {
			DEVICE_DENSITY = "hdpi";
		} else if (density == XHDPI) {
			DEVICE_DENSITY = "xhdpi";
		} else if (density == XXHDPI) {
			DEVICE_DENSITY = "xxhdpi";
		} else if (density == XXXHDPI) {
			DEVICE_DENSITY = "xxxhdpi";
		}

		Constants.SCREEN_WIDTH = displaymetrics.widthPixels;
		Constants.SCREEN_HEIGHT = displaymetrics.heightPixels;

		// A fast connection allows 9 extra image items per load; anything else, including no
		// active network, allows 3.
		if (isConnectedFast(mActivity)) {
			LOAD_EXTRA_IMAGE_ITEMS = 9;
			Log.e("CommonUtils", "Connection Speed Fast" + LOAD_EXTRA_IMAGE_ITEMS);
		} else {
			LOAD_EXTRA_IMAGE_ITEMS = 3;
			Log.e("CommonUtils", "Connection Speed Slow" + LOAD_EXTRA_IMAGE_ITEMS);
		}
		// 35 percent free sets 20, exactly 40 sets 30, and below 10, or -1 for unknown total RAM,
		// leaves the previous value.
		int freeRamPercent = getFreeRamPercentage(mActivity);
		if (freeRamPercent >= 40) {
			LOAD_GALLERY_IMAGE = 30;
		} else if (freeRamPercent >= 30) {
			LOAD_GALLERY_IMAGE = 20;
		} else if (freeRamPercent >= 20) {
			LOAD_GALLERY_IMAGE = 10;
		} else if (freeRamPercent >= 10) {
			LOAD_GALLERY_IMAGE = 8;
		}

		Constants.ANDROID_ID = android.provider.Settings.System.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Divides the memory ActivityManager reports as available by the total from /proc/meminfo,
	 * both in bytes, and truncates to a whole percent. 1,500,000,000 available of 3,000,000,000
	 * gives 50. Returns -1 when getTotalRAM reports a total of 0.
	 */
	public static int getFreeRamPercentage(Context mContext) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		double[] raminfo = getTotalRAM(mContext);
		int percentAvail = -1;
		if (raminfo[0] != 0) {
			// The product is a long but the divisor is a double, so the division runs in floating
			// point before the cast truncates.
			percentAvail = (int) (mi.availMem * 100L / (raminfo[0]));
		}
		return percentAvail;
	}

	@SuppressLint("NewApi")
	public static boolean isValidEmail(String emailString) {
		// Patterns.EMAIL_ADDRESS is only available from API level 8
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			// In this fallback the two domain parts accept only lowercase letters.
			return emailString.toString().matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+") && emailString.length() > 0;
		} else {
			// matches() requires the platform pattern to cover the whole string, not just part of
			// it.
			Pattern pattern = Patterns.EMAIL_ADDRESS;
			Matcher matcher = pattern.matcher(emailString);
			return matcher.matches();
		}
	}

	/**
	 * Returns two values in bytes: index 0 is the total RAM from /proc/meminfo, and index 1 is the
	 * available memory from ActivityManager. Both stay 0 when the file cannot be opened or read.
	 */
	public static double[] getTotalRAM(Context ctx) {
		DecimalFormat twoDec = new DecimalFormat("#.##");
		double[] raminfo = new double[2];
		RandomAccessFile reader;
		String load;
		String free;
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);

		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			try {
				// The first line of /proc/meminfo is MemTotal in kB
				load = reader.readLine();
				Log.i("ram-info", load);
				// Only the digits are kept: "MemTotal: 3809084 kB" yields "3809084".
				String total = parseInfoFromCommand(load);
				load = reader.readLine();
				Log.i("freee-ram-info", load);
				free = String.valueOf(mi.availMem);

				reader.close();

				// kB to bytes: 3809084 * 1024 = 3900502016.
				raminfo[0] = Double.parseDouble(total) * 1024;
				raminfo[1] = Double.parseDouble(free);

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return raminfo;
	}

	/**
	 * Keeps the last run of digits found, so "a 12 b 34" gives "34"; text with no digits gives the
	 * empty string.
	 */
	private static String parseInfoFromCommand(String load) {
		String value = "";
		Pattern p = Pattern.compile("(\\d+)");
		Matcher m = p.matcher(load);

		while (m.find()) {
			value = m.group(1);
		}

		return value;
	}

	/* check network connection fast or slow */
	public static boolean isConnectedFast(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
	}

	/** Get network type (WIFI, MOBILE) */
	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when there is no default network, which callers must handle.
		return cm.getActiveNetworkInfo();
	}

	/** Check internet connection fast or slow */
	private static boolean isConnectionFast(int type, int subType) {
		boolean result = true;
		if (type == ConnectivityManager.TYPE_WIFI) {
			result = true;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			switch (subType) {

			case TelephonyManager.NETWORK_TYPE_1xRTT:
				result = false;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				result = false;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				result = false;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				result = false;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				result = true;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				result = false;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				result = true;
				break;
			default:
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/** Check Whether string is alphabetic or not */
	public static boolean isAlpha(String name) {
		char[] chars = name.toCharArray();

		for (char c : chars) {
			if (!Character.isLetter(c) && !Character.isWhitespace(c)) {
				return false;
			}
		}

		return true;
	}

	/** check null or empty */
	public static boolean chechField(String string) {
		return TextUtils.isEmpty(string);

	}

	/** check null or empty in EditText */
	public static boolean chechField(EditText editText) {
		return TextUtils.isEmpty(editText.getText().toString().trim());

	}

	/** Check digits length */
	public static boolean checkNumber(EditText editText) {
		if (editText.getText().toString().trim().length() < 10) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * True signals invalid input. An empty field also returns true, since + needs at least one
	 * digit, and untrimmed spaces make the text fail too.
	 */
	public static boolean checkNumeric(EditText editText) {
		String mobilePattern = "[0-9]+";

		// matches() needs the whole text to match the pattern, so only a text of digits alone
		// returns false.
		if (editText.getText().toString().matches(mobilePattern)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Unlike checkNumeric, true means valid here. Only ASCII letters pass, so accented letters
	 * that isAlpha accepts fail, and an empty field returns false.
	 */
	public static boolean checkAlphabetic(EditText editText) {
		String pattern = "[a-zA-Z ]+";
		// The whole text must match, so only a text of letters and spaces returns true.
		if (editText.getText().toString().matches(pattern)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Opens a chooser for any image content; the pick returns to the activity's onActivityResult
	 * with request code x.
	 */
	public static void chooseClick(FragmentActivity mcontext, int x) {
		Intent intent = new Intent();
		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);
		mcontext.startActivityForResult(Intent.createChooser(intent, "complete action using..."), x);

	}

	/**
	 * No EXTRA_OUTPUT is given, so the camera app returns its result in the result intent under
	 * request code x rather than writing to a chosen file.
	 */
	public static void cameraClick(FragmentActivity mContext, int x) {
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		mContext.startActivityForResult(cameraIntent, x);
	}

	/** Check network connection */
	public static boolean isNetworkAvailable(Context mContext) {
		boolean connection = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo net_info = cm.getActiveNetworkInfo();
				if (net_info != null && net_info.isConnected()) {
					connection = true;
					int type = net_info.getType();

					switch (type) {
					default:
						break;

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connection;
	}

	/** To open keyboard */

	public static void showKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		inputMethodManager.toggleSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	/** To hide keyboard */
	public static void hideKeyboard(FragmentActivity activity) {
		try {
			
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
					
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}

	/** To open keyboard using fragmentActivity */
	public static void showKeyboard(FragmentActivity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		inputMethodManager.toggleSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	/** To open keyboard using specific EditText */
	public static void showKeyboard(FragmentActivity activity, EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		inputMethodManager.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}

	@SuppressLint("NewApi")
	public static void closeSlider(final RelativeLayout lLayout, boolean closeVertically) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator mCloseMenuAnimator;
			if (closeVertically) {
				// The explicit start value 0 snaps the view to position 0 first. getHeight is 0
				// before layout, which gives a vertical slide of no distance.
				mCloseMenuAnimator = ObjectAnimator.ofFloat(lLayout, "y", 0, -lLayout.getHeight());
			} else {
				mCloseMenuAnimator = ObjectAnimator.ofFloat(lLayout, "x", 0, Constants.SCREEN_WIDTH);
			}
			mCloseMenuAnimator.setDuration(300);
			mCloseMenuAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Also reached after a cancel, since a cancelled animator still ends with
					// onAnimationEnd.
					lLayout.setVisibility(View.GONE);

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			ObjectAnimator alpha2 = ObjectAnimator.ofFloat(lLayout, "alpha", 0);
			alpha2.setDuration(300);

			AnimatorSet animset = new AnimatorSet();
			// with() runs the fade and the slide together, both lasting 300 ms.
			animset.play(alpha2).with(mCloseMenuAnimator);
			animset.start();
		}
		lLayout.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	public static void openSlider(final RelativeLayout lLayout, boolean openVertically) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator mOpenMenuAnimator;
			if (openVertically) {
				mOpenMenuAnimator = ObjectAnimator.ofFloat(lLayout, "y", -lLayout.getHeight(), 0);
			} else {
				mOpenMenuAnimator = ObjectAnimator.ofFloat(lLayout, "x", Constants.SCREEN_WIDTH, 0);
			}
			mOpenMenuAnimator.setDuration(300);
			mOpenMenuAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			ObjectAnimator alpha1 = ObjectAnimator.ofFloat(lLayout, "alpha", 0.5f);
			alpha1.setDuration(200);
			ObjectAnimator alpha2 = ObjectAnimator.ofFloat(lLayout, "alpha", 1);
			alpha2.setDuration(100);

			AnimatorSet animset = new AnimatorSet();
			// Builder calls refer to alpha1: it runs with the slide, then alpha2 follows at 200
			// ms, so the fade reaches 0.5 and then full opacity just as the slide ends at 300 ms.
			animset.play(alpha1).before(alpha2).with(mOpenMenuAnimator);
			animset.start();
		}
		// Made visible right after start so the sliding layout can be seen; on older API levels it
		// simply appears.
		lLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Encodes the UTF-8 bytes as Base64 with the DEFAULT flag, which wraps lines at 76 characters
	 * and adds a trailing newline; decodeData reverses it. A null input throws inside the try, the
	 * outer catch swallows it, and null comes back.
	 */
	public static String encodeData(String string) {
		try {
			String base64String = null;
			try {
				base64String = Base64.encodeToString(string.getBytes("UTF-8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			// If the charset lookup failed, base64String is still null, and null replaces the
			// input.
			string = base64String;
		} catch (Exception e) {
		}
		return string;
	}

	/**
	 * Turns Base64 text back into a UTF-8 string. Invalid Base64 makes decode throw
	 * IllegalArgumentException, the outer catch swallows it, and the input comes back unchanged.
	 */
	public static String decodeData(String string) {
		String text = string;
		try {
			byte[] data = Base64.decode(string, Base64.DEFAULT);
			// Cleared before converting, so a charset failure returns the empty string rather than
			// the Base64 text.
			text = "";

			try {
				text = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		return text;
	}

	/**
	 * Deletes a folder's contents depth-first, then the folder. The result reflects only the final
	 * delete: failures on children are not reported, but any child left behind makes it false. A
	 * folder that does not exist skips the loop and returns false. The method is synchronized on
	 * the class, so two deletions never run at once.
	 */
	public synchronized static boolean deleteDirectory(Context context, File SecureFolder) {
		boolean flag = false;
		try {
			if (SecureFolder.exists()) {
				File[] files = SecureFolder.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(context, files[i]);

					} else {
						files[i].delete();
						// After each file is removed, its media store row is deleted on API 11 and
						// above, except on API 19, where this step is skipped.
						if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT
								&& android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							deleteFileFromMediaStore(context.getContentResolver(), files[i]);
					}
				}
			}
			flag = SecureFolder.delete();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return flag;

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
		String canonicalPath;

		try {
			canonicalPath = file.getCanonicalPath();

		} catch (IOException e) {
			// When the canonical path cannot be resolved, the absolute path is used; the paths are
			// then equal, so the second delete is skipped.
			canonicalPath = file.getAbsolutePath();
		}
		try {
			final Uri uri = MediaStore.Files.getContentUri("external");
			final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
					new String[] { canonicalPath });
			if (result == 0) {
				final String absolutePath = file.getAbsolutePath();
				if (!absolutePath.equals(canonicalPath)) {
					contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
							new String[] { absolutePath });
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/*
	 * this method is used to show error dialog if any exception
	 * occured
	 */

	public static void errorResponsePopup(Context mContext) {
		// Picks the message by connectivity: a generic error when a network is connected, a
		// no-network message otherwise.
		if (isNetworkAvailable(mContext)) {
			CommonUtils.showDialog(mContext, mContext.getString(R.string.some_thing_went_wrong_please_try_again_later));

		} else {
			CommonUtils.showDialog(mContext, mContext.getString(R.string.no_network_connection_available));
		}
	}

	/*
	 * This method is used to show one button dialog.
	 */
	public static void showDialog(Context mContext, String message) {
		// Empty button text keeps the close label from the layout; one button, no callback.
		showDialog(mContext, "", "", message, null, null, true);
	}

	public static void showDialog(Context mContext, String message, String buttonName) {
		// buttonName fills the positive text slot and message goes third, matching the full
		// overload's order.
		showDialog(mContext, buttonName, "", message, null, null, true);
	}

	/* This method is used to show one button dialog. */

	public static void showDialog(Context mContext, String message, View.OnClickListener onCloseClick) {
		showDialog(mContext, "", "", message, onCloseClick, null, true);
	}

	/* This method is used to show one button dialog. */
	public static void showDialog(Context mContext, String message, String okButtonName,
			View.OnClickListener onCloseClick) {
		showDialog(mContext, okButtonName, "", message, onCloseClick, null, true);
	}

	/* Show Dialog */
	public static void showDialog(final Context mContext, final String positiveBtnTxt, final String negativeBtnTxt,
			final String message, final View.OnClickListener onOkClick, final View.OnClickListener onCancleClick,
			final boolean singleButton) {
		// Passes a null title, so the layout's own title text stays.
		showDialog(mContext, positiveBtnTxt, negativeBtnTxt, message, onOkClick, onCancleClick, singleButton, null);
	}

	/*
	 * Method used to display Alert Dialog.
	 */

	public static void showDialog(final Context mContext, final String positiveBtnTxt, final String negativeBtnTxt,
			final String message, final View.OnClickListener onOkClick, final View.OnClickListener onCancleClick,
			final boolean singleButton, final String title) {
		// Builds a full-width, non-cancelable dialog from layout_alert, so back presses and
		// outside taps do not close it; only its buttons do. Each button dismisses the dialog and
		// then calls its listener, if any. Any exception is printed and no dialog appears.
		try {

			final Dialog alertDialog = new Dialog(mContext, R.style.AlertDialogCustom);
			alertDialog.setCancelable(false);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.layout_alert);
			TextView txtTitle = (TextView) alertDialog.findViewById(R.id.txtTitle);
			TextView txtMessage = (TextView) alertDialog.findViewById(R.id.txtMessage);
			alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = alertDialog.getWindow();
			// The window's current attributes are copied first, so only width and height change.
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			if (title != null) {
				txtTitle.setText(title);
			}
			txtMessage.setText(message);

			if (singleButton) {
				LinearLayout llButtons = (LinearLayout) alertDialog.findViewById(R.id.alert_llButtons);
				llButtons.setVisibility(View.GONE);
				TextView txtClose = (TextView) alertDialog.findViewById(R.id.tvClose);
				txtClose.setVisibility(View.VISIBLE);
				// positiveBtnTxt must not be null here; the one-button overloads pass "" to keep
				// the layout's default label.
				if (positiveBtnTxt.length() > 0) {
					txtClose.setText(positiveBtnTxt);
				}
				txtClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the listener runs, so the listener sees
						// it already closed.
						alertDialog.dismiss();
						if (onOkClick != null) {
							onOkClick.onClick(v);
						}
					}
				});
			} else {
				TextView txtOK = (TextView) alertDialog.findViewById(R.id.tvOK);
				// In two-button mode both texts are used as given, so an empty string leaves a
				// blank button.
				txtOK.setText(positiveBtnTxt);
				txtOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						if (onOkClick != null) {
							onOkClick.onClick(v);
						}
					}
				});
				TextView txtCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);
				txtCancel.setText(negativeBtnTxt);
				txtCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						if (onCancleClick != null) {
							onCancleClick.onClick(v);
						}
					}
				});
			}
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
