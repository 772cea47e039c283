package framework;

/**
 * Draws into the game's logical frame of 480 x 726 pixels. Colors are ARGB ints and alpha runs
 * from 0 to 255.
 */
public interface Graphics {
    enum PixmapFormat {
        ARGB4444, RGB565
    }

    Image newImage(String fileName, PixmapFormat format);

    void drawPixmap(Image image, int x, int y, int alpha);

    void drawPixmapRegion(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha);

    /**
     * The color's own alpha is replaced by the given one, so color 0 with alpha 150 is a
     * translucent black.
     */
    void fillRect(int x, int y, int width, int height, int color, int alpha);

    /**
     * Fills with fillColor inside a one pixel border of borderColor; both keep their own alpha,
     * scaled by the given one.
     */
    void drawPanel(int x, int y, int width, int height, int borderColor, int fillColor, int alpha);

    void drawLine(int x1, int y1, int x2, int y2, int color);

    /**
     * Centres the text between left and right on the given baseline, shrunk to fit maxWidth.
     */
    void drawCenteredText(String text, int left, int right, int baselineY, int maxWidth, int color, int size);

    void drawText(String text, int x, int y, int color, int size);

    int getWidth();
}
