/*
 * Mixes every pixel toward one colour, with a strength given on a 0 to 20 scale.
 */
package com.games.pipcamera.photoeffect.filters;

import com.games.pipcamera.photoeffect.imaging.ImageEffect;

/**
 * Cool shift: mixes every pixel toward the given colour. The amount is on a 0..20 scale, so 5
 * moves a quarter of the way and 20 or more gives the flat colour.
 */
public class CoolFilter extends EffectFilter {

    private final float amount;
    private final int color;

    public CoolFilter(float amount, int color) {
        this.amount = amount;
        this.color = color;
    }

    @Override
    public void filter(int[] p, int w, int h) {
        // Negative amounts clamp to no change at all.
        ImageEffect.tint(p, color, Math.max(0f, Math.min(1f, amount / 20f)));
    }
}
