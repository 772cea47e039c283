/*
 * Checks the game's rules on their own, with no activity or frames: the turn queue, the head's
 * wrap-around on the 15 by 20 board, self-collision, entry into the top-five scores and the fade's
 * alpha over time.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class GameRulesTest {
    @Test
    public void turnsAreQueuedAgainstTheLastQueuedTurn() {
        Snake snake = new Snake();
        // The snake starts heading up (0): a turn to its own direction and the reversal to down
        // (2) are both dropped.
        snake.queueTurn(0);
        snake.queueTurn(2);
        snake.queueTurn(3);
        // Left (1) reverses the queued right (3), so it is dropped; then down is accepted because
        // it is checked against right, not the current up, and the second down is a duplicate.
        snake.queueTurn(1);
        snake.queueTurn(2);
        snake.queueTurn(2);
        assertEquals(Arrays.asList(3, 2), snake.pendingTurns);
    }

    @Test
    public void theHeadWrapsAroundTheBoard() {
        // Each row holds direction, start x, start y, expected x, expected y: 0 lowers y, 1 lowers
        // x, 2 raises y and 3 raises x, and going past an edge lands on the opposite one, for
        // example y 0 going up becomes 19 and x 14 going right becomes 0.
        int[][] moves = {{0, 3, 0, 3, 19}, {1, 0, 6, 14, 6}, {2, 7, 19, 7, 0}, {3, 14, 9, 0, 9}};
        for (int[] move : moves) {
            Snake snake = new Snake();
            snake.direction = move[0];
            snake.segments.get(0).x = move[1];
            snake.segments.get(0).y = move[2];
            snake.move();
            assertEquals(move[3], snake.segments.get(0).x);
            assertEquals(move[4], snake.segments.get(0).y);
            // The second segment takes the head's old x, so the body follows the head.
            assertEquals(move[1], snake.segments.get(1).x);
        }
    }

    @Test
    public void biteAndOverlapNeedTwoSegmentsOnACell() {
        Snake snake = new Snake();
        assertFalse(snake.collidesWithSelf());
        // Growing doubles the last cell, (3, 8): only that cell holds two segments, and this alone
        // is no bite.
        snake.grow();
        assertTrue(snake.isOverlapping(3, 8));
        assertFalse(snake.isOverlapping(3, 7));
        // Moving the head onto (3, 7) puts two segments on one cell, which counts as a bite.
        snake.segments.get(0).y = 7;
        assertTrue(snake.collidesWithSelf());
    }

    @Test
    public void scoresEnterTheTopFiveInOrder() {
        GameSettings.scores = new int[]{50, 40, 30, 20, 10};
        // 35 goes third and 10 drops out; the second 40 goes in beside the first and 20 drops out.
        GameSettings.addScore(35);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, GameSettings.scores);
        GameSettings.addScore(40);
        assertArrayEquals(new int[]{50, 40, 40, 35, 30}, GameSettings.scores);
        // 30 only ties the lowest entry and 5 is below it, so neither changes the table.
        GameSettings.addScore(30);
        GameSettings.addScore(5);
        assertArrayEquals(new int[]{50, 40, 40, 35, 30}, GameSettings.scores);
        GameSettings.addScore(90);
        assertEquals(90, GameSettings.getTopScore());
    }

    @Test
    public void fadeFallsWithTotalTimeAndStopsAtZero() {
        // The alpha is consistent with a linear fall from 230 to 0 over the 2 seconds given: after
        // 1 s in total it is 115, and 5 s more clamp it at 0.
        FadeEffect fade = new FadeEffect(2);
        fade.update(0.5f);
        fade.update(0.5f);
        assertEquals(115, fade.alpha);
        fade.update(5);
        assertEquals(0, fade.alpha);
        fade.reset();
        assertEquals(230, fade.alpha);
        // After reset, 0.1 s takes 230 * 0.1 / 2 = 11.5 off, and the asserted 219 is 218.5 rounded
        // up.
        fade.update(0.1f);
        assertEquals(219, fade.alpha);
    }
}
