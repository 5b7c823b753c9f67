/*
 * Saturates first, then compresses the range and lifts it.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Bright lavender-pink pastel: more colour, then lifted and lightened.
 */
public class CuteFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.saturation(1.3f));
        // Black becomes (55, 40, 60), and white lands at 259, 239 and 264, which clamp to 255, 239
        // and 255.
        ImageEffect.colorMatrix(p, ImageEffect.scale(0.8f, 0.78f, 0.8f, 55, 40, 60));
    }
}
