/*
 * Screen that shows the five stored scores using digit sprites. The text lines are built once in
 * the constructor from GameSettings.scores. Tapping the top-left corner or pressing the back key
 * returns to the menu.
 */
package game;

import android.graphics.Color;

import framework.Game;
import framework.Graphics;
import framework.Input.TouchEvent;
import framework.Screen;

import com.pellania.snakevsrats.R;

import java.util.List;

public class HighScoresScreen extends Screen {
    String[] scoreLines;

    public HighScoresScreen(Game game) {
        super(game);
        scoreLines = new String[5];
        for (int i = 0; i < 5; i++)
            scoreLines[i] = i + 1 + ". " + GameSettings.scores[i];
    }

    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and not used.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            // Only events of type 1 act here, which is the same type that triggers the buttons in
            // MenuScreen.
            if (event.type != 1)
                continue;
            // back button in the top-left corner
            if (event.x < 90 && event.y < 85) {
                if (GameSettings.soundEnabled)
                    Assets.clickSound.play(1);
                game.setScreen(new MenuScreen(game));
                return;
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0, 255);
        // A black copy offset by one pixel is drawn first, so the yellow heading appears to cast a
        // shadow.
        g.drawCenteredText(game.getString(R.string.weekly), 1, 1 + 480, 150, 480, Color.BLACK, 30);
        g.drawCenteredText(game.getString(R.string.weekly), 0, 480, 150, 480, Color.YELLOW, 30);
        int y = 185;
        for (int i = 0; i < 5; i++) {
            drawText(g, scoreLines[i], 20, y);
            y += 50;
        }
        // Back button sprite, taken from the buttons sheet at source (0,210) with a size of 70 by
        // 70.
        g.drawPixmapRegion(Assets.buttons, 20, 7, 0, 210, 70, 70, 255);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Each digit is drawn from the numbers strip at source x digit*40 with a width of 40. A dot
     * comes from x 400 with a width of 20, and a space only advances 40px. For example, "1. 30"
     * takes the 1 from x 40, the dot from x 400, skips the space, then takes the 3 from x 120 and
     * the 0 from x 0.
     */
    public void drawText(Graphics g, String line, int x, int y) {
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);

            if (character == ' ') {
                x += 40;
                continue;
            }

            int srcX = 0;
            int srcWidth = 0;
            if (character == '.') {
                srcX = 400;
                srcWidth = 20;
            } else {
                srcX = (character - '0') * 40;
                srcWidth = 40;
            }

            g.drawPixmapRegion(Assets.numbers, x, y, srcX, 0, srcWidth, 50, 255);
            x += srcWidth;
        }
    }

    @Override
    public boolean onBackPressed() {
        game.setScreen(new MenuScreen(game));
        return true;
    }
}
