/*
 * Screens a wide blur back over the picture at 70%.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Glow: a wide blur of the picture screened over it.
 */
public class GlowFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        // The radius is a twentieth of the shorter side, and at least 2.
        int r = Math.max(2, Math.min(w, h) / 20);
        ImageEffect.screen(p, ImageEffect.blur(p, w, h, r), 0.7f);
    }
}
