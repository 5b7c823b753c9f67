/*
 * Two matrix passes: saturation first, then contrast.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Colourful: strongly raised saturation and a touch more contrast.
 */
public class ColorfulFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.saturation(1.7f));
        // Multiplying by 1.1 and subtracting 12 leaves 120 where it is, pushes values above it up
        // and values below it down.
        ImageEffect.colorMatrix(p, ImageEffect.scale(1.1f, 1.1f, 1.1f, -12, -12, -12));
    }
}
