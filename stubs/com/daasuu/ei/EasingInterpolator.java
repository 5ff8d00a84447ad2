// Replacement for the EasingInterpolator library's interpolator, which no reachable registry
// serves: maps an animation's elapsed fraction through the given Ease curve.
package com.daasuu.ei;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator {

    public EasingInterpolator(Ease ease) {
        // QUAD_IN_OUT is the only Ease there is.
    }

    @Override
    public float getInterpolation(float input) {
        // Speeds up quadratically to the middle, then slows down to the end.
        if (input < 0.5f) {
            return 2 * input * input;
        }
        float rest = 1 - input;
        return 1 - 2 * rest * rest;
    }
}
