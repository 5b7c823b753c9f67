/*
 * A single matrix pass that scales the channels and adds offsets.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Warm rosy pink: lifts red and blue, softens green.
 */
public class RosyFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.scale(1.1f, 0.92f, 0.98f, 25, 5, 15));
    }
}
