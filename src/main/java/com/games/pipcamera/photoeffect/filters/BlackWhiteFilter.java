/*
 * Removes all colour in one colour-matrix pass.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Black and white: every pixel becomes grey (all three rows of the matrix are equal).
 */
public class BlackWhiteFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        // Saturation 0 gives every row the weights 0.213, 0.715 and 0.072, so red, green and blue
        // come out equal.
        ImageEffect.colorMatrix(p, ImageEffect.saturation(0));
    }
}
