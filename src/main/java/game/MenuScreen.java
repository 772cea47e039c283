/*
 * Main menu with a sound toggle plus buttons that lead to the game and high-score screens. update
 * hit-tests each touch against three fixed rectangles. A type 0 event over a button sets that
 * button's offset to 5, and present then draws the button shifted as pressed. A type 1 event over
 * a button runs its action and clears all offsets. The constructor notifies the hosting
 * GameActivity that the menu has opened.
 */
package game;

import android.graphics.Color;

import androidgame.GameActivity;

import framework.Game;
import framework.Graphics;
import framework.Input.TouchEvent;
import framework.Screen;

import com.pellania.snakevsrats.R;

import java.util.List;

public class MenuScreen extends Screen {

    /**
     * Pixel shifts of 0 or 5, applied to each button while it is held.
     */
    int startOffset = 0;
    int highScoresOffset = 0;
    int controlOffset = 0;

    public MenuScreen(Game game) {
        super(game);
        // The cast requires the game to be a GameActivity. Any exception is printed and the menu
        // is still built.
        try {
            ((GameActivity) game).onMenuOpened();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == 1) {
                // Sound toggle, a 70x70 area at (20,8). The click plays only when sound has just
                // been switched on.
                if (isTouched(event, 20, 8, 70, 70)) {
                    GameSettings.soundEnabled = !GameSettings.soundEnabled;
                    if (GameSettings.soundEnabled)
                        Assets.clickSound.play(1);
                } else if (isTouched(event, 60, 415, 360, 70)) {
                    // The start and high-score buttons are the upper and lower halves of one
                    // 360x140 panel, which is split at y 485.
                    game.setScreen(new GameScreen(game));
                    if (GameSettings.soundEnabled)
                        Assets.clickSound.play(1);
                    // Returning right away skips the remaining touch events once the screen has
                    // changed.
                    return;
                } else if (isTouched(event, 60, 485, 360, 70)) {
                    game.setScreen(new HighScoresScreen(game));
                    if (GameSettings.soundEnabled)
                        Assets.clickSound.play(1);
                    return;
                }
                // After any type 1 event, including one that misses every button, all pressed
                // offsets are reset.
                startOffset = 0;
                highScoresOffset = 0;
                controlOffset = 0;

            } else if (event.type == 0) {
                // pressed buttons are drawn shifted
                startOffset = 0;
                highScoresOffset = 0;
                controlOffset = 0;
                if (isTouched(event, 20, 8, 70, 70))
                    controlOffset = 5;
                else if (isTouched(event, 60, 415, 360, 70))
                    startOffset = 5;
                else if (isTouched(event, 60, 485, 360, 70))
                    highScoresOffset = 5;
            }

        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0, 255);
        g.drawPixmap(Assets.logo, 60, 125, 255);

        // The panel spans y 415 to 555, and the line at y 485 divides it, which matches the touch
        // rectangles used in update.
        g.drawPanel(60, 415, 360, 140, Color.BLACK, 0x6F007F0E, 255);
        g.drawLine(60, 485, 420, 485, Color.BLACK);

        // Each label is drawn twice, first as a black shadow one pixel down and right, then in
        // yellow. Both copies move with the button's offset.
        g.drawCenteredText(game.getString(R.string.start), 0 + 1 + startOffset, 480 + 1 + startOffset, 462 + 1 + startOffset, 480, Color.BLACK, 30);
        g.drawCenteredText(game.getString(R.string.start), 0 + startOffset, 480 + startOffset, 462 + startOffset, 480, Color.YELLOW, 30);
        g.drawCenteredText(game.getString(R.string.highscores), 0 + 1 + highScoresOffset, 480 + 1 + highScoresOffset, 528 + 1 + highScoresOffset, 480, Color.BLACK, 30);
        g.drawCenteredText(game.getString(R.string.highscores), 0 + highScoresOffset, 480 + highScoresOffset, 528 + highScoresOffset, 480, Color.YELLOW, 30);

        // Sound on uses the sprite at source x 0, and sound off uses the one at x 70.
        if (GameSettings.soundEnabled)
            g.drawPixmapRegion(Assets.buttons, 20 + controlOffset, 8 + controlOffset, 0, 0, 70, 70, 255);
        else
            g.drawPixmapRegion(Assets.buttons, 20 + controlOffset, 8 + controlOffset, 70, 0, 70, 70, 255);
    }

    /**
     * The strict comparisons exclude the border pixels. For example, with x 20 and width 70, only
     * event.x values from 21 through 88 match.
     */
    private boolean isTouched(TouchEvent event, int x, int y, int width, int height) {
        return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
    }

    @Override
    public void pause() {
        game.getSettings().save();
    }

    /**
     * Settings are saved whenever the menu pauses or resumes.
     */
    @Override
    public void resume() {
        game.getSettings().save();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the menu does not handle the back key itself.
        return false;
    }
}
