/*
 * Fetches a MediaStore mini thumbnail for an image id and, below Android Q, rotates it by the
 * given degrees, recycling the unrotated source when a new bitmap is made. It also logs native and
 * Java heap sizes in megabytes.
 */
package com.elvalia.gallerylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;

import java.text.DecimalFormat;

public class GalleryThumbnails {

    private static final String TAG = "b";

    /**
     * Returns null when context is null, or when the lookup throws or finds nothing.
     */
    public static Bitmap loadThumbnail(Context context, long id, int rotation) {
        if (context == null) return null;
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (bitmap == null) {
                return null;
            }
            Bitmap rotated = rotateBitmap(bitmap, rotation);
            if (rotated != null) {
                // createBitmap can return the source itself, so the source is recycled only when a
                // distinct bitmap came back.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            }
        }
        return bitmap;
    }

    public static void logMemoryUsage() {
        // 1048576 is the number of bytes in a megabyte; the native figures are divided as doubles
        // and printed with two decimals.
        Double allocNative = (double) Debug.getNativeHeapAllocatedSize()
                / ((double)(1048576));

        Double nativeMax = (double)Debug.getNativeHeapSize()
                / ((double)(1048576));

        Double nativeFree = (double)Debug.getNativeHeapFreeSize()
                / ((double)(1048576));

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        Log.d(TAG, "debug. =================================");

        Log.d(TAG, "debug.heap native: allocated "
                + df.format(allocNative) + "MB of "
                + df.format(nativeMax) + "MB (" + df.format(nativeFree)
                + "MB free)");

        // These Java heap values are divided as longs before conversion, so they print as whole
        // megabytes followed by .00.
        Log.d(TAG, "debug.memory: allocated: " + df.format(Double.valueOf(Runtime.getRuntime().totalMemory() / 1048576L))
                + "MB of " + df.format(Double.valueOf(Runtime.getRuntime().maxMemory() / 1048576L))
                + "MB (" + df.format(Double.valueOf(Runtime.getRuntime().freeMemory() / 1048576L))
                + "MB free)");
    }

    /**
     * Returns null only when rot is 0. A rotation of 90, 96x128 pixels in, gives a 128x96 copy;
     * any other nonzero rot builds a copy with an unrotated matrix.
     */
    private static Bitmap rotateBitmap(Bitmap image, int rot) {
        Matrix mat = new Matrix();
        if (rot == 90) {
            mat.postRotate(90);
        } else if (rot == 180) {
            mat.postRotate(180);
        } else if (rot == 270) {
            mat.postRotate(270);
        }
        if (rot != 0)
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), mat, true);
        return null;
    }
}
