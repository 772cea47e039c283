/*
 * Game activity that starts on the loading screen and can restart the game by posting the restart
 * onto the UI thread.
 */
package com.pellania.snakevsrats;

import androidgame.GameActivity;

import framework.Screen;

import game.LoadingScreen;

public class SnakeVsRats extends GameActivity {

	public void restartGame() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				handleGameRestart();
			}
		});
	}

	@Override
	public Screen createInitialScreen() {
		return new LoadingScreen(this);
	}

}
