/*
 * Raises saturation a little, then scales green and blue up and red down, with small offsets.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Fresh and bright: a little more colour, with green and cyan lifted.
 */
public class FreshFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.saturation(1.15f));
        ImageEffect.colorMatrix(p, ImageEffect.scale(0.95f, 1.06f, 1.04f, 5, 18, 12));
    }
}
