/*
 * Touches and key presses arrive from the view's listeners and are buffered until the game thread
 * drains them. Touches are first rescaled to logical pixels. The lock on this object guards both
 * lists. Each drain hands back a copy and empties the buffer, so every event is returned once.
 */
package androidgame;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled from view to logical pixels, and its key presses until the
 * game loop takes them.
 */
class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    private final List<Integer> keyEvents = new ArrayList<>();
    private final int width;
    private final int height;

    AndroidInput(View view, int width, int height) {
        this.width = width;
        this.height = height;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        // Key events only reach the view while it has focus, which this requests even in touch
        // mode.
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = 0;
                break;
            case MotionEvent.ACTION_UP:
                touchEvent.type = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = 2;
                break;
            // Other actions, such as a second finger or a cancel, are consumed but not queued.
            default:
                return true;
        }
        // Scales view pixels to logical pixels and truncates. For example, x 300 on a
        // 960-pixel-wide view with width 480 becomes 150.
        touchEvent.x = (int) (event.getX() * width / view.getWidth());
        touchEvent.y = (int) (event.getY() * height / view.getHeight());
        synchronized (this) {
            touchEvents.add(touchEvent);
        }
        return true;
    }

    @Override
    public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are kept; key-ups are dropped.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            keyEvents.add(keyCode);
        // The back key goes on to the activity.
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        return take(touchEvents);
    }

    @Override
    public synchronized List<Integer> getKeyEvents() {
        return take(keyEvents);
    }

    private static <T> List<T> take(List<T> events) {
        // The caller's lock covers both the copy and the clear, so no event can be added between
        // them and lost.
        List<T> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }
}
