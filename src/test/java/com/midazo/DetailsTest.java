/*
 * Tests the Details screen reached by tapping the first member of the home list, against the
 * site's data. It covers the head's fields, the family list and its dialog, the mail and call
 * intents, and the full picture screen with pinch zoom. Each test starts from startMain and waits
 * for the screen it opens, since data and pictures arrive through the network threads.
 */
package com.midazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTest {

    /** The Details screen of the first member, Ramesh Shah, who has two family members. */
    private static MainActivity firstMemberDetails() throws InterruptedException {
        MainActivity main = startMain();
        ListView members = list(main);
        // Clicks the first row's view at position 0; the wait below holds until the Details layout
        // is in the activity.
        members.performItemClick(members.getChildAt(0), 0, 0);
        waitUntil(() -> main.findViewById(R.id.txtProfileName) != null);
        return main;
    }

    private static ListView familyList(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    /** Two fingers on the view, spread apart around its centre. */
    private static void pinch(View view, int action, float spread) {
        // Pointer ids 0 and 1; both fingers sit on the diagonal through the centre, spread px away
        // from it, so their distance is about 2.83 times spread.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = view.getWidth() / 2f - spread;
        at[0].y = view.getHeight() / 2f - spread;
        at[1].x = view.getWidth() / 2f + spread;
        at[1].y = view.getHeight() / 2f + spread;
        long now = SystemClock.uptimeMillis();
        // Two pointers with unit precision and no meta state, buttons, device, edge flags or
        // source.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void detailsShowTheHeadPicturesAndFamilyMembers() throws Exception {
        MainActivity main = firstMemberDetails();
        assertEquals("Details", main.txtToolbarTitle.getText().toString());
        assertEquals("Ramesh Shah", text(main.getWindow().getDecorView(), R.id.txtProfileName));
        assertEquals("Shah Textiles", text(main.getWindow().getDecorView(), R.id.txtBusiness));
        assertEquals("ramesh.shah@members.example", text(main.getWindow().getDecorView(), R.id.txtEmailId));
        assertEquals("9800077777", text(main.getWindow().getDecorView(), R.id.txtContactNo));
        assertEquals("10 Station Road", text(main.getWindow().getDecorView(), R.id.txtAddress));
        ListView family = familyList(main);
        // Two family rows; the adapter gives them at positions 1 and 2.
        assertEquals(2, rows(family));
        assertEquals("Meena Shah", text(family.getAdapter().getView(1, null, family), R.id.txtMemberName));
        assertEquals("Rohan Shah", text(family.getAdapter().getView(2, null, family), R.id.txtMemberName));

        ImageView picture = (ImageView) main.findViewById(R.id.imgUserImage);
        assertTrue(picture instanceof CircularImageView);
        // Waits for the loaded picture and a laid-out view, then draws the view itself. The centre
        // shows the picture, while the pixel at (2, 2) lies outside CircularImageView's circle and
        // stays transparent.
        waitUntil(() -> shownColour(picture) == 0xffcc5b5b && picture.getWidth() > 0);
        Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        assertEquals(0xffcc5b5b, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
        // The background shows the picture blurred, at half its size.
        ImageView background = (ImageView) main.findViewById(R.id.imageBackground);
        waitUntil(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 32);
    }

    @Test
    public void familyMemberRowOpensItsDialogAndCloseDismissesIt() throws Exception {
        MainActivity main = firstMemberDetails();
        ListView family = familyList(main);
        // Position 1 is the first family member's row; its dialog shows that member's fields, and
        // img_close dismisses it.
        family.performItemClick(family.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = dialog.getWindow().getDecorView();
        assertEquals("Meena Shah", text(view, R.id.txtName));
        assertEquals("Wife", text(view, R.id.txtRelation));
        assertEquals("35", text(view, R.id.txtAge));
        assertEquals("Married", text(view, R.id.txtMaritalStatus));
        assertEquals("M.Sc", text(view, R.id.txtEducationData));
        assertEquals("Shah Diamonds", text(view, R.id.txtBusinessData));
        assertEquals("9 Ring Road", text(view, R.id.txtBusinessAddressData));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emailRowOpensAMailChooserOrToastsWhenNoneExists() throws Exception {
        MainActivity main = firstMemberDetails();
        main.findViewById(R.id.rlEmail).performClick();
        // By default Robolectric records the started intent without resolving it, so the chooser
        // wrapping an ACTION_SEND to the head's address can be read back.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"ramesh.shah@members.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // From here on, starting an activity that nothing handles throws, which takes the screen
        // to its no-mail path and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.rlEmail).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRowCallsTheHead() throws Exception {
        MainActivity main = firstMemberDetails();
        // The intent is ACTION_CALL, carrying the head's number as a tel: URI.
        main.findViewById(R.id.rlCall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800077777", call.getDataString());
    }

    @Test
    public void pictureOpensFullSizeAndCloseFinishes() throws Exception {
        MainActivity main = firstMemberDetails();
        main.findViewById(R.id.imgUserImage).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("url").endsWith("/pictures/cc5b5b.png"));

        // Built from the recorded intent, since Robolectric starts no activity by itself.
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, full).setup().get();
        ImageView picture = (ImageView) activity.findViewById(R.id.imgFullImageview);
        assertTrue(picture instanceof TouchImage);
        waitUntil(() -> shownColour(picture) == 0xffcc5b5b && picture.getWidth() > 0);
        float[] fitted = new float[9];
        float[] zoomed = new float[9];
        // The fitted matrix is read first so its scale can be compared after the pinch.
        picture.getImageMatrix().getValues(fitted);
        // The second finger goes down with index 1 in the action bits, then two moves spread the
        // fingers from 100 to 200 px, which ScaleGestureDetector reads as zooming in.
        pinch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
        pinch(picture, MotionEvent.ACTION_MOVE, 150);
        pinch(picture, MotionEvent.ACTION_MOVE, 200);
        picture.getImageMatrix().getValues(zoomed);
        // Only the X scale is compared, since TouchImage scales both axes by the same factor.
        assertTrue(zoomed[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X]);
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());

        // Without a url extra, the screen shows no picture.
        FullImageActivity blank = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        assertNull(((ImageView) blank.findViewById(R.id.imgFullImageview)).getDrawable());
    }
}
