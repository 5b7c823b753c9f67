/*
 * Holds the fixed colours that the filters share.
 */
package com.games.pipcamera.photoeffect.filters;

/**
 * Colours shared by the filters.
 */
public class FilterColor {

    /** A cool blue, opaque ARGB. */
    public static int defaultColor() {
        return 0xFF3C8CFF;
    }
}
