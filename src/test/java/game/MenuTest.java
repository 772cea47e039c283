/*
 * Checks the menu's sound toggle by its drawn colour and its saved preference, the way to high
 * scores and back, and that back finishes the activity.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends GameTest {
    @Test
    public void menuTogglesSoundOpensScreensAndBackCloses() {
        // More than 1000 of the 70 by 70 pixels near green mean sound is shown as on; after the
        // tap the same box is red and the setting is off.
        assertTrue(count(0x2E9E3E, 20, 8, 90, 78) > 1000);
        tap(50, 40);
        assertFalse(GameSettings.soundEnabled);
        assertTrue(count(0xB02A2A, 20, 8, 90, 78) > 1000);

        tap(240, 520);
        assertTrue(screen() instanceof HighScoresScreen);
        tap(40, 40);
        assertTrue(screen() instanceof MenuScreen);
        // By the time the menu is back, the off setting is stored in the activity's private
        // preferences.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("soundEnabled", true));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A tap is still handled after back has finished the activity, and it opens the game.
        tap(240, 450);
        assertTrue(screen() instanceof GameScreen);
    }
}
