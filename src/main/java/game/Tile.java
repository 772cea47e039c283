/*
 * Board cell with its grid position, its pixel origin at 32px per tile (column 3 gives pixelX 96),
 * a kind code and an elapsed counter that starts at zero.
 */
package game;

public class Tile {
    public int pixelX;
    public int pixelY;
    public int row;
    public int column;
    public int kind;
    public int elapsed;

    public Tile(int column, int row, int type) {
        this.elapsed = 0;
        this.column = column;
        this.row = row;
        this.pixelX = column * 32;
        this.pixelY = row * 32;
        this.kind = type;
    }
}
