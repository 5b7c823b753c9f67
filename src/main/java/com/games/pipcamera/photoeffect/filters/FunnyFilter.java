/*
 * Magnifies a central circle by resampling from a copy of the picture.
 */
package com.games.pipcamera.photoeffect.filters;

/**
 * Funny face: bulges the middle of the picture out like a fish-eye lens.
 */
public class FunnyFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        // Reading from the copy keeps pixels that are already rewritten from being sampled again.
        int[] src = p.clone();
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f, rad = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy, d = (float) Math.sqrt(dx * dx + dy * dy) / rad;
                // Pixels outside the circle of half the shorter side keep their values.
                if (d < 1) {
                    // The exponent 0.8 makes f smaller than 1 inside the circle, so each pixel
                    // samples closer to the centre; at half the radius it samples at about 0.29 of
                    // the radius.
                    float f = (float) Math.pow(d, 0.8);
                    int sx = Math.round(cx + dx * f), sy = Math.round(cy + dy * f);
                    p[y * w + x] = src[Math.min(h - 1, sy) * w + Math.min(w - 1, sx)];
                }
            }
        }
    }
}
