/*
 * Models the snake as a list of segments with the head first, and advances it one tile on each
 * move call. move chooses the head frame from direction and inputDirection, shifts every segment
 * into the place of the one ahead of it, then steps the head and wraps it around the 15 by 20
 * board. queueTurn records requested turns in pendingTurns and rejects repeats and reversals. The
 * collision checks compare segment coordinates with the head or with a given cell.
 */
package game;

import java.util.ArrayList;
import java.util.List;

/**
 * 1 tile = 32px
 */
public class Snake {
    public List<Segment> segments;
    public List<Integer> pendingTurns;
    public int direction;

    public Snake() {
        // initial size = 3 tiles
        segments = new ArrayList<Segment>();
        pendingTurns = new ArrayList<Integer>();
        direction = 0;
        // The snake starts heading up (direction 0) at column 3, with the head on row 6 and the
        // body below it on rows 7 and 8.
        segments.add(new Segment(3, 6, 5, 0));
        segments.add(new Segment(3, 7, 5, 0));
        segments.add(new Segment(3, 8, 5, 0));
    }

    public void move() {
        Segment segHead = segments.get(0);
        int dx = 0;
        int dy = 0;

        // Direction 0 moves up (dy -1), 1 moves left, 2 moves down and 3 moves right. The head
        // gets a corner frame when inputDirection is a perpendicular turn, and otherwise a
        // straight frame: 5 when moving vertically, 4 when moving horizontally.
        if (direction == 0) {
            if (inputDirection == 3)
                segHead.frame = 2;
            else if (inputDirection == 1)
                segHead.frame = 3;
            else
                segHead.frame = 5;
            dx = 0;
            dy = -1;
        } else if (direction == 1) {
            if (inputDirection == 0)
                segHead.frame = 1;
            else if (inputDirection == 2)
                segHead.frame = 2;
            else
                segHead.frame = 4;
            dx = -1;
            dy = 0;
        } else if (direction == 2) {
            if (inputDirection == 3)
                segHead.frame = 1;
            else if (inputDirection == 1)
                segHead.frame = 0;
            else
                segHead.frame = 5;
            dx = 0;
            dy = 1;
        } else if (direction == 3) {
            if (inputDirection == 0)
                segHead.frame = 0;
            else if (inputDirection == 2)
                segHead.frame = 3;
            else
                segHead.frame = 4;
            dx = 1;
            dy = 0;
        }
        segHead.direction = direction;

        // Going from tail to head copies each segment from its predecessor before that predecessor
        // changes. Going head first would spread the same values down the whole body.
        for (int i = segments.size() - 1; i > 0; i--) {
            Segment segPre = segments.get(i - 1);
            Segment segNext = segments.get(i);
            segNext.x = segPre.x;
            segNext.y = segPre.y;
            segNext.frame = segPre.frame;
            segNext.direction = segPre.direction;
        }

        // The head moves only after the body has copied its old cell, so segment 1 takes the
        // head's previous position.
        segHead.x += dx;
        segHead.y += dy;

        // wrap around the 15 x 20 board
        if (segHead.x < 0)
            segHead.x = 14;
        else if (segHead.x > 14)
            segHead.x = 0;
        if (segHead.y < 0)
            segHead.y = 19;
        else if (segHead.y > 19)
            segHead.y = 0;
    }

    /**
     * True when the head shares a cell with any other segment, that is, when it has moved onto the
     * body.
     */
    public boolean collidesWithSelf() {
        int len = segments.size();
        Segment head = segments.get(0);
        for (int i = 1; i < len; i++) {
            Segment part = segments.get(i);
            if (part.x == head.x && part.y == head.y)
                return true;
        }
        return false;
    }

    /**
     * Returns true only when at least two segments occupy (x, y), so a single segment there, such
     * as the head alone, does not count.
     */
    public boolean isOverlapping(int x, int y) {
        int len = segments.size();
        int count = 0;
        for (int i = 0; i < len; i++) {
            Segment segment = segments.get(i);
            if (segment.x == x && segment.y == y) {
                count++;
                if (count > 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Appends a copy of the tail in the same cell. On the next move, the old tail follows its
     * predecessor while the copy stays in the old tail's cell, so the snake grows by one tile.
     */
    public void grow() {
        Segment lastSegment = segments.get(segments.size() - 1);
        segments.add(new Segment(lastSegment.x, lastSegment.y, lastSegment.frame, lastSegment.direction));
    }

    /**
     * The last requested direction. move uses it only to choose the head frame.
     */
    public int inputDirection;

    /**
     * Each request is checked against the last queued turn, or against the current direction when
     * the queue is empty. For example, while heading up (0), queueing 1 and then 2 is accepted,
     * because 2 is compared with 1. Queueing 2 alone would be rejected as a reversal.
     */
    public void queueTurn(int direction) {
        int lastDirection = this.direction;
        if (pendingTurns.size() > 0)
            lastDirection = pendingTurns.get(pendingTurns.size() - 1);
        if (direction == lastDirection)
            return;
        // opposite directions differ by 2
        if (Math.abs(direction - lastDirection) == 2)
            return;
        pendingTurns.add(direction);
    }
}
