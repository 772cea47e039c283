/*
 * Opens the high-scores screen from the menu and checks its five numbered lines, then leaves it
 * both by its top-left button and by the back key.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest extends GameTest {
    @Test
    public void highScoresListsTheTopFiveAndReturnsToTheMenu() {
        GameSettings.scores = new int[]{120, 90, 60, 30, 10};
        // Each line is the rank, a dot and the score, taken in the table's order.
        tap(240, 520);
        HighScoresScreen scores = (HighScoresScreen) screen();
        assertArrayEquals(new String[]{"1. 120", "2. 90", "3. 60", "4. 30", "5. 10"}, scores.scoreLines);
        step(0.01f);
        tap(40, 40);
        assertTrue(screen() instanceof MenuScreen);

        tap(240, 520);
        // Back leaves this screen for the menu, just as the button does.
        activity.onBackPressed();
        assertTrue(screen() instanceof MenuScreen);
    }
}
