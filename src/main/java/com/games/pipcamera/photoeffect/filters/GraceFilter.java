/*
 * Two matrix passes: desaturate to 60%, then scale down with warm offsets.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Soft faded cream look: less colour, lifted blacks, warm cast.
 */
public class GraceFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.saturation(0.6f));
        ImageEffect.colorMatrix(p, ImageEffect.scale(0.9f, 0.88f, 0.82f, 30, 25, 20));
    }
}
