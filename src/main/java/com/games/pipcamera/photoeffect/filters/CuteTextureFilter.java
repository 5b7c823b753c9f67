/*
 * Lays a repeating dot pattern over the photo by mixing each pixel toward white or pink.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Polka dots: square cells of the given size in pixels, each with a white dot in its middle at
 * the given alpha (0..255) and a pink wash at a third of it around.
 */
public class CuteTextureFilter extends EffectFilter {

    private final int cell;
    private final int alpha;

    public CuteTextureFilter(int cell, int alpha) {
        // A minimum of 2 keeps cell / 2 and the modulo meaningful.
        this.cell = Math.max(2, cell);
        this.alpha = alpha;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        // The alpha is clamped to 0..255 before it becomes a 0..1 mix amount.
        float t = ImageEffect.clamp(alpha) / 255f;
        int r = Math.max(1, cell / 3);
        for (int i = 0; i < p.length; i++) {
            // The offset is measured from the centre of the pixel's cell; with a cell of 12 the
            // centre is at 6 and the dot radius is 4.
            int dx = i % w % cell - cell / 2, dy = i / w % cell - cell / 2;
            boolean dot = dx * dx + dy * dy <= r * r;
            // Dot pixels move toward white by t; the rest move toward pink by t / 3.
            p[i] = ImageEffect.mix(p[i], dot ? 0xFFFFFFFF : 0xFFFFB4D2, dot ? t : t / 3);
        }
    }
}
