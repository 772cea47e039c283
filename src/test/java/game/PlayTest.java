/*
 * Plays one game with control mode 3 through taps, swipes and ticks: turning, wrap-free moves,
 * eating the rat, the speed-up at 100 points and the self-bite. A second test follows the tick
 * interval through eleven speed-ups and the slow item.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidgame.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTest {
    Segment head(GameScreen game) {
        return game.world.snake.segments.get(0);
    }

    @Test
    public void snakeTurnsMovesEatsSpeedsUpAndBitesItself() {
        GameSettings.controlMode = 3;
        tap(240, 450);
        GameScreen game = (GameScreen) screen();
        game.world.player.column = 10;
        // A second in Ready does not move the snake: its head stays on row 6 until the first
        // touch.
        step(1);
        assertEquals(GameScreen.GameState.Ready, game.state);
        assertEquals(6, head(game).y);
        tap(240, 300);
        assertEquals(GameScreen.GameState.Running, game.state);

        // An arrow-pad tap to the right, then a swipe down; a swipe back up is a reversal.
        tap(300, 600);
        step(0.22f);
        assertEquals(4, head(game).x);
        Frames.touch(activity, 0, 100, 300);
        // The drag down queues a turn down; dragging back up would reverse it and is dropped, so
        // the head goes on down to rows 7 and 8.
        Frames.touch(activity, 2, 100, 340);
        Frames.touch(activity, 2, 100, 290);
        step(0.22f);
        assertEquals(7, head(game).y);
        step(0.22f);
        assertEquals(8, head(game).y);

        // Eating the rat scores 10, grows the snake and moves the rat.
        game.world.player.column = 4;
        game.world.player.row = 9;
        step(0.22f);
        assertEquals(10, game.world.score);
        assertEquals(4, game.world.snake.segments.size());
        assertFalse(game.world.player.column == 4 && game.world.player.row == 9);

        // Each 100 points the tick gets shorter.
        game.world.score = 90;
        game.world.player.column = 4;
        game.world.player.row = 10;
        step(0.22f);
        assertEquals(0.2f, World.tickInterval, 0.001f);

        // Turning into its own body ends the game.
        game.world.player.column = 0;
        game.world.player.row = 0;
        // Swipes right, up and left queue three turns that curl the head back into its own body
        // within four ticks.
        Frames.touch(activity, 0, 100, 300);
        Frames.touch(activity, 2, 140, 300);
        Frames.touch(activity, 2, 140, 260);
        Frames.touch(activity, 2, 100, 260);
        for (int i = 0; i < 4; i++)
            step(0.2f);
        assertTrue(game.world.gameOver);
        assertEquals(GameScreen.GameState.GameOver, game.state);
    }

    @Test
    public void speedUpsAndTheSlowItemKeepATickOfTwoHundredths() {
        World world = play(2).world;
        for (int speedUp = 1; speedUp <= 11; speedUp++) {
            // Each pass sets the score 10 short of the next hundred and puts the rat on the cell
            // ahead, and a step just over one tick eats it, for one speed-up per pass.
            world.score = speedUp * 100 - 10;
            world.player.column = 3;
            world.player.row = (world.snake.segments.get(0).y + 19) % 20;
            step(World.tickInterval * 1.001f);
            // After six speed-ups the tick is 0.1 s; the slow item sets it to 0.02, and once its
            // timer has run out the next tick is back at 0.1.
            if (speedUp == 6) {
                world.slowCount = 1;
                world.usePowerUp(4);
                assertEquals(0.02f, World.tickInterval, 0.001f);
                world.slowTimer.update(8);
                step(0.021f);
                assertEquals(0.1f, World.tickInterval, 0.001f);
            }
        }
        // The asserted values fit 0.02 s off per speed-up from 0.22, so the tenth reaches 0.02 and
        // the eleventh keeps it there.
        assertEquals(0.02f, World.tickInterval, 0.001f);
    }
}
