/*
 * Loads every asset into Assets and reads the saved settings during its first update, then
 * switches to the menu. All of the loading therefore happens synchronously within one frame, and
 * present draws nothing. While this screen is active, the back key is reported as handled.
 */
package game;

import framework.Game;
import framework.Graphics;
import framework.Graphics.PixmapFormat;
import framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();


        // The background is loaded without an alpha channel (RGB565), while the other images keep
        // their alpha in ARGB4444.
        Assets.background = g.newImage("image/background.png", PixmapFormat.RGB565);
        Assets.logo = g.newImage("image/logo.png", PixmapFormat.ARGB4444);
        Assets.progress = g.newImage("image/progress.png", PixmapFormat.ARGB4444);
        Assets.bgProgress = g.newImage("image/bg_progress.png", PixmapFormat.ARGB4444);
        Assets.control = g.newImage("image/control.png", PixmapFormat.ARGB4444);
        Assets.buttons = g.newImage("image/buttons.png", PixmapFormat.ARGB4444);
        Assets.numbers = g.newImage("image/numbers.png", PixmapFormat.ARGB4444);
        Assets.ready = g.newImage("image/ready.png", PixmapFormat.ARGB4444);
        Assets.gameOver = g.newImage("image/gameover.png", PixmapFormat.ARGB4444);
        Assets.snake = g.newImage("image/snake.png", PixmapFormat.ARGB4444);
        Assets.topBasket = g.newImage("image/top_basket.png", PixmapFormat.ARGB4444);
        Assets.botBasket = g.newImage("image/bot_basket.png", PixmapFormat.ARGB4444);
        Assets.tongueHorizontal = g.newImage("image/tongue_hor.png", PixmapFormat.ARGB4444);
        Assets.tongueVertical = g.newImage("image/tongue_ver.png", PixmapFormat.ARGB4444);
        Assets.rat = g.newImage("image/rat.png", PixmapFormat.ARGB4444);
        Assets.rats = g.newImage("image/rats.png", PixmapFormat.ARGB4444);
        Assets.speed = g.newImage("image/speed.png", PixmapFormat.ARGB4444);
        Assets.ghost = g.newImage("image/ghost.png", PixmapFormat.ARGB4444);
        Assets.tongue = g.newImage("image/tongue.png", PixmapFormat.ARGB4444);
        Assets.cursor = g.newImage("image/cursor.png", PixmapFormat.ARGB4444);

        // Sounds are loaded through the game's audio object rather than the graphics object.
        Assets.clickSound = game.getAudio().newSound("audio/click.mp3");
        Assets.eatSound = game.getAudio().newSound("audio/eat.mp3");
        Assets.bittenSound = game.getAudio().newSound("audio/bitten.mp3");
        Assets.whipSound = game.getAudio().newSound("audio/whip.mp3");
        Assets.punchSound = game.getAudio().newSound("audio/punch.mp3");

        // load reads the static preferences, so the GameSettings behind game.getSettings() must
        // already have been constructed. Loading before the menu is created means MenuScreen sees
        // the saved sound flag.
        game.getSettings().load();



        // Replacing the screen ends the loading, so the next frame runs the menu instead of
        // loading everything again.
        game.setScreen(new MenuScreen(game));
    }

    @Override
    public void present(float deltaTime) {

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

    @Override
    public boolean onBackPressed() {
        // The back key is reported as handled without any action, so it does nothing during
        // loading.
        return true;
    }

}
