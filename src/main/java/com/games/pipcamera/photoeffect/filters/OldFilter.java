/*
 * Sepia through a colour matrix, then a vignette at half strength.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Old photo: sepia toning with darkened corners.
 */
public class OldFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        // The red row's weights add up to more than 1, so bright pixels clip to 255 in red.
        ImageEffect.colorMatrix(p, new float[]{0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
        ImageEffect.vignette(p, w, h, 0.5f);
    }
}
