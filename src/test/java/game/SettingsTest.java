/*
 * Checks that sound, control mode and scores are saved and read back by a new activity, and that
 * the stored scores are cleared on a Monday but not on other days.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import androidgame.Frames;

import com.pellania.snakevsrats.SnakeVsRats;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends GameTest {
    @Test
    public void soundControlModeAndScoresSurviveARestart() {
        // Sound is turned off at the menu, and the controls panel's band at y 420 picks mode 3.
        tap(50, 40);
        GameScreen game = play(2);
        tap(110, 40);
        tap(240, 420);
        game.world.score = 40;
        biteNext(game.world);
        assertEquals(GameScreen.GameState.GameOver, game.state);
        // Retry saves the settings with the control mode.
        tap(240, 520);

        GameSettings.soundEnabled = true;
        GameSettings.controlMode = 2;
        GameSettings.scores = new int[]{0, 0, 0, 0, 0};
        controller.destroy();
        activity = Frames.start(SnakeVsRats.class).get();
        assertFalse(GameSettings.soundEnabled);
        assertEquals(3, GameSettings.controlMode);
        assertEquals(40, GameSettings.scores[0]);
        tap(240, 450);
        assertEquals(3, ((GameScreen) screen()).controlMode);
    }

    @Test
    public void scoresAreClearedOnceOnAMonday() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // The scores are stored as one comma-separated string, beside an updated flag set to
        // false.
        preferences.edit().putString("scores", "50,40,30,20,10").putBoolean("updated", false).commit();
        GameSettings settings = new GameSettings(preferences);
        settings.load();
        // The result depends on the day the test runs: on a Monday load clears the table and sets
        // the flag, on other days it keeps 50 at the top.
        boolean monday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        assertEquals(monday ? 0 : 50, GameSettings.scores[0]);
        // Only a Monday's reset sets the flag; any other day clears it for the next Monday.
        assertEquals(monday, settings.updated);
        GameSettings.addScore(60);
        settings.save();
        // The flag written by save stops a second load on the same Monday from clearing the 60
        // again.
        settings.load();
        assertArrayEquals(monday ? new int[]{60, 0, 0, 0, 0} : new int[]{60, 50, 40, 30, 20}, GameSettings.scores);
    }
}
