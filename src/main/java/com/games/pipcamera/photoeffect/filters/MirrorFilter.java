/*
 * Overwrites one half of the picture with the flipped other half, in place.
 */
package com.games.pipcamera.photoeffect.filters;

/**
 * Mirrors halves of the picture. Mode bit 1 (value 1) copies the left half, flipped, onto the
 * right; bit 2 (value 2) copies the top half, flipped, onto the bottom; 3 does both.
 */
public class MirrorFilter extends EffectFilter {

    private final int mode;

    public MirrorFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        if ((mode & 1) != 0) {
            for (int y = 0; y < h; y++) {
                for (int x = w / 2; x < w; x++) {
                    // Only the right half is written and only the left half is read; for odd
                    // widths the middle column reads itself.
                    p[y * w + x] = p[y * w + w - 1 - x];
                }
            }
        }
        if ((mode & 2) != 0) {
            for (int y = h / 2; y < h; y++) {
                // Rows are copied whole, so with mode 3 the mirrored right half is copied down as
                // well, making the result four-way symmetric.
                System.arraycopy(p, (h - 1 - y) * w, p, y * w, w);
            }
        }
    }
}
