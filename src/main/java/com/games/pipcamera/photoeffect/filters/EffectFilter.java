/*
 * Base class for the photo effects: a filter is queued on an ImageEffect and later changes its
 * pixel array in place.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * One photo effect: apply queues it on an ImageEffect, whose process() then runs filter.
 */
public abstract class EffectFilter {

    /** Queues this filter on the effect and returns the effect. */
    public ImageEffect apply(ImageEffect effect) {
        // Returning the effect lets several apply calls be chained before process runs them.
        effect.add(this);
        return effect;
    }

    /** Changes the ARGB pixels (row by row, width * height) in place. */
    public abstract void filter(int[] pixels, int width, int height);
}
