package game;

import static org.junit.Assert.assertEquals;

import androidgame.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest extends GameTest {
    /**
     * 1 when an arrow-pad tap to the right queues a turn, plus 2 when a swipe to the left does.
     */
    int turnsTaken(GameScreen game) {
        game.world.snake.pendingTurns.clear();
        tap(300, 600);
        int taken = game.world.snake.pendingTurns.size();
        game.world.snake.pendingTurns.clear();
        Frames.touch(activity, 0, 100, 300);
        Frames.touch(activity, 2, 60, 300);
        step(0.01f);
        taken += 2 * game.world.snake.pendingTurns.size();
        game.world.snake.pendingTurns.clear();
        return taken;
    }

    @Test
    public void controlsPanelPicksTheModeThatGovernsInput() {
        GameScreen game = play(2);
        // Snake heads up: the pad's right and a swipe left are both turns.
        int[][] bands = {{220, 1, 1}, {320, 2, 2}, {420, 3, 3}};
        for (int[] band : bands) {
            tap(110, 40);
            assertEquals(GameScreen.GameState.Control, game.state);
            tap(240, band[0]);
            assertEquals(GameScreen.GameState.Running, game.state);
            assertEquals(band[1], game.controlMode);
            assertEquals(band[2], turnsTaken(game));
        }
        // A release inside the panel but below the bands keeps the mode.
        tap(110, 40);
        tap(240, 500);
        assertEquals(GameScreen.GameState.Running, game.state);
        assertEquals(3, game.controlMode);
    }
}
