// Replacement for the EasingInterpolator library's Ease, which no reachable registry serves:
// only the curve MainActivity uses.
package com.daasuu.ei;

public enum Ease {
    QUAD_IN_OUT
}
