/*
 * Maps each pixel's luminance to a black, colour, white ramp and mixes that ramp 80% over the
 * photo.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Duotone through luminance: shadows go to black, midtones to the given colour, highlights to
 * white (the colour's alpha is ignored); the result is mixed 80% over the photo.
 */
public class ElegantFilter extends EffectFilter {

    private final int color;

    public ElegantFilter(int color) {
        this.color = color;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        for (int i = 0; i < p.length; i++) {
            int l = ImageEffect.luminance(p[i]);
            // Luminance 0 gives black, 127 and 128 give the colour, and 255 gives white; the final
            // mix keeps the photo's alpha.
            int d = l < 128 ? ImageEffect.mix(0xFF000000, color, l / 127f)
                    : ImageEffect.mix(color, 0xFFFFFFFF, (l - 128) / 127f);
            p[i] = ImageEffect.mix(p[i], d, 0.8f);
        }
    }
}
