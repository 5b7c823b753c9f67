/*
 * Mixes each pixel with a heavy blur, by an amount that depends on its distance from the centre.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Bokeh: the centre stays sharp and the picture fades into a strong blur toward the edges.
 */
public class BokehFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        int[] b = ImageEffect.blur(p, w, h, Math.max(2, Math.min(w, h) / 16));
        for (int i = 0; i < p.length; i++) {
            // The mix is 0 up to radial 0.25 and rises to 1 at 0.65; 0.45, for example, gives
            // half.
            float t = (ImageEffect.radial(i % w, i / w, w, h) - 0.25f) / 0.4f;
            p[i] = ImageEffect.mix(p[i], b[i], Math.max(0f, Math.min(1f, t)));
        }
    }
}
