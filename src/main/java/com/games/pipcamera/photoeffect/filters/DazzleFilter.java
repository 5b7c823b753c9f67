/*
 * Boosts saturation and brightness with matrices, then screens white crosses over the picture at
 * random points.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

import java.util.Random;

/**
 * Dazzle: brighter, richer colour and cross-shaped star flares. count is the number of stars,
 * size their arm length as a share of the shorter side, boost the extra brightness (0.1 = 10%,
 * with three times that in saturation).
 */
public class DazzleFilter extends EffectFilter {

    private final int count;
    private final float size;
    private final float boost;

    public DazzleFilter(int count, float size, float boost) {
        this.count = count;
        this.size = size;
        this.boost = boost;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        float s = 1 + boost;
        ImageEffect.colorMatrix(p, ImageEffect.saturation(1 + boost * 3));
        ImageEffect.colorMatrix(p, ImageEffect.scale(s, s, s, 0, 0, 0));
        // Seeding with count makes the star positions repeat on every run for the same count and
        // image size.
        Random random = new Random(count);
        // An arm is at least 2 px; a size of 0.05 on a 1000 px side gives 50.
        int len = Math.max(2, Math.round(size * Math.min(w, h)));
        for (int n = 0; n < count; n++) {
            int x = random.nextInt(w), y = random.nextInt(h);
            for (int d = -len; d <= len; d++) {
                // Brightness falls linearly from 255 at the centre to 0 at the tip; with len 10, d
                // = 5 gives 127.
                int v = 255 * (len - Math.abs(d)) / len, c = ImageEffect.argb(255, v, v, v);
                // The horizontal and vertical arms share the centre pixel, so it is screened
                // twice.
                spark(p, w, h, x + d, y, c);
                spark(p, w, h, x, y + d, c);
            }
        }
    }

    private static void spark(int[] p, int w, int h, int x, int y, int c) {
        // Arm pixels that fall outside the image are skipped, so stars near an edge are cut off.
        if (x >= 0 && y >= 0 && x < w && y < h) {
            p[y * w + x] = ImageEffect.screen(p[y * w + x], c);
        }
    }
}
