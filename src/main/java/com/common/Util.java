/*
 * Static helpers: counting local calendar days between two instants, and making a one-pixel
 * texture of a solid colour.
 */
package com.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.TimeZone;

public class Util {
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * Calendar days in the local time zone from instant `from` to instant `to`, both in ms: the
     * day after gives 1, any time on the same day 0, the day before -1.
     */
    public static long dayDiff(long to, long from) {
        return localDay(to) - localDay(from);
    }

    private static long localDay(long time) {
        // Adding the zone offset for that instant makes local midnight a multiple of DAY_MS.
        // floorDiv rounds negative values down, so instants before the epoch still get the right
        // day. For example, in UTC+2, 23:30 UTC counts as 01:30 on the next local day.
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DAY_MS);
    }

    /**
     * A 1x1 texture of the given colour, to be stretched by the image that shows it.
     */
    public static Texture createSolid(Color color) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The pixmap is only needed to upload the pixel and is freed here. The returned texture
        // belongs to the caller.
        pixmap.dispose();
        return texture;
    }
}
