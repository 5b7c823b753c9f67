/*
 * Flattens the colours and inks the outlines. Edges are found on a lightly blurred copy, so noise
 * is not inked, while the flattened colour comes from the unblurred pixels.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Cartoon: colours flattened to four levels per channel, with strong edges inked black.
 */
public class CartoonFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        int[] s = ImageEffect.blur(p, w, h, 1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The differences are taken between neighbours on each side, clamped at the
                // border, so a pixel at the edge of the image is compared with itself.
                int gx = ImageEffect.luminance(s[y * w + Math.min(w - 1, x + 1)])
                        - ImageEffect.luminance(s[y * w + Math.max(0, x - 1)]);
                int gy = ImageEffect.luminance(s[Math.min(h - 1, y + 1) * w + x])
                        - ImageEffect.luminance(s[Math.max(0, y - 1) * w + x]);
                int c = p[y * w + x], a = c & 0xFF000000;
                // The top two bits of each channel, times 85, give one of 0, 85, 170 or 255; for
                // example, red 200 has top bits 3 and becomes 255, while 100 becomes 85.
                int q = (c >> 22 & 3) * 85 << 16 | (c >> 14 & 3) * 85 << 8 | (c >> 6 & 3) * 85;
                // A gradient sum above 40 gives black with the original alpha.
                p[y * w + x] = Math.abs(gx) + Math.abs(gy) > 40 ? a : a | q;
            }
        }
    }
}
