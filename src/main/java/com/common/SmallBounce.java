/*
 * Eases from 0 up to 1 at the input's midpoint, then dips slightly and settles back at 1. The
 * shape is fixed, so one shared instance serves every caller.
 */
package com.common;

import com.badlogic.gdx.math.Interpolation;

public class SmallBounce extends Interpolation {
    /**
     * Two arcs: the first, 1 wide, is the full rise; the second, 0.08 wide, dips 0.066 below 1.
     */
    final float widths[] = new float[2];
    final float heights[] = new float[2];

    private SmallBounce() {
        this.widths[0] = 1f;
        this.widths[1] = 0.08f;
        this.heights[0] = 1f;
        this.heights[1] = 0.066f;
    }

    private static SmallBounce inst = new SmallBounce();

    public static SmallBounce inst() {
        return inst;
    }

    // Bounce-style easing: finds the segment containing alpha and applies a parabolic arc scaled by its height
    @Override
    public float apply (float alpha) {
        if (alpha == 1f)
            return 1f;
        // Shifting by half the first width puts alpha 0 at the bottom of the first arc, so
        // apply(0) is 0 and apply(0.5) reaches 1.
        alpha += this.widths[0] / 2f;

        int n = widths.length;
        float height = 0f, width = 0f;
        // Inputs from 0.5 to 0.58 fall in the second segment and dip by at most heights[1]. For
        // example, apply(0.54) is about 0.934.
        for (int i = 0; i < n; i++) {
            width = widths[i];
            if (alpha <= width) {
                height = heights[i];
                break;
            }
            alpha -= width;
        }
        // Past the last segment, height stays 0, so the result is 1.
        alpha /= width;
        // Inside a segment the result is 1 - 4 * height * a * (1 - a), where a is the position
        // within that segment. On the first half of the input this reduces to 4 * alpha squared,
        // so apply(0.25) = 0.25.
        float z = 4 / width * height * alpha;
        return 1f - (z - z * alpha) * width;
    }
}
