/*
 * Holds one GIF frame as either a full bitmap tagged INITIALIZE or a raw pixel array tagged
 * UPDATE; each factory method sets one and leaves the other null.
 */
package com.elvalia.gif;

import android.graphics.Bitmap;

public class GifFrame {

    private FrameState state;
    private int[] pixels;
    private Bitmap bitmap;

    /**
     * Private, so frames come only from the two factory methods.
     */
    private GifFrame(FrameState state, Bitmap bitmap, int[] pixels) {
        this.state = state;
        this.pixels = pixels;
        this.bitmap = bitmap;
    }

    public static GifFrame fromBitmap(Bitmap bitmap) {
        return new GifFrame(FrameState.INITIALIZE, bitmap, null);
    }

    public static GifFrame fromPixels(int[] pixels) {
        return new GifFrame(FrameState.UPDATE, null, pixels);
    }

    public FrameState getState() {
        return state;
    }

    public int[] getPixels() {
        return pixels;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
