/*
 * Desaturates, shifts the channels by offsets that scale with level, then adds grain.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Frozen: half the colour, icy blue and frost grain. Per channel step of level, red drops 1,
 * green rises 1/2 and blue 2; the grain is +-level/2.
 */
public class FrozenFilter extends EffectFilter {

    private final float level;

    public FrozenFilter(float level) {
        this.level = level;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.colorMatrix(p, ImageEffect.saturation(0.5f));
        // A level of 10 shifts red by -10, green by +5 and blue by +20.
        ImageEffect.colorMatrix(p, ImageEffect.scale(1, 1, 1, -level, level / 2, level * 2));
        // A level of 10 gives grain of ±5; a negative level clamps to no grain.
        ImageEffect.grain(p, w, Math.max(0, Math.round(level / 2)));
    }
}
