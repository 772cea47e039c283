/*
 * Checks the pause panel of a running game: its continue and quit bands, pausing when the activity
 * pauses, and how back first closes the controls panel and then pauses.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest extends GameTest {
    @Test
    public void pausePanelContinuesQuitsAndLeavingPauses() {
        GameScreen game = play(2);
        // (30, 40) is the pause button; (240, 320) on the panel continues the game.
        tap(30, 40);
        assertEquals(GameScreen.GameState.Paused, game.state);
        tap(240, 320);
        assertEquals(GameScreen.GameState.Running, game.state);

        // Leaving the app and coming back pauses a running game.
        controller.resume();
        // Pausing the activity moves a running game to Paused; the release at (240, 390) then
        // quits to the menu.
        controller.pause();
        assertEquals(GameScreen.GameState.Paused, game.state);
        tap(240, 390);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void backClosesTheControlsPanelAndPausesARunningGame() {
        GameScreen game = play(2);
        tap(110, 40);
        assertEquals(GameScreen.GameState.Control, game.state);
        // The first back only closes the controls panel, and the second pauses the game.
        activity.onBackPressed();
        assertEquals(GameScreen.GameState.Running, game.state);
        activity.onBackPressed();
        assertEquals(GameScreen.GameState.Paused, game.state);
    }

    @Test
    public void pausePanelHitBands() {
        GameScreen game = play(2);
        // Each release lies one pixel outside the panel's bands, at x 80 or 381, y 284 or 425, and
        // leaves the game paused.
        int[][] releases = {{80, 300}, {381, 300}, {240, 284}, {240, 425}};
        for (int[] release : releases) {
            game.state = GameScreen.GameState.Paused;
            tap(release[0], release[1]);
            assertEquals(GameScreen.GameState.Paused, game.state);
        }
        // The corners just inside, (81, 285) and (380, 424), fall in the continue band and the
        // quit band.
        tap(81, 285);
        assertEquals(GameScreen.GameState.Running, game.state);
        game.state = GameScreen.GameState.Paused;
        tap(380, 424);
        assertTrue(screen() instanceof MenuScreen);
    }
}
