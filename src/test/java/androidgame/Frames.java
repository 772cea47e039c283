package androidgame;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test access to a GameActivity: its current screen, its frame buffer, one frame of its loop, and
 * touches given in logical pixels and sent through its view.
 */
public final class Frames {
    /**
     * Starts the activity, lets its loop run until the menu shows, then pauses it so that the test
     * steps the frames itself.
     */
    public static <T extends GameActivity> ActivityController<T> start(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        controller.pause();
        step(controller.get(), 0.01f);
        return controller;
    }

    public static Screen screen(GameActivity activity) {
        return activity.screen;
    }

    public static Bitmap frameBuffer(GameActivity activity) {
        return activity.frameBuffer;
    }

    public static boolean running(GameActivity activity) {
        return activity.running;
    }

    public static void step(GameActivity activity, float deltaTime) {
        activity.frame(deltaTime);
    }

    /**
     * Sends a touch of type 0 down, 1 up or 2 dragged at a logical point.
     */
    public static void touch(GameActivity activity, int type, int x, int y) {
        int action = type == 0 ? MotionEvent.ACTION_DOWN : type == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        float viewX = (x + 0.5f) * activity.view.getWidth() / GameActivity.WIDTH;
        float viewY = (y + 0.5f) * activity.view.getHeight() / GameActivity.HEIGHT;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
        activity.view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap: down and up at the same point, then one frame.
     */
    public static void tap(GameActivity activity, int x, int y) {
        touch(activity, 0, x, y);
        touch(activity, 1, x, y);
        step(activity, 0.01f);
    }
}
