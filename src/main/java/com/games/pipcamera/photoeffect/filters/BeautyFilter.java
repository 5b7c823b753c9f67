/*
 * Softens the whole picture toward a blur of itself, then lifts every channel by 5% plus a warm
 * offset.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Beauty: smooths the skin by mixing in a light blur, then brightens a little.
 */
public class BeautyFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        // The blur radius scales with the shorter side: 1200 px gives 15, and anything under 160
        // px gives 1.
        int r = Math.max(1, Math.min(w, h) / 80);
        ImageEffect.blend(p, ImageEffect.blur(p, w, h, r), 0.5f);
        ImageEffect.colorMatrix(p, ImageEffect.scale(1.05f, 1.05f, 1.05f, 18, 12, 12));
    }
}
