/*
 * The order matters: the glow is blurred from the already tinted picture, and the vignette darkens
 * the result last.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Romantic: a pink tint, a soft screened glow and darkened corners.
 */
public class RomanticFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.tint(p, 0xFFFF8CC8, 0.18f);
        ImageEffect.screen(p, ImageEffect.blur(p, w, h, Math.max(2, Math.min(w, h) / 30)), 0.35f);
        ImageEffect.vignette(p, w, h, 0.4f);
    }
}
