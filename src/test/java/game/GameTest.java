package game;

import android.graphics.Bitmap;

import androidgame.Frames;

import com.pellania.snakevsrats.SnakeVsRats;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts SnakeVsRats at its menu with fresh settings; the test then steps its frames.
 */
public abstract class GameTest {
    ActivityController<SnakeVsRats> controller;
    SnakeVsRats activity;

    @Before
    public void startAtMenu() {
        GameSettings.scores = new int[]{0, 0, 0, 0, 0};
        GameSettings.controlMode = 2;
        controller = Frames.start(SnakeVsRats.class);
        activity = controller.get();
    }

    Object screen() {
        return Frames.screen(activity);
    }

    void tap(int x, int y) {
        Frames.tap(activity, x, y);
    }

    void step(float deltaTime) {
        Frames.step(activity, deltaTime);
    }

    /**
     * Opens the game from the menu, puts the rat out of the snake's way and starts the game with a
     * first touch.
     */
    GameScreen play(int controlMode) {
        GameSettings.controlMode = controlMode;
        tap(240, 450);
        GameScreen game = (GameScreen) screen();
        game.world.player.column = 10;
        game.world.player.row = 0;
        tap(240, 300);
        return game;
    }

    /**
     * Coils the snake so that its next move bites its own body.
     */
    void biteNext(World world) {
        world.snake.segments.clear();
        int[][] cells = {{5, 5}, {5, 6}, {6, 6}, {6, 5}, {6, 4}};
        for (int[] cell : cells)
            world.snake.segments.add(new Segment(cell[0], cell[1], 5, 3));
        world.snake.direction = 3;
        world.player.column = 0;
        world.player.row = 0;
        step(0.23f);
    }

    /**
     * Counts the pixels of a colour, give or take the 4 or 5 bits a channel of the images, in a
     * rectangle of the frame buffer.
     */
    int count(int rgb, int left, int top, int right, int bottom) {
        Bitmap frame = Frames.frameBuffer(activity);
        int found = 0;
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++) {
                int pixel = frame.getPixel(x, y);
                boolean near = true;
                for (int shift = 0; shift < 24; shift += 8)
                    near &= Math.abs((rgb >> shift & 0xFF) - (pixel >> shift & 0xFF)) <= 16;
                if (near)
                    found++;
            }
        return found;
    }
}
