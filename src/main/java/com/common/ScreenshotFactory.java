/*
 * Captures the whole current framebuffer, flips its rows so the image reads top-down, and writes
 * it to the given file as PNG. Any exception is caught and dropped, and the pixmap is disposed
 * even if the write throws.
 */
package com.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotFactory {

    public static void saveScreenshot(FileHandle fh){
        try
        {
            Pixmap pixmap = getScreenshot( 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true );
            try
            {
                PixmapIO.writePNG(fh, pixmap);
            } finally {
                pixmap.dispose();
            }
        } catch (Exception e){

        }
    }

    private static Pixmap getScreenshot( int x, int y, int w, int h, boolean flipY ) {
        final Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
        if( flipY ) {
            // Reverse the row order, since the framebuffer origin is at the bottom-left
            final byte[] lines = new byte[ w * h * 4 ];
            final int numBytesPerLine = w * 4;
            final ByteBuffer pixels = pixmap.getPixels();
            for( int i = 0; i < h; i++ ) {
                ((Buffer) pixels).position( (h - i - 1) * numBytesPerLine );
                pixels.get( lines, i * numBytesPerLine, numBytesPerLine );
            }
            ((Buffer) pixels).clear();
            // After clear() the position is 0, so this overwrites the whole buffer; the next
            // clear() rewinds it for later readers.
            pixels.put( lines );
            ((Buffer) pixels).clear();
        }
        return pixmap;
    }
}
