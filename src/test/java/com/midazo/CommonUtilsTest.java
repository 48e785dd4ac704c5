/*
 * Tests the image resizing, field checks, slider and dialogs of CommonUtils, and the URL encoding
 * of Webservices. pictureFile writes pictures as files in the app's cache dir. Their blue end
 * quarters show which part a crop keeps and where a fit places the picture: any blue in a CROP
 * result means the centre was not what was kept.
 */
package com.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midazo.imageprocess.ScalingUtilities.ScalingLogic;
import com.midazo.wsutils.Webservices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CommonUtilsTest extends AppTest {

    /** A red picture file whose first and last quarters along its long side are blue. */
    private static String pictureFile(int width, int height) throws IOException {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        Canvas canvas = new Canvas(picture);
        if (width > height) {
            // For 400 x 200, blue covers x 0..100 and 300..400, and red covers 100..300.
            canvas.drawRect(0, 0, width / 4, height, blue);
            canvas.drawRect(width * 3 / 4, 0, width, height, blue);
        } else {
            canvas.drawRect(0, 0, width, height / 4, blue);
            canvas.drawRect(0, height * 3 / 4, width, height, blue);
        }
        // A new temp file for each call, so tests do not share pictures.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap resize(ScalingLogic logic, String path, int imageType) {
        // Passes false for the flag that the turned-picture test sets to true.
        return CommonUtils.getResizeImage(RuntimeEnvironment.getApplication(), logic, false, path, imageType);
    }

    @Test
    public void resizeImageScalesAPictureToTheAskedSize() throws Exception {
        // FIT keeps the 3:2 shape; the test expects 1200 x 800 to give 810 x 540 for IMAGE_POST.
        Bitmap resized = resize(ScalingLogic.FIT, pictureFile(1200, 800), Constants.IMAGE_POST);
        assertEquals(810, resized.getWidth());
        assertEquals(540, resized.getHeight());
    }

    @Test
    public void cropFillsTheSizeCuttingAtTheCentreAndFitKeepsTheWholePicture() throws Exception {
        String wide = pictureFile(400, 200);
        String tall = pictureFile(200, 400);
        for (String path : new String[] {wide, tall}) {
            // CROP fills the 160 x 160 square from the centre 200 x 200 of either picture, so both
            // blue quarters fall outside and even the corners are red.
            Bitmap crop = resize(ScalingLogic.CROP, path, Constants.IMAGE_PROFILE);
            assertEquals(160, crop.getWidth());
            assertEquals(160, crop.getHeight());
            assertEquals(Color.RED, crop.getPixel(2, 2));
            assertEquals(Color.RED, crop.getPixel(157, 157));
        }
        // FIT draws all of 400 x 200 as 160 x 80, at y 40..120 of a 160 x 160 bitmap. So y 10
        // above it is transparent, x 5 lies in the left blue quarter (0..40), and the centre is
        // red.
        Bitmap fitWide = resize(ScalingLogic.FIT, wide, Constants.IMAGE_PROFILE);
        assertEquals(160, fitWide.getHeight());
        assertEquals(Color.TRANSPARENT, fitWide.getPixel(80, 10));
        assertEquals(Color.BLUE, fitWide.getPixel(5, 80));
        assertEquals(Color.RED, fitWide.getPixel(80, 80));
        // The same holds for 200 x 400 turned: the picture takes x 40..120, so x 10 is transparent
        // and y 5 is in the top blue quarter.
        Bitmap fitTall = resize(ScalingLogic.FIT, tall, Constants.IMAGE_PROFILE);
        assertEquals(160, fitTall.getWidth());
        assertEquals(Color.TRANSPARENT, fitTall.getPixel(10, 80));
        assertEquals(Color.BLUE, fitTall.getPixel(80, 5));
    }

    @Test
    public void aCameraPictureTurnedAQuarterIsScaledIntoATurnedSize() throws Exception {
        File photo = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the 1200 x 800 size and the orientation tag written next matter here, not the
            // pixels.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 makes the result take the turned size, 540 x 810, where the
        // unturned picture gives 810 x 540.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap resized = CommonUtils.getResizeImage(RuntimeEnvironment.getApplication(), ScalingLogic.FIT, true,
                photo.getPath(), Constants.IMAGE_POST);
        assertEquals(540, resized.getWidth());
        assertEquals(810, resized.getHeight());
    }

    @Test
    public void numberAndNameChecksTakeTheWholeText() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("9800077777");
        assertFalse(CommonUtils.checkNumeric(field));
        field.setText("98000-77777");
        assertTrue(CommonUtils.checkNumeric(field));
        field.setText("Ramesh Shah");
        assertTrue(CommonUtils.checkAlphabetic(field));
        field.setText("Ramesh 2");
        assertFalse(CommonUtils.checkAlphabetic(field));
    }

    @Test
    public void aHorizontalSliderOpensIntoView() {
        Activity host = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        // commonAppInfo runs with the host before openSlider, as in every call of openSlider here.
        CommonUtils.commonAppInfo(host);
        RelativeLayout panel = new RelativeLayout(host);
        // false picks the horizontal slide; a second of looper time lets the slide end, with the
        // panel shown at x 0.
        CommonUtils.openSlider(panel, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getX(), 0f);
    }

    @Test
    public void oneButtonDialogShowsTheMessageAndItsButtonClosesAndCallsBack() {
        Activity host = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        // The one-message form hides the button row and shows only tvClose, labelled OK; tapping
        // it both dismisses the dialog and calls the listener.
        CommonUtils.showDialog(host, "Saved", v -> tapped.add("close"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Saved", dialogMessage());
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_llButtons).getVisibility());
        TextView close = (TextView) dialog.findViewById(R.id.tvClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("OK", close.getText().toString());
        close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[close]", tapped.toString());
    }

    @Test
    public void twoButtonDialogCallsBackTheButtonTapped() {
        Activity host = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        // Taps Cancel and then OK on two fresh dialogs, so the list reads no, then yes. The first
        // label and the first listener go with tvOK.
        for (int button : new int[] {R.id.tvCancel, R.id.tvOK}) {
            CommonUtils.showDialog(host, "Yes", "No", "Delete?", v -> tapped.add("yes"), v -> tapped.add("no"), false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Yes", ((TextView) dialog.findViewById(R.id.tvOK)).getText().toString());
            assertEquals("No", ((TextView) dialog.findViewById(R.id.tvCancel)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.tvClose).getVisibility());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[no, yes]", tapped.toString());
    }

    @Test
    public void encodeUrlEncodesWhatAQueryFieldCannotHold() {
        Bundle params = new Bundle();
        // Space, & and = would otherwise end or split the field, and é needs percent encoding;
        // parsing the URL must give the value back unchanged.
        params.putString("query", "a b&c=d/é");
        String url = Webservices.encodeUrl("http://127.0.0.1/api/search", params);
        assertTrue(url.startsWith("http://127.0.0.1/api/search?query="));
        assertFalse(url.contains(" "));
        assertFalse(url.contains("&c="));
        assertEquals("a b&c=d/é", Uri.parse(url).getQueryParameter("query"));
    }
}
