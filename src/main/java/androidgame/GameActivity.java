package androidgame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;

import framework.Audio;
import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import game.GameSettings;

/**
 * Runs the current screen on a game loop thread: each frame updates it and presents it into a
 * 480 x 726 frame buffer, which is then drawn scaled onto the view.
 */
public abstract class GameActivity extends Activity implements Game, Runnable {
    static final int WIDTH = 480;
    static final int HEIGHT = 726;
    static final long TRANSITION_MILLIS = 300;

    Bitmap frameBuffer;
    SurfaceView view;
    Graphics graphics;
    Input input;
    Audio audio;
    GameSettings settings;
    Screen screen;
    volatile boolean running;
    private Thread loop;
    /**
     * Uptime at which the fade over the game began, or 0 while there is no transition.
     */
    long transitionStart;
    private final Rect viewRect = new Rect();

    public abstract Screen createInitialScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        view = new SurfaceView(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawFrameBuffer(canvas);
            }
        };
        view.setWillNotDraw(false);
        input = new AndroidInput(view, WIDTH, HEIGHT);
        audio = new AndroidAudio(this);
        settings = new GameSettings(getPreferences(MODE_PRIVATE));
        screen = createInitialScreen();
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
        handleGameRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        try {
            loop.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            screen.pause();
            if (isFinishing())
                screen.dispose();
        }
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            frame(deltaTime);
            Canvas canvas = view.getHolder().lockCanvas();
            if (canvas != null) {
                drawFrameBuffer(canvas);
                view.getHolder().unlockCanvasAndPost(canvas);
            } else {
                // No surface yet: the view draws the frame buffer itself, about 60 times a second.
                view.postInvalidate();
                SystemClock.sleep(16);
            }
        }
    }

    synchronized void frame(float deltaTime) {
        screen.update(deltaTime);
        screen.present(deltaTime);
        if (transitionStart != 0) {
            long left = TRANSITION_MILLIS - (SystemClock.uptimeMillis() - transitionStart);
            if (left > 0)
                graphics.fillRect(0, 0, WIDTH, HEIGHT, 0, (int) (255 * left / TRANSITION_MILLIS));
        }
    }

    private void drawFrameBuffer(Canvas canvas) {
        viewRect.set(0, 0, view.getWidth(), view.getHeight());
        canvas.drawBitmap(frameBuffer, null, viewRect, null);
    }

    @Override
    public synchronized void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public void onBackPressed() {
        synchronized (this) {
            if (screen.onBackPressed())
                return;
        }
        finish();
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public GameSettings getSettings() {
        return settings;
    }

    /**
     * Called when the menu opens; a subclass may react to it.
     */
    public void onMenuOpened() {
    }

    /**
     * Called when a game screen is created; a subclass may react to it.
     */
    public void onGameScreenCreated() {
    }

    /**
     * Starts a short fade over the game.
     */
    public void beginTransition() {
        transitionStart = SystemClock.uptimeMillis();
    }

    /**
     * Runs the callback once, on the UI thread, when the fade has ended.
     */
    public void onTransitionFinished(Runnable callback) {
        view.postDelayed(callback, TRANSITION_MILLIS);
    }

    public void finishTransition() {
        transitionStart = 0;
    }

    /**
     * True when the game loop is not running.
     */
    public boolean needsRestart() {
        return !running;
    }

    /**
     * Starts the game loop thread.
     */
    public void handleGameRestart() {
        running = true;
        loop = new Thread(this);
        loop.start();
    }
}
