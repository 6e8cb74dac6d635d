/*
 * An immutable banner width and height. The loader test passes 320 by 50 and expects the adapter
 * to receive a Size with the same numbers.
 */
package com.unity3d.mediation;

public final class BannerAdViewSize {
    private final int width;
    private final int height;

    public BannerAdViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
