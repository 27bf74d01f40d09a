/*
 * Lets LudoGame drive any screen through one type: each screen must supply the lifecycle methods,
 * while the online message hooks have empty bodies so that only an online screen needs to override
 * them.
 */
package com.sylanix.ludo.main;

import com.badlogic.gdx.InputAdapter;
import com.sylanix.ludo.main.data.GameData;

/**
 * A screen of the game: LudoGame creates it, hands it the input, calls createScreen once the
 * surface exists, start when the players are set, and update on every frame. The online calls do
 * nothing on an offline screen.
 */
public abstract class Screen extends InputAdapter {

	public abstract void createScreen();

	public abstract void start();

	public abstract void update(float delta);

	public abstract boolean isGameOver();

	public abstract void handleExitEvent();

	public abstract void destroy();

	/**
	 * Called when the local seat is known; the default ignores it, so an offline screen has no
	 * seat of its own.
	 */
	public void setThisPlayerType(GameData.CoinType thisPlayerType) {
	}

	public void diceThrownDataReceived(int result, float startPointX, float startPointY, float endPointX, float endPointY) {
	}

	public void coinChoosenDataReceived(int coinNo) {
	}

	public void playerDisconnectionDataReceived(GameData.CoinType playerType) {
	}
}
