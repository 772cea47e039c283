/*
 * Places items and blocks right in front of the snake and runs whole ticks to check their effects:
 * when an item shows and for how long, the block-eating mode, items sliding into the basket and
 * being used there, and the whip. itemAhead and steps set up the board and step the frames; play
 * and count come from GameTest.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsTest extends GameTest {
    /**
     * Puts an item of the kind on the cell the snake, heading up, enters on the next tick.
     */
    void itemAhead(World world, int kind) {
        Segment head = world.snake.segments.get(0);
        // (y + 19) % 20 is the row above the head with wrap-around, for example 19 when the head
        // is on row 0; the rat moves 5 columns over so it is not in the way.
        world.food = new Tile(head.x, (head.y + 19) % 20, kind);
        world.targetActive = true;
        world.player.column = (head.x + 5) % 15;
    }

    void steps(int count, float deltaTime) {
        for (int i = 0; i < count; i++)
            step(deltaTime);
    }

    @Test
    public void everyThirtyPointsAnItemShowsForAWhile() {
        World world = play(2).world;
        // The snake heads up from (3, 6), so the first tick eats the rat at (3, 5): 20 plus 10
        // reaches 30 and an item spawn is queued.
        world.score = 20;
        world.player.column = 3;
        world.player.row = 5;
        step(0.23f);
        assertTrue(world.spawnPending);
        world.player.column = 10;
        step(0.23f);
        assertTrue(world.targetActive);
        // The item still shows 15 ticks after it appeared and is gone 2 ticks later.
        steps(15, 0.23f);
        assertTrue(world.targetActive);
        steps(2, 0.23f);
        assertFalse(world.targetActive);
    }

    @Test
    public void kindOneStartsBreakModeWithBlocksToEat() {
        World world = play(2).world;
        itemAhead(world, 1);
        step(0.23f);
        assertTrue(world.breakMode);
        Segment head = world.snake.segments.get(0);
        // A block is put on the next cell only if break mode has not already placed one there, so
        // blockCount keeps matching the grid.
        if (!world.grid[head.x][head.y - 1]) {
            world.grid[head.x][head.y - 1] = true;
            world.blockCount++;
        }
        step(0.23f);
        // Eating the block costs a penalty of 20 and grows the snake to four segments; head is the
        // same Segment object, now on the block's cell, which is then empty.
        assertEquals(20, world.penalty);
        assertEquals(4, world.snake.segments.size());
        assertFalse(world.grid[head.x][head.y]);
        // Break mode is over within 23 more ticks.
        steps(23, 0.23f);
        assertFalse(world.breakMode);
    }

    @Test
    public void itemsSlideIntoTheBasketAndArePickedThere() {
        GameScreen game = play(2);
        World world = game.world;
        tap(440, 40);
        assertEquals(GameScreen.GameState.Basket, game.state);
        // The yellow pixels in this strip are there while the basket is empty and gone once it
        // holds items.
        assertTrue(count(0xFFFF00, 60, 320, 420, 360) > 20);
        tap(240, 510);
        assertEquals(GameScreen.GameState.Running, game.state);

        // Kinds 2 to 4 each slide into the basket, and 15 steps of 0.1 s are enough for each slide
        // to end.
        for (int kind = 2; kind <= 4; kind++) {
            itemAhead(world, kind);
            step(0.23f);
            assertTrue(world.sliding);
            steps(15, 0.1f);
            assertFalse(world.sliding);
        }
        assertEquals(3, world.moveCount);
        assertEquals(448, world.backgroundIndex);

        tap(440, 40);
        assertEquals(0, count(0xFFFF00, 60, 320, 420, 360));
        assertTrue(count(0xE8F8FF, 95, 285, 145, 335) > 100);
        // The left column of the basket uses one item per row: y 300 freeze, y 350 magnet, y 410
        // slow.
        tap(120, 300);
        assertTrue(world.freezeActive);
        tap(440, 40);
        tap(120, 350);
        assertTrue(world.magnetActive);
        // With the magnet on, a touch starts the animation, aimed the way the snake is heading.
        tap(300, 300);
        assertTrue(world.animating);
        assertEquals(world.snake.direction, world.direction);
        tap(440, 40);
        tap(120, 410);
        assertTrue(world.slowActive);
        // Using all three items brings moveCount from 3 back to 0, and the basket closes to a
        // running game each time.
        assertEquals(0, world.moveCount);
        assertEquals(GameScreen.GameState.Running, game.state);
    }

    @Test
    public void theWhipLeavesAnItemWhoseTimeIsUp() {
        World world = play(2).world;
        itemAhead(world, 1);
        // The item lies ahead but is no longer active, so the whip with the magnet on must not
        // start break mode.
        world.targetActive = false;
        world.magnetActive = true;
        tap(300, 300);
        step(0.12f);
        assertFalse(world.breakMode);
    }
}
