/*
 * A 20% cream tint followed by grain fixed by position of up to ±18.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Printed on paper: a light cream tint and a fixed paper grain.
 */
public class PaperFilter extends EffectFilter {

    @Override
    public void filter(int[] p, int w, int h) {
        ImageEffect.tint(p, 0xFFF0E6D2, 0.2f);
        ImageEffect.grain(p, w, 18);
    }
}
