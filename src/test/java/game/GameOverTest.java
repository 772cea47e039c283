/*
 * Drives one game to a self-bite and checks the top-five table, then uses the two game-over
 * buttons, retry and back to the menu. After each button the frame loop is found stopped, and
 * finishTransition lets the main looper restart it before the test goes on.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidgame.Frames;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends GameTest {
    /**
     * The transition ends on the UI thread and, the game loop being stopped, starts it again.
     */
    void finishTransition() {
        assertFalse(Frames.running(activity));
        // The frame loop only runs again once 300 ms of main-looper time have passed, so the
        // restart comes from a delayed main-thread task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(Frames.running(activity));
        controller.pause();
    }

    @Test
    public void gameOverRecordsTheScoreThenRetriesOrCloses() {
        // Score 30 plus penalty 5 gives 35, which the self-bite records: it enters third and
        // pushes the 10 out of the table.
        GameSettings.scores = new int[]{50, 40, 30, 20, 10};
        GameScreen game = play(2);
        game.world.score = 30;
        game.world.penalty = 5;
        biteNext(game.world);
        assertEquals(GameScreen.GameState.GameOver, game.state);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, GameSettings.scores);

        // The release at (240, 520) is the retry button: the same GameScreen goes back to Ready
        // with a score of 0 and a three-segment snake.
        tap(240, 520);
        assertEquals(GameScreen.GameState.Ready, game.state);
        assertEquals(0, game.world.score);
        assertEquals(3, game.world.snake.segments.size());
        finishTransition();

        assertEquals(game, screen());
        // The first touch starts the retried game; the second bite ends it again, and the release
        // at (240, 590) leaves for the menu.
        tap(240, 300);
        biteNext(game.world);
        tap(240, 590);
        assertTrue(screen() instanceof MenuScreen);
        finishTransition();
    }
}
