package com.midazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur image bitemap to provide it blur effect.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.5f;
    private static final float BLUR_RADIUS = 10.0f;

    /**
     * @param context Context class refrence
     * @param image  Bitmap to be blurred.
     * @return Bitmap Blurred image bitmap
     */

    public static Bitmap blur(Context context, Bitmap image) {

        // Below API 17 the input is returned unchanged and unblurred, since ScriptIntrinsicBlur
        // needs API 17.
        Bitmap outputBitmap = image;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The output is half size, e.g. 1000x600 becomes 500x300; scaling down also makes the
            // blur cheaper and look wider.
            int width = Math.round(image.getWidth() * BITMAP_SCALE);
            int height = Math.round(image.getHeight() * BITMAP_SCALE);

            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            // A copy of the scaled bitmap serves as the blur's destination so the input allocation
            // is not overwritten.
            outputBitmap = Bitmap.createBitmap(inputBitmap);

            final RenderScript rs = RenderScript.create(context);
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25.
            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // The blurred pixels are in outputBitmap, so the RenderScript objects are released.
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
        }
        return outputBitmap;
    }

}
