/*
 * Gives screens input, graphics, audio, settings, strings and screen switching.
 */
package framework;

import game.GameSettings;

public interface Game {
    Input getInput();

    Graphics getGraphics();

    Audio getAudio();

    GameSettings getSettings();

    void setScreen(Screen screen);

    String getString(int resId);
}
