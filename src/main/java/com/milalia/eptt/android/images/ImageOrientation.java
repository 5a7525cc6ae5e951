package com.milalia.eptt.android.images;

/**
 * How an image is laid out: LANDSCAPE (wider than high) or PORTRAIT. The order is used: the image
 * loader switches on the ordinal to pick the size limit (landscape 4000x3000, portrait 3000x4000).
 */
public enum ImageOrientation {
    LANDSCAPE,
    PORTRAIT
}
