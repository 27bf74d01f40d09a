/*
 * Owns the drawing objects that screens share through its public fields: the camera, the sprite
 * batch and the sprite cache. It picks a screen class by name and builds it by reflection. It is
 * also the two-way link between that screen and the host: online moves coming in are passed down
 * to the screen, and moves going out, along with wins, are passed up to IGameEventListener. All
 * the forwarding methods except isGameOver need create to have run, because only create sets the
 * screen.
 */
package com.sylanix.ludo.main.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.Screen;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.utils.IGameEventListener;
import com.sylanix.ludo.main.utils.ImageLoader;

/**
 * The game the activity hosts: it builds the screen named in GameConstants.PACKAGE_NAME_SCREENS
 * (GameScreen offline, GameScreenOL online), draws it every frame and passes the activity's calls
 * on to it. Every texture is loaded on the render thread when the game is created, so the calls
 * the activity makes from its own thread need no GL.
 */
public class LudoGame implements ApplicationListener {

	/**
	 * Set by setGameData; LudoGame itself never reads it.
	 */
	public GameData data;
	public IGameEventListener gameListener;
	public float screenWidth, screenHeight;
	public OrthographicCamera camera;
	public SpriteBatch spriteBatch;
	public SpriteCache spriteCache;

	private final boolean isOnline;
	/**
	 * Null until create runs.
	 */
	private Screen screen;

	public LudoGame(IGameEventListener gameListener, boolean isOnline) {
		this.gameListener = gameListener;
		this.isOnline = isOnline;
	}

	public void setGameData(GameData data) {
		this.data = data;
	}

	@Override
	public void create() {
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		camera = new OrthographicCamera(screenWidth, screenHeight);
		// Centres the camera on the screen so that world coordinates run from 0,0 at the lower
		// left up to the width and height; for example, an 800x480 screen puts the camera at
		// 400,240.
		camera.position.set(screenWidth / 2, screenHeight / 2, 0);
		spriteBatch = new SpriteBatch();
		spriteCache = new SpriteCache();
		// Loaded before the screen is built, so the screen's constructor and createScreen can
		// already find their textures by name.
		ImageLoader.load();

		// With isOnline false this is PACKAGE_NAME_SCREENS followed by ".GameScreen". The class
		// must have a public constructor taking a LudoGame.
		String screenName = GameConstants.PACKAGE_NAME_SCREENS + (isOnline ? ".GameScreenOL" : ".GameScreen");
		try {
			screen = (Screen) Class.forName(screenName).getConstructor(LudoGame.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			// Any reflection failure, such as a missing class, a missing constructor or a
			// constructor that throws, stops startup with the class name in the message.
			throw new GdxRuntimeException("Cannot create " + screenName, e);
		}
		// Input is routed to the screen before createScreen runs.
		Gdx.input.setInputProcessor(screen);
		screen.createScreen();
	}

	@Override
	public void render() {
		// The seconds since the last frame drive the screen. resize, pause and resume below do
		// nothing, so update is the only per-frame call the screen receives.
		screen.update(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The screen is destroyed first, while the batch, the cache and the textures it may use
		// still exist. ImageLoader.dispose comes last and frees every texture, so the next game
		// loads its own.
		screen.destroy();
		spriteBatch.dispose();
		spriteCache.dispose();
		ImageLoader.dispose();
	}

	public void startGame() {
		screen.start();
	}

	public void setThisPlayer(GameData.CoinType coinType) {
		screen.setThisPlayerType(coinType);
	}

	public boolean isGameOver() {
		// The null check lets the host ask before create has run, and the answer is then false.
		return screen != null && screen.isGameOver();
	}

	public void handleExitEvent() {
		screen.handleExitEvent();
	}

	public void diceThrownDataReceived(int result, float startPointX, float startPointY, float endPointX, float endPointY) {
		screen.diceThrownDataReceived(result, startPointX, startPointY, endPointX, endPointY);
	}

	public void coinChoosenDataReceived(int coinNo) {
		screen.coinChoosenDataReceived(coinNo);
	}

	public void playerDisconnectionDataReceived(GameData.CoinType coinType) {
		screen.playerDisconnectionDataReceived(coinType);
	}

	public void thisOnlinePlayerHasWonWith(int totalPlayersLeft) {
		// A local online win goes straight to the host listener; the screen is not told.
		gameListener.playerHasWon(totalPlayersLeft);
	}

	public void sendDiceThrownData(int result, float startPointX, float startPointY, float endPointX, float endPointY) {
		gameListener.sendDiceThrownData(result, startPointX, startPointY, endPointX, endPointY);
	}

	public void sendCoinChoosenData(int coinNo) {
		gameListener.sendCoinChoosenData(coinNo);
	}
}
