/*
 * One snake body cell: its board column and row, the sprite frame to draw, and the direction code
 * it last moved in.
 */
package game;

public class Segment {
    public int x;
    public int y;
    public int frame;
    public int direction;//VERT 0,HOR 1,VERT 2,HOR 3

    public Segment(int x, int y, int frame, int direction) {
        this.x = x;
        this.y = y;
        this.frame = frame;
        this.direction = direction;
    }
}
