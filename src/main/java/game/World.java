/*
 * Runs the state of a snake game on a 15 by 20 cell board: the snake, a tile it eats for points
 * (player), a special tile (food) of kinds 1 to 4, and timed effects. update(delta) drives each
 * frame: it advances the slide, jump and move animations, steps the snake once per elapsed
 * tickInterval, resolves what the head lands on, then counts down the effect timers. The grid
 * array is shared scratch space: placeFood and placePlayer rebuild it as an occupancy map, while
 * scatterBlocks leaves only blocks in it for break mode, so these calls overwrite each other's
 * contents. startMove must run before updateMove, since it fills headPos, direction and
 * moveDistance.
 */
package game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World {
	/**
	 * Seconds between snake steps; being static, one value is shared by every World and is not
	 * reset by the constructor.
	 */
	static float tickInterval = 0.22f;
	
	/**
	 * Starts off the board at (-1, -1); the constructor places it with placePlayer.
	 */
	public Tile player = new Tile(-1, -1, 0);
	public boolean gameOver = false;
	public int score = 0;
	
	boolean freezeActive = false;
	boolean magnetActive = false;
	boolean slowActive = false;
	boolean breakMode = false;
	boolean targetActive = false;
	boolean animating = false;
	boolean turnPending = false;
	
	int direction = 0;
	int moveDistance = 0;
	int bobOffset = 0;
	/**
	 * Holds the head cell when startMove begins, then is scaled by 32 to pixels for the rest of
	 * the move.
	 */
	int[] headPos = { 0, 0 };
	
	int jumpHeight = 12;
	int maxShade = 255;
	int backgroundIndex = 0;
	
	boolean sliding = false;
	boolean jumping = false;
	float slideCurve = 0.0f;
	int[] slideOffset = { 0, 0 };
	
	int moveCount = 0;
	int freezeCount = 0;
	int magnetCount = 0;
	int slowCount = 0;
	
	int pendingBonus = 0;
	int blockCount = 0;
	int penalty = 0;
	/**
	 * The tickInterval from before a slow effect, put back when slowTimer expires.
	 */
	float savedTickInterval = 0.0f;
	float slideDuration = 0.0f;
	
	boolean spawnPending = false;
	Tile food = new Tile(-1, -1, 1);
	/**
	 * Flat list of x, y pairs: each head cell where the snake hit itself while freeze was active,
	 * rechecked when freeze ends.
	 */
	public List<Integer> pendingCells = new ArrayList<>();
	/**
	 * Each effect counts as over when its timer's alpha reaches 0 in update.
	 */
	FadeEffect targetTimer = new FadeEffect(3.7f);
	FadeEffect breakTimer = new FadeEffect(5.0f);
	FadeEffect freezeTimer = new FadeEffect(10.0f);
	FadeEffect magnetTimer = new FadeEffect(15.0f);
	FadeEffect slowTimer = new FadeEffect(8.0f);
	/**
	 * Indexed [x][y], with x in 0..14 and y in 0..19, matching how segment cells are written.
	 */
	boolean[][] grid = new boolean[15][20];
	Random random = new Random();
	/**
	 * Time not yet spent on snake steps; update drains it in tickInterval chunks.
	 */
	float tickAccumulator = 0.0f;
	float slideTime = 0.0f;
	float moveTime = 0.0f;
	public Snake snake = new Snake();

	public World() {
		placePlayer();
	}

	/**
	 * Kind 1 starts break mode with fresh blocks; any other kind launches the slide, which credits
	 * a charge of that kind when it finishes in updateSlide.
	 */
	private void collectBreakPower() {
		if (food.kind == 1) {
			breakTimer.reset();
			scatterBlocks();
			// Move the player off the board while blocks are active
			player.column = 1024;
			player.row = 1024;
			targetActive = false;
			breakMode = true;
		} else {
			startSlide();
		}
	}

	/**
	 * Marks snake and player cells, then starts 7 columns and 10 rows from the head, or the same
	 * distance back when that would pass the edge. For a head at (10, 5), 17 is off the board so x
	 * = 3, and 15 fits so y = 15. Both branches end with the same scan, which only moves when the
	 * start cell is taken, stepping x and wrapping into the next y.
	 */
	private void placeFood(int type) {
		for (int y = 0; y < 15; y++)
			for (int x = 0; x < 20; x++)
				grid[y][x] = false;
		int i = 0;
		for (int len = snake.segments.size(); i < len; ++i) {
			Segment part = snake.segments.get(i);
			grid[part.x][part.y] = true;
		}
		grid[player.column][player.row] = true;
		Segment head = snake.segments.get(0);

		int x;
		if (head.x + 7 < 15)
			x = head.x + 7;
		else
			x = head.x - 7;

		int y;
		if (head.y + 10 < 20)
			y = head.y + 10;
		else
			y = head.y - 10;

		if (!grid[x][y]) {
			while (grid[x][y]) {
				if (++x >= 15) {
					if (++y >= 20)
						y = 0;
					x = 0;
				}
			}

			food.column = x;
			food.row = y;
			food.pixelX = x * 32;
			food.pixelY = y * 32;
			food.kind = type;
		} else {
			while (grid[x][y]) {
				if (++x >= 15) {
					if (++y >= 20)
						y = 0;
					x = 0;
				}
			}

			food.column = x;
			food.row = y;
			food.pixelX = x * 32;
			food.pixelY = y * 32;
			food.kind = type;
		}
	}

	/**
	 * A speed-up returns early, so a score that also divides by 30, such as 300, queues no spawn
	 * that time. With score 60 and penalty 0, 60 is not a multiple of 100 but is one of 30, so a
	 * special tile is queued unless one is showing or break mode is on.
	 */
	private void scorePoint() {
		score += 10;
		snake.grow();
		// 300 segments fill all 15 × 20 cells, so the game ends instead of placing a new tile.
		if (snake.segments.size() == 300) {
			gameOver = true;
		} else {
			placePlayer();
			// Speed-up tracks score plus penalty in steps of 100. savedTickInterval drops too, so
			// ending a slow effect keeps the faster pace. The tick stops at 0.02.
			if ((penalty + score) % 100 == 0 && (tickInterval - 0.02f) > 0.01f) {
				tickInterval -= 0.02f;
				savedTickInterval -= 0.02f;
				return;
			}

			if (score % 30 == 0 && !(targetActive | breakMode)) {
				spawnPending = true;
			}
		}
	}

	/**
	 * Sets up a parabolic flight from the food's pixel position to the point (437, -73): dx and dy
	 * are the offsets to that point, and slideCurve is chosen so remainingX squared over
	 * 4·slideCurve equals -dy at the start. The duration is the straight-line distance at 600
	 * pixels per second; for food at pixel (32, 64), dx = -405, dy = -137, the distance is about
	 * 428 and the slide lasts about 0.71 s.
	 */
	public void startSlide() {
		int dx = food.pixelX - 437;
		int dy = 12 - (food.pixelY + 85);
		slideOffset[0] = dx;
		slideOffset[1] = dy;
		slideCurve = (float) (-1.0f * (Math.pow(dx, 2.0) / (4.0f * dy)));
		slideDuration = (float) Math.hypot(dx, dy) / 600.0f;
		slideTime = 0.0f;
		sliding = true;
	}

	/**
	 * Reuses slideTime, which updateSlide has reset to 0, so jumpHeight rises from 12 to 27 at
	 * 0.15 s and falls back to 12 at 0.3 s, when jumping stops.
	 */
	public void updateJump(float delta) {
		slideTime += delta;
		jumpHeight = (int) (Math.sin(slideTime / 0.3f * Math.PI) * 15) + 12;
		if (slideTime > 0.3f)
			jumping = false;
	}

	public void updateSlide(float delta) {
		slideTime += delta;
		int dx;
		int dy;
		// Under one cell of horizontal offset, the tile just moves vertically in proportion to
		// elapsed time.
		if (Math.abs(slideOffset[0]) < 32) {
			dx = 0;
			dy = (int) (slideTime / slideDuration * slideOffset[1]);
		} else {
			// x advances linearly, and dy = slideOffset[1] + remainingX squared / (4·slideCurve):
			// 0 at the start, where remainingX = dx, and the full offset at the end, where it is
			// 0.
			int traveled = (int) (slideTime / slideDuration * slideOffset[0]);
			int remainingX = slideOffset[0] - traveled;
			dx = slideOffset[0] - remainingX;
			dy = slideOffset[1]
					- (int) (Math.pow(remainingX, 2.0) / (slideCurve * 4.0f)) * -1;
		}

		// On finishing, the tile's kind adds a stored charge: 2 freeze, 3 magnet, 4 slow.
		if (slideTime > slideDuration) {
			slideTime = 0.0f;
			sliding = false;
			targetActive = false;
			jumping = true;
			if (food.kind == 2)
				freezeCount++;
			else if (food.kind == 3)
				magnetCount++;
			else if (food.kind == 4)
				slowCount++;
			moveCount++;
			updateBackdrop();
		}

		food.pixelX = food.column * 32 - dx;
		food.pixelY = food.row * 32 + dy;
	}

	/**
	 * This method is utilized when one of the three abilities is consumed.
	 * 
	 * @param type
	 *            : Ability type
	 */
	public void usePowerUp(int type) {
		// Each type spends one stored charge only if one is left, switching its effect on and
		// restarting its timer.
		if (type == 2) {
			if (freezeCount > 0) {
				--freezeCount;
				freezeActive = true;
				freezeTimer.reset();
			}
		} else if (type == 3) {
			if (magnetCount > 0) {
				--magnetCount;
				magnetActive = true;
				magnetTimer.reset();
			}
		} else if (type == 4) {
			if (slowCount > 0) {
				--slowCount;
				slowActive = true;
				slowTimer.reset();
				// Slow takes 0.1 s off the tick, so 0.22 becomes 0.12 until slowTimer expires and
				// the saved value returns.
				savedTickInterval = tickInterval;
				// If this drops below 0.02, a floor of 0.02 is used instead.
				tickInterval = (float) (tickInterval - 0.1);
				if (tickInterval < 0.02f) {
					tickInterval = 0.02f;
				}
			}
		}

		moveCount--;
		if (GameSettings.soundEnabled) {
			Assets.clickSound.play(1.0f);
		}
		// Refreshes the backdrop, since a count may have dropped to 0.
		updateBackdrop();
	}

	/**
	 * This method generates block formations.
	 */
	public void scatterBlocks() {
		for (int y = 0; y < 15; y++)
			for (int x = 0; x < 20; x++)
				grid[y][x] = false;
		// Snake cells are marked only so the next pass can keep them clear: it sets every snake
		// cell false and turns each free cell into a block with a 1 in 10 chance (nextInt(10) is
		// above 8 only for 9), counting blocks in blockCount.
		for (int i = 0, len = snake.segments.size(); i < len; ++i) {
			Segment part = snake.segments.get(i);
			grid[part.x][part.y] = true;
		}
		blockCount = 0;
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 20; x++) {
				if (!grid[y][x]) {
					if (random.nextInt(10) > 8) {
						grid[y][x] = true;
						blockCount++;
					} else {
						grid[y][x] = false;
					}
				} else
					grid[y][x] = false;
			}
		}
	}

	public void placePlayer() {
		for (int y = 0; y < 15; y++)
			for (int x = 0; x < 20; x++)
				grid[y][x] = false;
		int i = 0;
		for (int len = snake.segments.size(); i < len; ++i) {
			Segment part = snake.segments.get(i);
			grid[part.x][part.y] = true;
		}

		// The special tile's cell counts as taken only while it is showing.
		if (targetActive) {
			grid[food.column][food.row] = true;
		}

		// Picks a random start cell, then scans along x, wrapping into the next y and back to y =
		// 0, until it finds the first free cell.
		int x = random.nextInt(15);
		int y = random.nextInt(20);
		while (grid[x][y]) {
			x++;
			if (x >= 15) {
				x = 0;
				y++;
				if (y >= 20)
					y = 0;
			}
		}
		player.column = x;
		player.row = y;
		player.kind = 0;
	}

	public void startMove() {
		moveTime = 0.0f;
		animating = true;
		turnPending = true;
		direction = snake.direction;
		headPos[0] = snake.segments.get(0).x;
		headPos[1] = snake.segments.get(0).y;

		if (GameSettings.soundEnabled)
			Assets.whipSound.play(1);
		// Direction 1 moves toward smaller x, 0 toward smaller y, 3 toward larger x, and any other
		// value toward larger y. moveDistance is counted in cells: in break mode, to the nearest
		// block in that line, scanning from the head's own cell; otherwise to the player tile if
		// it lies ahead, else to the food tile, else to the board edge. A head at (5, 8) moving in
		// direction 1 with the player at (2, 8) gives 3 cells, later 96 pixels.
		if (direction == 1) {
			if (breakMode) {
				boolean found = false;
				int i = headPos[0];
				do {
					if (i < 0)
						break;
					if (grid[i][headPos[1]]) {
						found = true;
						break;
					}
					i--;
				} while (true);
				if (found)
					moveDistance = headPos[0] - i;
				else
					moveDistance = headPos[0];
			} else if (headPos[1] == player.row
					&& headPos[0] > player.column) {
				moveDistance = headPos[0] - player.column;
			} else if (headPos[1] == food.row && headPos[0] > food.column)
				moveDistance = headPos[0] - food.column;
			else
				moveDistance = headPos[0];
		} else if (direction == 0) {
			if (breakMode) {
				boolean found = false;
				int j = headPos[1];
				do {
					if (j < 0)
						break;
					if (grid[headPos[0]][j]) {
						found = true;
						break;
					}
					j--;
				} while (true);
				if (found)
					moveDistance = headPos[1] - j;
				else
					moveDistance = headPos[1];
			} else if (headPos[0] == player.column
					&& headPos[1] > player.row) {
				moveDistance = headPos[1] - player.row;
			} else if (headPos[0] == food.column && headPos[1] > food.row)
				moveDistance = headPos[1] - food.row;
			else
				moveDistance = headPos[1];
		} else if (direction == 3) {
			if (breakMode) {
				boolean found = false;
				int i = headPos[0];
				do {
					if (i >= 15)
						break;
					if (grid[i][headPos[1]]) {
						found = true;
						break;
					}
					++i;
				} while (true);
				if (found)
					moveDistance = i - headPos[0];
				else
					moveDistance = 14 - headPos[0];
			} else if (headPos[1] == player.row
					&& headPos[0] < player.column) {
				moveDistance = player.column - headPos[0];
			} else if (headPos[1] == food.row && headPos[0] < food.column)
				moveDistance = food.column - headPos[0];
			else
				moveDistance = 14 - headPos[0];
		} else if (breakMode) {
			boolean found = false;
			int j = headPos[1];
			do {
				if (j >= 20)
					break;
				if (grid[headPos[0]][j]) {
					found = true;
					break;
				}
				++j;
			} while (true);
			if (found)
				moveDistance = j - headPos[1];
			else
				moveDistance = 19 - headPos[1];
		} else if (headPos[0] == player.column && headPos[1] < player.row) {
			moveDistance = player.row - headPos[1];
		} else if (headPos[0] == food.column && headPos[1] < food.row)
			moveDistance = food.row - headPos[1];
		else
			moveDistance = 19 - headPos[1];
		// Converts everything to pixels for updateMove.
		headPos[0] *= 32;
		headPos[1] *= 32;
		moveDistance *= 32;
	}

	public void updateMove(float delta) {
		moveTime += delta;
		// The offset swings out to moveDistance at 0.11 s and back to 0 at 0.22 s, so the move
		// reaches its target halfway through.
		bobOffset = (int) (Math.sin(moveTime / 0.22f * Math.PI) * moveDistance);
		// Once, at the midpoint, the cell moveDistance away is resolved: scoring the player tile,
		// collecting the special tile, or in break mode clearing a block and ending break mode
		// when none are left.
		if (turnPending && moveTime > 0.11f) {
			turnPending = false;
			int targetX;
			int targetY;
			if (direction == 1) {
				targetX = (headPos[0] - moveDistance) / 32;
				targetY = headPos[1] / 32;
			} else if (direction == 0) {
				targetX = headPos[0] / 32;
				targetY = (headPos[1] - moveDistance) / 32;
			} else if (direction == 3) {
				targetX = (headPos[0] + moveDistance) / 32;
				targetY = headPos[1] / 32;
			} else {
				targetX = headPos[0] / 32;
				targetY = (headPos[1] + moveDistance) / 32;
			}

			if (!breakMode) {
				if (player.column == targetX && player.row == targetY)
					scorePoint();
				else if (targetActive && food.column == targetX && food.row == targetY)
					collectBreakPower();
			} else if (grid[targetX][targetY]) {
				grid[targetX][targetY] = false;
				if (--blockCount < 1) {
					breakMode = false;
					placePlayer();
				}
			}

		}

		if (moveTime > 0.22f) {
			animating = false;
		}
	}

	public void update(float delta) {
		if (gameOver) {
			return;
		} else {
			// A running slide takes priority; the jump only advances after it ends.
			if (sliding)
				updateSlide(delta);
			else if (jumping)
				updateJump(delta);
			if (animating)
				updateMove(delta);
			tickAccumulator += delta;

			// Fixed-step loop: a long frame can run several snake steps, each one spending one
			// tickInterval.
			while (tickAccumulator > tickInterval) {
				tickAccumulator -= tickInterval;
				if (spawnPending) {
					placeFood(random.nextInt(4) + 1);
					targetTimer.reset();
					targetActive = true;
					spawnPending = false;
				}
				// At most one queued turn is applied per step, after the direction in effect is
				// remembered.
				snake.inputDirection = snake.direction;
				if (snake.pendingTurns.size() > 0)
					snake.direction = snake.pendingTurns.remove(0);
				snake.move();
				// The else below belongs to the freeze check: with freeze on, hitting itself does
				// not end the game, and the head cell is saved in pendingCells instead.
				if (snake.collidesWithSelf())
					if (!freezeActive) {
						if (GameSettings.soundEnabled) {
							Assets.bittenSound.play(1.0f);
						}

						gameOver = true;
						return;

					} else {
						pendingCells.add(Integer
								.valueOf(snake.segments.get(0).x));
						pendingCells.add(Integer
								.valueOf(snake.segments.get(0).y));
					}

				Segment head = snake.segments.get(0);
				if (head.x == player.column && head.y == player.row) {
					scorePoint();
					if (GameSettings.soundEnabled)
						Assets.eatSound.play(1);
				} else if (targetActive && head.x == food.column
						&& head.y == food.row) {
					collectBreakPower();
					if (GameSettings.soundEnabled)
						Assets.punchSound.play(1);
				} else if (breakMode && grid[head.x][head.y]) {
					penalty += 10;
					snake.grow();
					if (snake.segments.size() == 300) {
						gameOver = true;
						return;
					} else {
						if (GameSettings.soundEnabled)
							Assets.eatSound.play(1);
						grid[head.x][head.y] = false;
						penalty += 10;
						if (--blockCount < 1) {
							breakMode = false;
							placePlayer();
						}

						if ((score + penalty) % 100 == 0
								&& (tickInterval - 0.02f) > 0.01f) {
							tickInterval -= 0.02f;
							savedTickInterval -= 0.02f;
						}
					}
				}
			}

			// The special tile's timer pauses while the tile slides.
			if (targetActive && !sliding) {
				targetTimer.update(delta);
				if (targetTimer.alpha == 0)
					targetActive = false;
			}

			if (breakMode) {
				breakTimer.update(delta);
				if (breakTimer.alpha == 0) {
					placePlayer();
					breakMode = false;
				}
			}

			if (freezeActive) {
				freezeTimer.update(delta);
				if (freezeTimer.alpha == 0) {
					// Reads cells back in x, y pairs; any cell still covered by the snake ends the
					// game, otherwise the list ends empty.
					while (pendingCells.size() > 0) {
						int cx = pendingCells.remove(0);
						int cy = pendingCells.remove(0);
						if (snake.isOverlapping(cx, cy)) {
							if (GameSettings.soundEnabled)
								Assets.bittenSound.play(1);
							gameOver = true;
							return;
						}
					}
					freezeActive = false;
				}
			}

			if (magnetActive) {
				magnetTimer.update(delta);
				if (magnetTimer.alpha == 0)
					magnetActive = false;
			}

			if (slowActive) {
				slowTimer.update(delta);
				if (slowTimer.alpha == 0) {
					// The restored value already includes any speed-ups earned during the slow
					// effect.
					tickInterval = savedTickInterval;
					slowActive = false;
				}
			}

		}
	}

	public void updateBackdrop() {
		// Encodes which charges are held as decimal digits (freeze 100, magnet 10, slow 1), so
		// each of the 8 combinations maps to its own multiple of 64. For example, freeze plus slow
		// gives 101 and index 320, and no charges give 0.
		int bonus = 0;
		if (freezeCount > 0)
			bonus += 100;
		if (magnetCount > 0)
			bonus += 10;
		if (slowCount > 0)
			bonus += 1;
		if (bonus == 100)
			backgroundIndex = 64;
		else if (bonus == 10)
			backgroundIndex = 128;
		else if (bonus == 1)
			backgroundIndex = 192;
		else if (bonus == 110)
			backgroundIndex = 256;
		else if (bonus == 101)
			backgroundIndex = 320;
		else if (bonus == 11)
			backgroundIndex = 384;
		else if (bonus == 111)
			backgroundIndex = 448;
		else
			backgroundIndex = 0;
	}
}
