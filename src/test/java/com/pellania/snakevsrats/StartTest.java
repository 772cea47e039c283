package com.pellania.snakevsrats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidgame.Frames;

import game.MenuScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: SnakeVsRats runs its own game loop for two seconds, LoadingScreen loads everything
 * and the menu shows; what the screen shows is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startLoadsEverythingAndShowsTheMenu() throws Exception {
        ActivityController<SnakeVsRats> controller = Robolectric.buildActivity(SnakeVsRats.class).setup();
        SnakeVsRats activity = controller.get();
        // About two seconds; a slow machine gets up to twenty to reach the menu.
        for (int i = 0; i < 40 || !(Frames.screen(activity) instanceof MenuScreen) && i < 400; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause();
        assertTrue(Frames.screen(activity) instanceof MenuScreen);
        Bitmap screen = Frames.frameBuffer(activity);
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
        // The sound button shows its "on" icon, the logo its own colour over the background.
        assertNear(0x2E9E3E, screen.getPixel(25, 12));
        assertNear(0xE08A1E, screen.getPixel(240, 250));
        assertNear(0x2E4A2E, screen.getPixel(5, 700));
    }

    /**
     * The images are decoded with 4 or 5 bits a channel.
     */
    private static void assertNear(int rgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(rgb >> shift & 0xFF, pixel >> shift & 0xFF, 16);
    }
}
