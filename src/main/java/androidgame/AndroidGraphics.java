/*
 * Draws images, rectangles, lines and text through one Canvas onto the bitmap it is given, and
 * decodes asset images into AndroidImage wrappers that the draw methods unwrap. One Paint and two
 * Rects are reused by every call. A method sets only the paint properties it needs, so other
 * settings, such as style, alignment or text size, carry over from the previous call.
 */
package androidgame;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import framework.Graphics;
import framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer; images are decoded from assets/.
 */
class AndroidGraphics implements Graphics {
    /**
     * Holds the decoded bitmap; each draw method casts the Image it gets to this type.
     */
    static class AndroidImage implements Image {
        final Bitmap bitmap;

        AndroidImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB565 picks RGB_565; any other format, ARGB4444 included, picks ARGB_4444.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_4444;
        try (InputStream in = assets.open(fileName)) {
            return new AndroidImage(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load image '" + fileName + "'", e);
        }
    }

    @Override
    public void drawPixmap(Image image, int x, int y, int alpha) {
        // The alpha stays on the shared paint for later calls that don't set their own.
        paint.setAlpha(alpha);
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, paint);
    }

    @Override
    public void drawPixmapRegion(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha) {
        // The source width and height size the destination too, so the region is copied unscaled.
        // Example: srcX 32 and srcWidth 16 read columns 32 to 48 and write x to x+16.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        paint.setAlpha(alpha);
        canvas.drawBitmap(((AndroidImage) image).bitmap, srcRect, dstRect, paint);
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int color, int alpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawPanel(int x, int y, int width, int height, int borderColor, int fillColor, int alpha) {
        // The fill colour's own alpha is scaled by the given one. For example, fill alpha 128 with
        // alpha 128 gives 128*128/255 = 64 after integer division.
        fillRect(x, y, width, height, fillColor, Color.alpha(fillColor) * alpha / 255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setAlpha(Color.alpha(borderColor) * alpha / 255);
        // The outline stops one pixel short on the right and bottom, so the stroke, at the paint's
        // unchanged stroke width, lies on the last row and column the fill covered.
        canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    public void drawCenteredText(String text, int left, int right, int baselineY, int maxWidth, int color, int size) {
        paint.setTextSize(size);
        float width = paint.measureText(text);
        // Wide text is shrunk in proportion. For example, size 40 measuring 600 with maxWidth 300
        // becomes 40*300/600 = 20.
        if (width > maxWidth)
            paint.setTextSize(size * maxWidth / width);
        paint.setTextAlign(Paint.Align.CENTER);
        drawString(text, (left + right) / 2f, baselineY, color);
    }

    @Override
    public void drawText(String text, int x, int y, int color, int size) {
        paint.setTextSize(size);
        // Alignment must be reset here, because drawCenteredText leaves the paint at CENTER.
        paint.setTextAlign(Paint.Align.LEFT);
        drawString(text, x, y, color);
    }

    private void drawString(String text, float x, float y, int color) {
        // Fill style is set because drawPanel leaves the paint in stroke style.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public int getWidth() {
        // This is the frame buffer's width, not the view's.
        return frameBuffer.getWidth();
    }
}
