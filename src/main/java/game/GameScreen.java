/*
 * Runs one play session as a touch-driven state machine over a 480-pixel-wide logical layout. Each
 * frame, update reads the touch events and hands them to the handler for the current GameState.
 * Then present draws the board and the overlay for that same state. In Running, taps on the arrow
 * pad and swipes become turn directions queued on the world's snake, and the world is advanced
 * once per frame. The other states hit-test fixed rectangles that match the panels their draw
 * methods paint. The offset fields are set by the update handlers and read by the draw methods to
 * shift a pressed label.
 */
package game;

import framework.Game;
import framework.Graphics;
import framework.Image;
import framework.Input;
import framework.Screen;

import androidgame.GameActivity;

import com.pellania.snakevsrats.R;
import com.pellania.snakevsrats.SnakeVsRats;

import java.util.List;

public class GameScreen extends Screen
{
    /**
     * The one active value picks both the update handler and the overlay drawn for the frame.
     */
    enum GameState
    {
        Ready, Running, Paused, Control, GameOver, Basket
    }

    private static final int LOGICAL_W = 480;
    /**
     * The four offsets are 0 or 5; a touch down over a button sets one to 5 and the next touch up
     * clears it, so the label is drawn 5 px down-right while pressed. Some are shared between
     * screens: arrowsOffset backs both the pause quit label and the control arrows row, and
     * bothOffset backs the control both row, the basket close button and the game-over close
     * label.
     */
    int continueOffset = 0;
    int arrowsOffset = 0;
    int slidingOffset = 0;
    int bothOffset = 0;
    /**
     * Row and column of the basket cell under the last touch down, or -1 -1 when none. A power-up
     * is used only if the touch up lands on this same cell.
     */
    int[] basketSelection = {-1, -1};
    /**
     * 1 selects arrows only (drags are ignored), 2 selects sliding only (the arrow pad is neither
     * hit-tested nor drawn), and 3 allows both. It is copied back to GameSettings on retry and
     * when resumed after game over.
     */
    int controlMode = 3;
    /**
     * Anchor of the current drag. It is reset on each touch down and moved after each accepted
     * swipe, so one long drag can queue several turns.
     */
    int[] touchStart = {-1, -1};
    GameState state = GameState.Ready;
    int lastScore = 0;
    String scoreText = "0";
    World world;
    /**
     * Becomes 1 once a drag in the current gesture has queued a turn, so the touch up that ends it
     * is not also read as a button or pad tap. It is cleared on touch down.
     */
    int dragging = 0;

    public GameScreen(Game game)
    {
        super(game);
        world = new World();
        // tickInterval is static and so outlives a World instance; it is set back to the starting
        // speed for every new screen.
        World.tickInterval = 0.22f;
        // The game passed in must be a GameActivity here, and a SnakeVsRats in startOnUiThread, or
        // the casts throw.
        controlMode = GameSettings.controlMode;
        ((GameActivity) game).onGameScreenCreated();
    }

    /**
     * Any touch event of any type leaves the ready overlay; the events themselves are not
     * otherwise used.
     */
    private void updateReady(List<Input.TouchEvent> touching)
    {
        if(touching.size() > 0)
        {
            state = GameState.Running;
        }
    }

    // Touch event types: 0 = down, 1 = up, 2 = dragged
    private void updatePause(List<Input.TouchEvent> events)
    {
        // Hit boxes are x in (80, 380] with continue at y [285, 355) and quit at y [355, 425).
        // This is narrower than the 60–420 panel drawn in drawPause. A touch up inside a box acts
        // and returns, so later events in the list are ignored. A touch up anywhere else only
        // clears the pressed look.
        int len = events.size();
        for(int i = 0; i < len; i++)
        {
            Input.TouchEvent event = events.get(i);
            if(event.type == 1)
            {
                if(event.x > 80 && event.x <= 380)
                {
                    if(event.y >= 285 && event.y < 355)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        state = GameState.Running;
                        continueOffset = 0;
                        arrowsOffset = 0;
                        return;
                    }
                    if(event.y >= 355 && event.y < 425)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        // Leaves for the menu; the offset resets that follow affect only this
                        // discarded screen.
                        game.setScreen(new MenuScreen(game));
                        continueOffset = 0;
                        arrowsOffset = 0;
                        return;
                    }
                }
                continueOffset = 0;
                arrowsOffset = 0;
            }
            else if(event.type == 0)
            {
                continueOffset = 0;
                arrowsOffset = 0;
                if(event.x > 80 && event.x <= 380)
                {
                    if(event.y >= 285 && event.y < 355) continueOffset = 5;
                    else if(event.y >= 355 && event.y < 425) arrowsOffset = 5;
                }
            }
        }
    }

    /**
     * Options are 100 px rows starting at y 175. For example, a touch up at y 300 falls in [275,
     * 375) and selects mode 2. A touch up inside the x band but outside every row still returns to
     * Running and keeps the current mode.
     */
    private void updateControl(List<Input.TouchEvent> events)
    {
        int len = events.size();
        for(int i = 0; i < len; i++)
        {
            Input.TouchEvent event = events.get(i);
            if(event.type == 1)
            {
                // A touch up outside the x band is skipped, so the overlay stays open.
                if(event.x < 60 || event.x > 420) continue;
                if(event.y >= 175 && event.y < 275)
                {
                    if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                    controlMode = 1;
                }
                else if(event.y >= 275 && event.y < 375)
                {
                    if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                    controlMode = 2;
                }
                else if(event.y >= 375 && event.y < 475)
                {
                    if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                    controlMode = 3;
                }
                arrowsOffset = 0;
                slidingOffset = 0;
                bothOffset = 0;
                state = GameState.Running;
                return;
            }
            else if(event.type == 0)
            {
                arrowsOffset = 0;
                slidingOffset = 0;
                bothOffset = 0;
                continueOffset = 0;
                if(event.x < 60 || event.x > 420) continue;
                if(event.y >= 175 && event.y < 275)
                {
                    arrowsOffset = 5;
                }
                else if(event.y >= 275 && event.y < 375)
                {
                    slidingOffset = 5;
                }
                else if(event.y >= 375 && event.y < 475)
                {
                    bothOffset = 5;
                }
            }
        }
    }

    /**
     * The grid starts at (95, 285) with cells 50 wide and 57 tall, six columns up to x 395, and
     * three rows up to y 456. For example, a touch at (210, 350) gives x 115 and column 2, and y
     * 65 and row 1. Row 0 maps to power-up 2, row 1 to 3 and row 2 to 4, matching the freeze,
     * magnet and slow counts. The close button at 165–315 by 488–528 lies below the grid, so the
     * two never overlap.
     */
    private void updateBasket(List<Input.TouchEvent> events)
    {
        int len = events.size();
        for(int i = 0; i < len; i++)
        {
            Input.TouchEvent event = events.get(i);
            if(event.type == 1)
            {
                if(event.y > 488 && event.y < 528 && event.x > 165 && event.x < 315)
                {
                    if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                    state = GameState.Running;
                }
                else if(event.y > 285 && event.y < 456 && event.x > 95 && event.x < 95 + 50 * 6)
                {
                    int x = event.x - 95;
                    int y = event.y - 285;
                    int row = y / 57;
                    int col = x / 50;
                    // The cell must also be filled: the column must be below that row's count.
                    // Tapping an empty slot does nothing except clear the selection below.
                    if(basketSelection[0] == row && basketSelection[1] == col)
                    {
                        if((row == 0 && col < world.freezeCount))
                        {
                            world.usePowerUp(2);
                            state = GameState.Running;
                        }
                        else if((row == 1 && col < world.magnetCount))
                        {
                            world.usePowerUp(3);
                            state = GameState.Running;
                        }
                        else if((row == 2 && col < world.slowCount))
                        {
                            world.usePowerUp(4);
                            state = GameState.Running;
                        }
                    }

                }
                bothOffset = 0;
                basketSelection[0] = -1;
                basketSelection[1] = -1;
            }
            else if(event.type == 0)
            {
                bothOffset = 0;
                if(event.y > 488 && event.y < 528 && event.x > 165 && event.x < 315)
                {
                    bothOffset = 5;
                    continue;
                }
                if(event.y > 285 && event.y < 456 && event.x > 95 && event.x < 95 + 50 * 6)
                {
                    int x = event.x - 95;
                    int y = event.y - 285;
                    basketSelection[0] = y / 57;
                    basketSelection[1] = x / 50;
                }
            }
        }
    }

    /**
     * A touch up with no drag in progress is tested in order against pause (x < 70), control
     * (75–145) and basket (x > 405) along the top 85 px, then against the arrow pad. If none is
     * hit and the magnet is active with no animation running, the tap starts a move instead.
     */
    private void updateRunning(List<Input.TouchEvent> events, float deltaTime)
    {
        int len = events.size();
        for(int i = 0; i < len; i++)
        {
            Input.TouchEvent event = events.get(i);
            if(event.type == 1)
            {
                if(dragging == 0)
                {
                    if(event.x < 70 && event.y < 85)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        state = GameState.Paused;
                        return;
                    }
                    if(event.x > 75 && event.x < 145 && event.y < 85)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        state = GameState.Control;
                        return;
                    }
                    if(event.x > 405 && event.y < 85)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        state = GameState.Basket;
                        return;
                    }
                    // The pad covers x 141–340 and y 500–699 around the centre (240, 600); yDiff
                    // is flipped because screen y grows downward. For example, a tap at (300, 560)
                    // gives (60, 40), an angle of about 34°, and direction 3 (right).
                    if(controlMode != 2 && event.y >= 500 && event.y < 700 && event.x > 140 && event.x <= 340)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        int xDiff = event.x - 240;
                        int yDiff = 600 - event.y;
                        int direction = directionOf(xDiff, yDiff);
                        world.snake.queueTurn(direction);
                    }
                    else if(world.magnetActive && !world.animating)
                    {
                        world.startMove();
                    }
                }
            }
            else if(event.type == 0)
            {
                touchStart[0] = event.x;
                touchStart[1] = event.y;
                dragging = 0;
            }
            else if(event.type == 2)
            {
                if(controlMode == 1) continue;
                // Movement of 20 px or less on both axes from the anchor is not a swipe. This
                // keeps jitter from turning the snake.
                if(Math.abs(touchStart[0] - event.x) <= 20 && Math.abs(touchStart[1] - event.y) <= 20)
                {
                    continue;
                }
                // For example, a drag from (100, 300) to (100, 260) gives (0, 40), an angle of
                // 90°, and direction 0 (up).
                int xDiff = event.x - touchStart[0];
                int yDiff = touchStart[1] - event.y;
                int direction = directionOf(xDiff, yDiff);
                world.snake.queueTurn(direction);
                touchStart[0] = event.x;
                touchStart[1] = event.y;
                dragging = 1;
            }
        }
        // The world advances once per frame, after all of this frame's input has been queued.
        world.update(deltaTime);
        if(world.gameOver)
        {
            // The total shown and recorded is score plus penalty. It is recorded once, because the
            // state change stops updateRunning from being called again.
            GameSettings.addScore(world.score + world.penalty);
            state = GameState.GameOver;
        }
        // The score string is rebuilt only when the total changes, not every frame.
        if(lastScore != world.score + world.penalty)
        {
            lastScore = world.score + world.penalty;
            scoreText = "" + lastScore;
        }
    }

    // Directions: 0 = up, 1 = left, 2 = down, 3 = right
    public int directionOf(int x, int y)
    {
        // atan2 returns degrees in [-180, 180]. The range (-45, 45) maps to right, [45, 135] to
        // up, and beyond ±135 to left. What remains, [-135, -45], maps to down. Exact ties at 45
        // and 135 go to up, and -45 goes to down. A zero vector gives 0° and so right.
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        if(angle > -45 && angle < 45) return 3;
        if(angle >= 45 && angle <= 135) return 0;
        if(angle > 135 || angle < -135) return 1;
        return 2;
    }

    @Override
    public void pause() { }

    @Override
    public void resume()
    {
        // Coming back to a running game shows the pause overlay instead of resuming play at once.
        if(state == GameState.Running) state = GameState.Paused;
        if(world.gameOver)
        {
            GameSettings.controlMode = controlMode;
            game.getSettings().save();
        }
    }

    @Override
    public void dispose() { }

    @Override
    public void update(float deltaTime)
    {
        // Key events are read and discarded; only touch events drive this screen.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        if(state == GameState.Ready) updateReady(touchEvents);
        else if(state == GameState.Running) updateRunning(touchEvents, deltaTime);
        else if(state == GameState.Paused) updatePause(touchEvents);
        else if(state == GameState.Control) updateControl(touchEvents);
        else if(state == GameState.Basket) updateBasket(touchEvents);
        else if(state == GameState.GameOver) updateGameOver(touchEvents);
    }

    /**
     * The buttons span x 60–420: retry at y 485–555 and close at 555–625. A touch at exactly y 555
     * counts as close, because close is tested first. Retry does not return, so remaining events
     * in the list are still read by this handler even though the state is now Ready.
     */
    private void updateGameOver(List<Input.TouchEvent> events)
    {
        int len = events.size();
        for(int i = 0; i < len; i++)
        {
            Input.TouchEvent event = events.get(i);
            if(event.type == 1 && dragging == 0)
            {
                if(event.x >= 60 && event.x <= 420)
                {
                    if(event.y >= 555 && event.y <= 625)
                    {
                        if(GameSettings.soundEnabled) Assets.clickSound.play(1.0f);
                        game.setScreen(new MenuScreen(game));
                        startOnUiThread();
                        return;
                    }
                    else if(event.y >= 485 && event.y <= 555)
                    {
                        // The chosen control mode is saved before the world is reset, so it
                        // carries into the next session.
                        GameSettings.controlMode = controlMode;
                        game.getSettings().save();
                        resetGame();
                        startOnUiThread();
                    }
                }
                slidingOffset = 0;
                bothOffset = 0;
            }
            else if(event.type == 0)
            {
                slidingOffset = 0;
                bothOffset = 0;
                dragging = 0;
                if(event.x >= 60 && event.x <= 420)
                {
                    if(event.y >= 555 && event.y <= 625)
                    {
                        bothOffset = 5;
                    }
                    else if(event.y >= 485 && event.y <= 555)
                    {
                        slidingOffset = 5;
                    }
                }
            }
        }
    }

    /**
     * Reuses the same World and snake objects rather than building new ones. It rebuilds a
     * three-segment snake, clears pending turns, zeroes the counters and power-up flags, and
     * restores the starting tick interval. The state becomes Ready, so the next touch begins play.
     */
    private void resetGame()
    {
        world.snake.segments.clear();
        world.snake.pendingTurns.clear();
        world.snake.direction = 0;
        world.snake.segments.add(new Segment(3, 6, 5, 0));
        world.snake.segments.add(new Segment(3, 7, 5, 0));
        world.snake.segments.add(new Segment(3, 8, 5, 0));
        world.gameOver = false;
        world.placePlayer();
        state = GameState.Ready;
        world.spawnPending = false;
        world.targetActive = false;
        world.penalty = 0;
        world.backgroundIndex = 0;
        world.jumpHeight = 12;
        world.moveCount = 0;
        world.freezeCount = 0;
        world.slowCount = 0;
        world.magnetCount = 0;
        world.breakMode = false;
        world.freezeActive = false;
        world.magnetActive = false;
        world.slowActive = false;
        World.tickInterval = 0.22f;
        world.score = 0;
        scoreText = "0";
    }

    @Override
    public void present(float deltaTime)
    {
        Graphics g = game.getGraphics();
        // Order matters: background, then board, then the state overlay, so translucent overlays
        // sit on top of the board.
        g.drawPixmap(Assets.background, 0, 0, 255);
        drawWorld();
        if(state == GameState.Ready) drawReady();
        else if(state == GameState.Running) drawRunning();
        else if(state == GameState.Paused) drawPause();
        else if(state == GameState.Control) drawControls();
        else if(state == GameState.Basket) drawBasket();
        else if(state == GameState.GameOver) drawGameOver();
    }

    private void drawReady()
    {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, LOGICAL_W+1, 726, 0, 150);
        g.drawPixmap(Assets.ready, 60, 285, 255);
    }

    private void drawRunning()
    {
        Graphics g = game.getGraphics();
        g.drawPixmapRegion(Assets.buttons, 0, 4, 70, 140, 70, 70, 255);
        g.drawPixmapRegion(Assets.buttons, 75, 15, 70, 210, 70, 70, 200);
        // Digits advance 34 px, so the text is centred by half of length × 34, and drawText adds
        // 40 more. For example, "120" on a 480-wide screen starts at 240 − 51 = 189, and the first
        // glyph lands at 229.
        drawText(g, scoreText, g.getWidth() / 2 - scoreText.length() * 34 / 2, 14);
    }

    private void drawPause()
    {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, LOGICAL_W+1, 726, 0, 150);
        g.drawPanel(60, 285, 360, 140, 0xFF000000, 0x6F007F0E, 255);
        g.drawLine(60, 355, 60+ 360, 355, 0xFF000000);
        // Each label is drawn twice: first in black 1 px down-right as a shadow, then in yellow.
        // The press offset moves both copies together.
        g.drawCenteredText(game.getString(R.string.continuar), 1+continueOffset, LOGICAL_W+1+continueOffset, 285+47+1+continueOffset, LOGICAL_W, 0xFF000000, 30);
        g.drawCenteredText(game.getString(R.string.continuar), continueOffset, LOGICAL_W + continueOffset, 285+47+continueOffset, LOGICAL_W, 0xFFFFFF00, 30);
        g.drawCenteredText(game.getString(R.string.quit), 1+arrowsOffset, LOGICAL_W+1+arrowsOffset, 285+113+1+arrowsOffset, LOGICAL_W, 0xFF000000, 30);
        g.drawCenteredText(game.getString(R.string.quit), arrowsOffset, LOGICAL_W + arrowsOffset, 285+113+arrowsOffset, LOGICAL_W, 0xFFFFFF00, 30);
    }

    private void drawControls()
    {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, LOGICAL_W + 1, 726, 0, 150);
        g.drawCenteredText(game.getString(R.string.controlsnake), 1,
                LOGICAL_W + 1, 150 + 1, LOGICAL_W, 0xFF000000, 26);
        g.drawCenteredText(game.getString(R.string.controlsnake), 0,
                LOGICAL_W, 150, LOGICAL_W, 0xFFCCCC00, 26);
        g.drawPixmap(Assets.control, 60, 175, 255);
        g.drawText(game.getString(R.string.arrows), 181 + arrowsOffset, 233 + arrowsOffset, 0xFF000000, 22);
        g.drawText(game.getString(R.string.arrows), 180 + arrowsOffset, 232 + arrowsOffset, 0xFFFFFF00, 22);
        g.drawText(game.getString(R.string.sliding), 181 + slidingOffset, 333 + slidingOffset, 0xFF000000, 22);
        g.drawText(game.getString(R.string.sliding), 180 + slidingOffset, 332 + slidingOffset, 0xFFFFFF00, 22);
        g.drawText(game.getString(R.string.both), 181 + bothOffset, 433 + bothOffset, 0xFF000000, 22);
        g.drawText(game.getString(R.string.both), 180 + bothOffset, 432 + bothOffset, 0xFFFFFF00, 22);
        // The darkened band marks the current mode. It uses the same 100 px rows that
        // updateControl hit-tests.
        if(controlMode == 1)
        {
            g.fillRect(60, 175, 360, 100, 0xFF000000, 32);
        }
        else if(controlMode == 2)
        {
            g.fillRect(60, 275, 360, 100, 0xFF000000, 32);
        }
        else if(controlMode == 3)
        {
            g.fillRect(60, 375, 360, 100, 0xFF000000, 32);
        }
    }

    private void drawBasket()
    {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, LOGICAL_W, 725, 0, 150);
        g.drawPanel(60, 250, 360, 300, 0xFF000000, 0x6F007F0E, 255);
        // moveCount decides between the empty message and the icon rows. Each row is capped at 6
        // icons to match the six-column hit grid. The selected icon is drawn 5 px down-right.
        if(world.moveCount == 0)
        {
            g.drawCenteredText(game.getString(R.string.emptybasket), 60, 420, 350, 360, 0xFFFFFF00, 20);
        }
        else
        {
            for(int x = 0; x < world.freezeCount && x < 6; x++)
            {
                if(basketSelection[0] == 0 && basketSelection[1] == x)
                {
                    g.drawPixmap(Assets.ghost, 60 + 35 + x * 50 + 5, 285 + 5, 255);
                }
                else
                {
                    g.drawPixmap(Assets.ghost, 60 + 35 + x * 50, 285, 255);
                }
            }
            for(int x = 0; x < world.magnetCount && x < 6; x++)
            {
                if(basketSelection[0] == 1 && basketSelection[1] == x)
                {
                    g.drawPixmap(Assets.tongue, 60 + 35 + x * 50 + 5, 285 + 57 + 5, 255);
                }
                else
                {
                    g.drawPixmap(Assets.tongue, 60 + 35 + x * 50, 285 + 57, 255);
                }
            }
            for(int x = 0; x < world.slowCount && x < 6; x++)
            {
                if(basketSelection[0] == 2 && basketSelection[1] == x)
                {
                    g.drawPixmap(Assets.speed, 60 + 35 + x * 50 + 5, 285 + 57 * 2 + 5, 255);
                }
                else
                {
                    g.drawPixmap(Assets.speed, 60 + 35 + x * 50, 285 + 57 * 2, 255);
                }
            }
        }
        g.drawPanel(165 + bothOffset, 488 + bothOffset, 150, 40, 0xFF000000, 0xFF007F0E, 255);
        g.drawCenteredText(game.getString(R.string.close), 60 + bothOffset, 420 + bothOffset, 516 + bothOffset, 120, 0xFFFFFF00, 22);
    }

    private void drawGameOver()
    {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, LOGICAL_W, 725, 0, 200);
        g.drawPanel(60, 200, 360, 260, 0xFF000000, 0x6F007F0E, 255);
        g.drawPixmap(Assets.gameOver, 60, 225, 255);
        g.drawPanel(60, 485, 360, 140, 0xFF000000, 0x6F007F0E, 255);
        g.drawLine(60, 555, 60 + 360, 555, 0xFF000000);
        // Shows the same score-plus-penalty total that updateRunning recorded.
        g.drawCenteredText(String.valueOf(world.score + world.penalty), 1, LOGICAL_W + 1, 368, LOGICAL_W, 0xFF000000, 52);
        g.drawCenteredText(String.valueOf(world.score + world.penalty), 0, LOGICAL_W, 368 - 1, LOGICAL_W, 0xFF00AF0E, 52);
        int maxScore = GameSettings.getTopScore();
        g.drawCenteredText(game.getString(R.string.maxscore) + " " + String.valueOf(maxScore), 1, LOGICAL_W + 1, 408, LOGICAL_W, 0xFF000000, 20);
        g.drawCenteredText(game.getString(R.string.maxscore) + " " + String.valueOf(maxScore), 0, LOGICAL_W, 408 - 1, LOGICAL_W, 0xFFFFFF00, 20);
        g.drawCenteredText(game.getString(R.string.retry), 0+1 + slidingOffset, LOGICAL_W+1 + slidingOffset, 555 - 23 +1 + slidingOffset, LOGICAL_W, 0xFF000000, 30);
        g.drawCenteredText(game.getString(R.string.retry), 0 + slidingOffset, LOGICAL_W + slidingOffset, 555 - 23 + slidingOffset, LOGICAL_W, 0xFFFFFF00, 30);
        g.drawCenteredText(game.getString(R.string.close), 0+1 + bothOffset, LOGICAL_W+1 + bothOffset, 555 + 43 +1 + bothOffset, LOGICAL_W, 0xFF000000, 30);
        g.drawCenteredText(game.getString(R.string.close), 0 + bothOffset, LOGICAL_W + bothOffset, 555 + 43 + bothOffset, LOGICAL_W, 0xFFFFFF00, 30);
    }

    /**
     * Glyphs come from a strip with 40 px per digit, so digit d is read from x = d × 40; for
     * example, '7' comes from 280. '.' is read from x 200 and is 10 px wide. Each glyph advances
     * the pen 34 px, so neighbours overlap by 6 px. A space advances 14 px and draws nothing. The
     * input is expected to hold only digits, '.' and spaces.
     */
    public void drawText(Graphics g, String line, int x, int y)
    {
        int len = line.length();
        for(int i = 0; i < len; i++)
        {
            char character = line.charAt(i);

            if(character == ' ')
            {
                x += 14;
                continue;
            }

            int srcX = 0;
            int srcWidth = 0;
            if(character == '.')
            {
                srcX = 200;
                srcWidth = 10;
            }
            else
            {
                srcX = (character - '0') * 40;
                srcWidth = 40;
            }

            // Every glyph is drawn 40 px right of the pen position; drawRunning's centring already
            // assumes this.
            g.drawPixmapRegion(Assets.numbers, x + 40, y, srcX, 0, srcWidth, 50, 255);
            x += 34;
        }
    }

    /**
     * The board uses 32 px cells drawn 85 px below the top bar, over a 15 by 20 grid (480 by 640).
     * When freeze is active, the snake and tongue are drawn at shade 128 instead of 255.
     */
    private void drawWorld()
    {
        int x, y;
        Graphics g = game.getGraphics();
        Snake snake = world.snake;
        Segment head = snake.segments.get(0);
        Tile player = world.player;
        int shade = 255;
        if(world.freezeActive) shade = 128;

        x = player.column * 32;
        y = player.row * 32;
        g.drawPixmap(Assets.rat, x, y + 85, 255);
        // bobOffset is the visible tongue length in pixels. Left and up extend back from the
        // head's position. Right and down start one cell past the head and read the far end of the
        // tongue strip (480 or 640 − bobOffset), so the tip stays at the leading edge.
        if(world.animating)
        {
            // Directions: 0 = up, 1 = left, 2 = down, 3 = right
            if(world.direction == 1)
            {
                g.drawPixmapRegion(Assets.tongueHorizontal, world.headPos[0] - world.bobOffset, world.headPos[1] + 85, 0, 0, world.bobOffset, 32, shade);
            }
            else if(world.direction == 0)
            {
                g.drawPixmapRegion(Assets.tongueVertical, world.headPos[0], world.headPos[1] - world.bobOffset + 85, 0, 0, 32, world.bobOffset, shade);
            }
            else if(world.direction == 3)
            {
                g.drawPixmapRegion(Assets.tongueHorizontal, world.headPos[0] + 32, world.headPos[1] + 85, 480 - world.bobOffset, 32, world.bobOffset, 32, shade);
            }
            else if(world.direction == 2)
            {
                g.drawPixmapRegion(Assets.tongueVertical, world.headPos[0], world.headPos[1] + 85 + 32, 32, 640 - world.bobOffset, 32, world.bobOffset, shade);
            }
        }
        x = head.x * 32;
        y = head.y * 32;
        // The head sprite is picked by the snake's direction from the first four 32 px frames.
        if(snake.direction == 0)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 96, 0, 32, 32, shade);
        }
        else if(snake.direction == 1)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 32, 0, 32, 32, shade);
        }
        else if(snake.direction == 2)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 0, 0, 32, 32, shade);
        }
        else if(snake.direction == 3)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 64, 0, 32, 32, shade);
        }
        int total = snake.segments.size();
        int tailIndex = total - 1;
        // When the last two segments share a cell, the tail sprite is drawn on the earlier one and
        // the duplicate is not drawn. This needs at least two segments.
        if(snake.segments.get(tailIndex).y == snake.segments.get(tailIndex - 1).y &&
           snake.segments.get(tailIndex).x == snake.segments.get(tailIndex - 1).x)
        {
            tailIndex = tailIndex - 1;
        }
        Segment part;
        // Body segments run from index 1 to just before the tail, and each segment's frame value
        // picks a 32 px sprite.
        for(int i = 1; i < tailIndex; i++)
        {
            part = snake.segments.get(i);
            x = part.x * 32;
            y = part.y * 32;
            if(part.frame == 5)
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 288, 0, 32, 32, shade);
            }
            else if(part.frame == 4)
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 192, 0, 32, 32, shade);
            }
            else if(part.frame == 0)
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 224, 0, 32, 32, shade);
            }
            else if(part.frame == 1)
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 256, 0, 32, 32, shade);
            }
            else if(part.frame == 2)
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 160, 0, 32, 32, shade);
            }
            else
            {
                g.drawPixmapRegion(Assets.snake, x, y + 85, 128, 0, 32, 32, shade);
            }
        }
        part = snake.segments.get(tailIndex);
        x = part.x * 32;
        y = part.y * 32;
        // The tail sprite follows the tail segment's own direction; any other value draws the
        // speed icon.
        if(part.direction == 0)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 320, 0, 32, 32, shade);
        }
        else if(part.direction == 2)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 352, 0, 32, 32, shade);
        }
        else if(part.direction == 3)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 416, 0, 32, 32, shade);
        }
        else if(part.direction == 1)
        {
            g.drawPixmapRegion(Assets.snake, x, y + 85, 384, 0, 32, 32, shade);
        }
        else
        {
            g.drawPixmap(Assets.speed, x, y + 85, shade);
        }

        // The arrow pad image is drawn only when pad taps are accepted, matching the controlMode
        // test in updateRunning.
        if(controlMode != 2) g.drawPixmap(Assets.cursor, 160, 520, 150);
        // The basket widget at x 405 follows jumpHeight vertically, and its badge shows moveCount.
        g.drawPixmapRegion(Assets.topBasket, 405,
                world.jumpHeight,
                world.backgroundIndex, 0, 64, 28,
                world.maxShade);
        g.drawPixmap(Assets.botBasket, 405,
                world.jumpHeight + 28,
                world.maxShade);
        g.drawPixmapRegion(Assets.buttons, 455,
                world.jumpHeight + 3,
                0, 70, 20, 20,
                world.maxShade);
        g.drawCenteredText(String.valueOf(world.moveCount), 455, 475, world.jumpHeight + 3+11 + 3, 20, 0xFFFFFF00, 12);

        // posY stacks progress bars 31 px apart in a fixed order: target timer, break, freeze,
        // magnet, slow. Only active ones take a slot. Each bar reads a 230 px band of the progress
        // strip, and its width comes from that timer's alpha.
        int posY = 30;
        if(world.targetActive)
        {
            Image image;
            Tile target = world.food;
            x = target.pixelX;
            y = target.pixelY;
            int type = target.kind;
            if(type == 1)
            {
                image = Assets.rats;
            }
            else if(type == 4)
            {
                image = Assets.speed;
            }
            else if(type == 3)
            {
                image = Assets.tongue;
            }
            else
            {
                image = Assets.ghost;
            }
            g.drawPixmap(image, x - 5, y + 85 - 5, 255);
            g.drawPixmap(Assets.bgProgress, 114, posY + 85, 180);
            // The band is chosen by food kind: kind 1 uses x 0, and kind 4 uses x 690, the same
            // band as the slow bar.
            g.drawPixmapRegion(Assets.progress, 124, posY + 85 + 10, 230 * (type - 1), 0, world.targetTimer.alpha, 10, 180);
            posY += 31;
        }
        if(world.breakMode)
        {
            // In break mode, a rat is drawn on each true cell. The grid is indexed [column
            // 0–14][row 0–19].
            for(int i = 0; i < 15; i++)
            {
                for(int j = 0; j < 20; j++)
                {
                    if(world.grid[i][j])
                    {
                        g.drawPixmap(Assets.rat, i * 32, j * 32+85, 255);
                    }
                }
            }
            g.drawPixmap(Assets.bgProgress, 114, posY + 85, 180);
            g.drawPixmapRegion(Assets.progress, 124, posY + 85 + 10, 0, 0, world.breakTimer.alpha, 10, 180);
            posY += 31;
        }
        if(world.freezeActive)
        {
            g.drawPixmap(Assets.bgProgress, 114, posY + 85, 180);
            g.drawPixmapRegion(Assets.progress, 124, posY + 85 + 10, 230, 0, world.freezeTimer.alpha, 10, 180);
            posY += 31;
        }
        if(world.magnetActive)
        {
            g.drawPixmap(Assets.bgProgress, 114, posY + 85, 180);
            g.drawPixmapRegion(Assets.progress, 124, posY + 85 + 10, 230 * 2, 0, world.magnetTimer.alpha, 10, 180);
            posY += 31;
        }
        if(world.slowActive)
        {
            g.drawPixmap(Assets.bgProgress, 114, posY + 85, 180);
            g.drawPixmapRegion(Assets.progress, 124, posY + 85 + 10, 230 * 3, 0, world.slowTimer.alpha, 10, 180);
        }
    }

    /**
     * Called after the transition ends; the game is restarted only if the activity reports that it
     * needs it.
     */
    private static void afterTransition(SnakeVsRats activity)
    {
        activity.finishTransition();
        if(activity.needsRestart())
        {
            activity.restartGame();
        }
    }

    /**
     * Starts the activity's transition and registers afterTransition to run when it finishes.
     */
    private static void startGame(SnakeVsRats activity)
    {
        activity.beginTransition();
        activity.onTransitionFinished(() ->
        {
            afterTransition(activity);
        });
    }

    /**
     * Posts the transition start to the activity's UI thread through runOnUiThread, rather than
     * running it on the caller's thread.
     */
    private void startOnUiThread()
    {
        SnakeVsRats activity = (SnakeVsRats) game;
        activity.runOnUiThread(() -> startGame(activity));
    }


    /**
     * Back is always consumed. From Control it simply returns to play. Elsewhere, resume pauses a
     * running game and saves the control mode after game over.
     */
    @Override
    public boolean onBackPressed()
    {
        if(state == GameState.Control)
        {
            state = GameState.Running;
            return true;
        }
        resume();
        return true;
    }
}
