/*
 * Two steps that callers chain. decodeResource reads a file already reduced close to the target
 * through inSampleSize, and createScaledBitmap then draws it into a bitmap of exactly the asked
 * size, choosing the source and destination rectangles by the scaling logic. Both read CROP and
 * FIT in the same sense.
 */
package com.midazo.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales pictures to a given size.
 */
public class ScalingUtilities {

    /**
     * CROP fills the whole size and cuts what overflows at the centre; FIT keeps the whole
     * picture inside the size.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Decodes the image file at path, subsampled no further than dstWidth x dstHeight needs.
     */
    public static Bitmap decodeResource(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer ratios round down, so the sample never shrinks below the target: 1200 x 800 to
        // 160 x 160 gives 7 and 5.
        int widthRatio = options.outWidth / dstWidth;
        int heightRatio = options.outHeight / dstHeight;
        options.inJustDecodeBounds = false;
        // FIT shrinks by the larger ratio, CROP by the smaller one.
        options.inSampleSize = Math.max(1, scalingLogic == ScalingLogic.FIT
                ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio));
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns a dstWidth x dstHeight bitmap of unscaledBitmap, drawn by scalingLogic.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
                                            ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        Rect src = new Rect(0, 0, srcWidth, srcHeight);
        Rect dst = new Rect(0, 0, dstWidth, dstHeight);
        // Compares srcWidth / srcHeight with dstWidth / dstHeight without dividing.
        boolean wider = (long) srcWidth * dstHeight > (long) dstWidth * srcHeight;
        if (scalingLogic == ScalingLogic.CROP) {
            if (wider) {
                // CROP keeps the centre of the source in the target's shape: 400 x 200 into 160 x
                // 160 keeps a band 200 px wide, inset 100 px from each side. A taller source is
                // cut the same way from top and bottom.
                int width = (int) ((long) srcHeight * dstWidth / dstHeight);
                src.inset((srcWidth - width) / 2, 0);
            } else {
                int height = (int) ((long) srcWidth * dstHeight / dstWidth);
                src.inset(0, (srcHeight - height) / 2);
            }
        } else if (wider) {
            // FIT draws the whole source into a centred band of the target, in the source's shape:
            // 400 x 200 into 160 x 160 draws into a band 80 px tall, inset 40 px from the top and
            // bottom.
            int height = (int) ((long) dstWidth * srcHeight / srcWidth);
            dst.inset(0, (dstHeight - height) / 2);
        } else {
            int width = (int) ((long) dstHeight * srcWidth / srcHeight);
            dst.inset((dstWidth - width) / 2, 0);
        }
        // The bitmap always has the asked size; with FIT, the parts outside the band stay
        // transparent.
        Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        // The filter flag smooths the picture as it is scaled.
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
