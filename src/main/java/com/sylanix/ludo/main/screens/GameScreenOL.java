/*
 * Runs the online multiplayer Ludo match screen: createScreen builds the cached background, the
 * scaled board sprite, the fonts and a randomly picked exit overlay, and start later adds a
 * GameBoardOL actor to the stage, so createScreen must come first and every callback that touches
 * gameBoard must come after start. The board and the network layer call back through the listener
 * methods to change the instruction text, the score labels and the turn state, while this player's
 * moves are passed on to LudoGame. One GameStates field routes input: to the board on this
 * player's turn, to the popup while asking, and to the exit overlay while paused.
 */
package com.sylanix.ludo.main.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.Screen;
import com.sylanix.ludo.main.actors.GameBoardOL;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData.CoinType;
import com.sylanix.ludo.main.game.LudoGame;
import com.sylanix.ludo.main.sprites.GamePopupWindow;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.IBoardEventListener;
import com.sylanix.ludo.main.utils.ImageLoader;

public class GameScreenOL extends Screen implements IBoardEventListener, TweenCallback {

	/**
	 * Input routing by state: PLAYING_SELF passes touches to the board, PLAYING_OPPONENT and
	 * GAME_OVER ignore them, ASK_USER sends them to the popup and PAUSE to the exit overlay.
	 */
	public enum GameStates {
		PLAYING_SELF, PLAYING_OPPONENT, GAME_OVER, PAUSE, ASK_USER
	}

	public LudoGame _game;

	/**
	 * Id returned by endCache for the full-screen background, drawn first on every frame in
	 * update.
	 */
	private int cacheId;

	private GameStates status;

	/**
	 * State held before the pause overlay opened, put back by the overlay's resume half.
	 */
	private GameStates prevStatus;

	private GamePopupWindow popupWindow;

	/**
	 * Instruction text position, recomputed by showInstruction each time the text changes.
	 */
	private float messageX = 0, messageY = 0;

	/**
	 * Score label anchors: X1 is the board's left column and X2 its right, Y1 lies near the
	 * board's bottom edge and Y2 near its top, giving yellow at (X1,Y1), green (X1,Y2), red
	 * (X2,Y2) and blue (X2,Y1).
	 */
	protected float scoreX1 = 0, scoreX2 = 0, scoreY1 = 0, scoreY2 = 0;

	private GameBoardOL gameBoard;

	private Stage stage;

	private GameSprite gameBoardSprite;

	/**
	 * Image-name suffix picked by screen width, used for the board image and passed to
	 * GameBoardOL.
	 */
	public String appendix;

	/**
	 * Set in touchDown when a popup button is hit and acted on in touchUp, so a button only fires
	 * when both the press and the release happen in ASK_USER.
	 */
	private boolean isOKButtonPressed = false, isCancelButtonPressed = false;

	/**
	 * Drawn every frame; the score strings stay empty until updatePlayerScore or a disconnection
	 * fills them.
	 */
	private String yellowPlayerScore, redPlayerScore, bluePlayerScore, greenPlayerScore, message;

	/**
	 * messageFont only ever points at one of the four colour fonts, chosen per current player.
	 */
	private BitmapFont messageFont, messageRedFont, messageYellowFont, messageGreenFont, messageBlueFont, popupFont;

	private boolean isGameOver = false;

	private GameSprite exitOption;

	// Exit option no
	private int exitOptionNo;

	// Constructor
	public GameScreenOL(LudoGame game) {
		// Only stores the game; all resources are built later in createScreen.
		this._game = game;
	}

	// Create the game
	@Override
	public void createScreen() {
		// Set the speed of the coin
		GameConstants.COIN_MOVE_SPEED = _game.data.coinMovingSpeed;

		// Set appendix (suffix of the image names for this screen size)
		setAppendix();

		// The fonts must exist before showInstruction at the end of this method, which measures
		// text with messageRedFont.
		setBitmapFont();

		// Set required images
		gameBoardSprite = new GameSprite("board" + appendix, 0, 0);

		// Load exit app option
		exitOptionNo = MathUtils.random(0, 4);

		// MathUtils.random(0, 4) includes both ends, so every value has a case; the same number is
		// later passed to appPressed.
		switch (exitOptionNo) {
		case 0:
			exitOption = new GameSprite("exitOptionCoins", 0, 0);
			break;
		case 1:
			exitOption = new GameSprite("exitOptionMatch", 0, 0);
			break;
		case 2:
			exitOption = new GameSprite("exitOptionNokia", 0, 0);
			break;
		case 3:
			exitOption = new GameSprite("exitOptionSnL", 0, 0);
			break;
		case 4:
			exitOption = new GameSprite("exitOptionSpace", 0, 0);
			break;
		}

		// Resize the exit option size
		exitOption.width = Math.min(exitOption.skin.getRegionWidth() * 2, _game.screenWidth * 9 / 10);
		exitOption.height = ((exitOption.width / exitOption.skin.getRegionWidth()) * exitOption.skin.getRegionHeight());

		// Centres the overlay on the screen in both directions.
		exitOption.x = ((_game.screenWidth - exitOption.width) / 2);
		exitOption.y = ((_game.screenHeight - exitOption.height) / 2);
		// Resize the board size

		float actualBoardScaleFactor = getBoardScaleFactor();

		// The factor was computed from the unscaled sprite width, which is why it is read once
		// before the width is overwritten here.
		gameBoardSprite.width = actualBoardScaleFactor * gameBoardSprite.width;
		gameBoardSprite.height = actualBoardScaleFactor * gameBoardSprite.height;

		gameBoardSprite.x = ((_game.screenWidth - gameBoardSprite.width) / 2);
		// Places the board's top edge one tenth of the screen height below the screen top, e.g.
		// screen height 800 and board height 480 give y = 800 - 480 - 80 = 240.
		gameBoardSprite.y = (_game.screenHeight - gameBoardSprite.height) - (0.10f * _game.screenHeight);

		// Set the game background image

		_game.spriteCache.beginCache();
		// Caches one full-screen background texture chosen by the board type setting.
		switch (_game.data.boardType) {
		case WOOD:
			_game.spriteCache.add(ImageLoader.getTexture("woodBoard"), 0, 0, _game.screenWidth,
					_game.screenHeight);
			break;
		case PAPER:
			_game.spriteCache.add(ImageLoader.getTexture("paperBoard"), 0, 0, _game.screenWidth,
					_game.screenHeight);
			break;
		case WHITE:
			_game.spriteCache.add(ImageLoader.getTexture("whiteBoard"), 0, 0, _game.screenWidth,
					_game.screenHeight);
			break;
		}
		cacheId = _game.spriteCache.endCache();

		// The stage shares the game camera, so stage actors line up with what spriteBatch draws.
		stage = new Stage(new ScreenViewport(_game.camera));
		stage.getViewport().setCamera(_game.camera);
		// Set scores
		yellowPlayerScore = "";
		redPlayerScore = "";
		greenPlayerScore = "";
		bluePlayerScore = "";

		// Score anchors are fixed fractions of the scaled board, e.g. a board at x 0 and 480 wide
		// gives scoreX1 about 58.6 and scoreX2 about 351.6.
		scoreX1 = gameBoardSprite.x + (0.12207031f * gameBoardSprite.width);
		scoreX2 = gameBoardSprite.x + (0.73242187f * gameBoardSprite.width);

		scoreY1 = gameBoardSprite.y + (0.034179688f * gameBoardSprite.height);
		scoreY2 = gameBoardSprite.y + (0.98632812f * gameBoardSprite.height);

		// Set message font
		// Pick a font
		messageFont = messageGreenFont;

		// screen created
		showInstruction("Initializing Online Multiplayer Room... Please Wait!...");
		// Signals readiness only after the sprites, fonts and first instruction are in place.
		_game.gameListener.screenCreated();

	}

	// Start the game
	// Initialize the game board and let this player play first
	@Override
	public void start() {
		// The board shares the scaled board sprite and ad height; status starts as PLAYING_SELF
		// until setThisPlayerType works out whose turn it is.
		gameBoard = new GameBoardOL(_game.data, getBoardScaleFactor(), gameBoardSprite, appendix, _game.screenWidth,
				_game.screenHeight, getAdHeight(), this);
		stage.addActor(gameBoard);
		status = GameStates.PLAYING_SELF;
	}

	@Override
	public void setThisPlayerType(CoinType thisPlayerType) {

		gameBoard.setThisPlayer(thisPlayerType);

		// Once this device's colour is known, the turn state is recomputed against the board's
		// current player.
		movedToNextPlayer();
	}

	@Override
	public void movedToNextPlayer() {
		// Only switches between the two playing states, so a turn change during a pause, a popup
		// or game over leaves status untouched; resuming from the overlay calls this again to
		// catch up.
		if (status == GameStates.PLAYING_OPPONENT || status == GameStates.PLAYING_SELF) {
			if (gameBoard.currentPlayer != gameBoard.thisPlayer) {
				status = GameStates.PLAYING_OPPONENT;
			} else {
				status = GameStates.PLAYING_SELF;
			}
		}
	}

	@Override
	public void coinChoosenDataReceived(int coinNo) {
		gameBoard.coinChoosenDataReceived(coinNo);
	}

	/**
	 * Target width is the smaller of twice LARGEST_BOARD_SIZE and the screen width, divided by the
	 * sprite's current width, e.g. a 480-wide screen, a larger cap and a 512-wide image give 480 /
	 * 512 = 0.9375.
	 */
	private float getBoardScaleFactor() {
		float longestScreenDimension = Math.min(GameConstants.LARGEST_BOARD_SIZE * 2, _game.screenWidth);
		return longestScreenDimension / gameBoardSprite.width;
	}

	// Update the game Sprites
	@Override
	public void update(float delta) {
		// Clear the screen
		Gdx.gl.glClearColor(255, 255, 255, 0);
		// glClearColor clamps each component to 0..1, so the 255 values clear to white.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Both the cache and the batch take the same camera matrix, so background and board stay
		// aligned.
		_game.camera.update();
		_game.spriteBatch.setProjectionMatrix(_game.camera.combined);
		_game.spriteCache.setProjectionMatrix(_game.camera.combined);

		// Draw order is background, board image, texts, then stage actors, so later layers cover
		// earlier ones.
		_game.spriteCache.begin();
		_game.spriteCache.draw(cacheId);
		_game.spriteCache.end();

		_game.spriteBatch.begin();

		// Draw the background sprite
		_game.spriteBatch.draw(gameBoardSprite.skin, gameBoardSprite.x, gameBoardSprite.y, gameBoardSprite.width,
				gameBoardSprite.height);

		// Display the text
		messageFont.draw(_game.spriteBatch, message, messageX, messageY);

		// Display the score
		messageYellowFont.draw(_game.spriteBatch, yellowPlayerScore, scoreX1, scoreY1);
		messageGreenFont.draw(_game.spriteBatch, greenPlayerScore, scoreX1, scoreY2);
		messageRedFont.draw(_game.spriteBatch, redPlayerScore, scoreX2, scoreY2);
		messageBlueFont.draw(_game.spriteBatch, bluePlayerScore, scoreX2, scoreY1);

		_game.spriteBatch.end();

		// Stage actors advance by the frame time from Gdx.graphics, not by the delta argument.
		stage.act(Gdx.graphics.getDeltaTime());

		stage.draw();

		// Draw the exit option when paused
		if (status == GameStates.PAUSE) {
			// Drawn after the stage so the paused overlay covers the board and its actors.
			_game.spriteBatch.begin();
			_game.spriteBatch.draw(exitOption.skin, exitOption.x, exitOption.y, exitOption.width, exitOption.height);
			_game.spriteBatch.end();
		}
	}

	/**
	 * Tween completion events are received but ignored.
	 */
	@Override
	public void onEvent(int arg0, BaseTween<?> arg1) {

	}

	/**
	 * Loads the four colour fonts from files named by the size suffix, e.g. "l" gives
	 * fonts/ludogfontl.fnt for green.
	 */
	private void loadFonts(String type) {
		messageRedFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofont" + type + ".fnt", Files.FileType.Internal),
				Gdx.files.getFileHandle("fonts/ludofont" + type + ".png", Files.FileType.Internal), false);
		messageBlueFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludobfont" + type + ".fnt", Files.FileType.Internal),
				Gdx.files.getFileHandle("fonts/ludobfont" + type + ".png", Files.FileType.Internal), false);
		messageGreenFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludogfont" + type + ".fnt", Files.FileType.Internal),
				Gdx.files.getFileHandle("fonts/ludogfont" + type + ".png", Files.FileType.Internal), false);
		messageYellowFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludoyfont" + type + ".fnt", Files.FileType.Internal),
				Gdx.files.getFileHandle("fonts/ludoyfont" + type + ".png", Files.FileType.Internal), false);
	}

	/**
	 * Width tiers pick the colour font size, while the popup font comes from one tier larger, e.g.
	 * width 600 loads the "l" colour fonts and ludofontvl for the popup.
	 */
	private void setBitmapFont() {
		if (_game.screenWidth <= 320) {
			loadFonts("vs");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofonts.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofonts.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 480) {
			loadFonts("s");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontm.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontm.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 540) {
			loadFonts("m");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontl.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 720) {
			loadFonts("l");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontvl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontvl.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 800) {
			loadFonts("vl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontxl.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 1080) {
			loadFonts("xl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontxxl.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 1200) {
			loadFonts("xxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontxxxl.png", Files.FileType.Internal), false);
		} else if (_game.screenWidth <= 1440) {
			loadFonts("xxxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxxl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontxxxxl.png", Files.FileType.Internal), false);
		} else {
			loadFonts("xxxxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxxxl.fnt", Files.FileType.Internal),
					Gdx.files.getFileHandle("fonts/ludofontxxxxxl.png", Files.FileType.Internal), false);
		}
	}

	// Sets the appendix to be added depending upon the screen width
	private void setAppendix() {
		// set appendix
		if (_game.screenWidth < 320) {
			// Bounds here are strict, unlike setBitmapFont's, so a width of exactly 320 gets "S"
			// images but "vs" fonts.
			appendix = "VS";
		} else if (_game.screenWidth < 480) {
			appendix = "S";
		} else if (_game.screenWidth < 720) {
			appendix = "M";
		} else if (_game.screenWidth < 800) {
			appendix = "ML";
		} else {
			appendix = "L";
		}
	}

	// Returns the height of the ad to be displayed
	public float getAdHeight() {
		// Height tiers map to ad heights, e.g. 720 gives 75 and 1100 gives 150.
		return (_game.screenHeight <= 360) ? 35 : (_game.screenHeight <= 480) ? 50 : (_game.screenHeight <= 800) ? 75 : (_game.screenHeight <= 1000) ? 90 : (_game.screenHeight <= 1200) ? 150 : 180;
	}

	@Override
	public void setCurrentPlayerCoinType(CoinType coinType) {
		// The instruction text takes the current player's colour.
		switch (coinType) {
		case YELLOW:
			messageFont = messageYellowFont;
			break;
		case GREEN:
			messageFont = messageGreenFont;
			break;
		case RED:
			messageFont = messageRedFont;
			break;
		case BLUE:
			messageFont = messageBlueFont;
			break;
		}
	}

	@Override
	public void showInstruction(String message) {
		this.message = message;
		// Centres the text horizontally and places it twice its own height above the board top,
		// e.g. screen 480 and text width 300 give x = 90.
		GlyphLayout bounds = new GlyphLayout(messageRedFont, message);
		messageX = (_game.screenWidth - bounds.width) * 0.5f;
		messageY = gameBoardSprite.y + gameBoardSprite.height + (bounds.height * 2);
	}

	@Override
	public void playerHasWon(CoinType coin) {
		// Only the device whose own colour won reports the win, with the number of players in the
		// match.
		if (gameBoard.thisPlayer.data.coinType == coin) {
			_game.thisOnlinePlayerHasWonWith(gameBoard.getTotalPlayersPlaying());
		}
	}

	@Override
	public void gameOver(boolean isTerminated) {
		// Leaving the playing states also stops movedToNextPlayer from changing status again.
		status = GameStates.GAME_OVER;

		isGameOver = true;
		showInstruction("Game is over!!!");
		gameBoard.updateGameData();
		_game.gameListener.gameOver(_game.data, isTerminated);
	}

	@Override
	public void updatePlayerScore(GamePlayer player) {
		// Labels read as the player name followed by the score in brackets, e.g. "name (40%)".
		switch (player.data.coinType) {
		case YELLOW:
			yellowPlayerScore = player.data.playerName + " (" + player.score + "%)";
			break;
		case GREEN:
			greenPlayerScore = player.data.playerName + " (" + player.score + "%)";
			break;
		case RED:
			redPlayerScore = player.data.playerName + " (" + player.score + "%)";
			break;
		case BLUE:
			bluePlayerScore = player.data.playerName + " (" + player.score + "%)";
			break;
		}
	}

	@Override
	public void updatePlayerStates(GamePlayer player) {
		// Game data is refreshed before the listener receives it, then the label is redrawn.
		gameBoard.updateGameData();
		_game.gameListener.scoreUpdated(_game.data);
		updatePlayerScore(player);
	}

	@Override
	public void displayPopup(boolean askToCutCoin) {
		// Switches input to the popup; the window takes the negation of askToCutCoin as its flag.
		status = GameStates.ASK_USER;
		popupWindow = new GamePopupWindow(_game.screenWidth, _game.screenHeight, popupFont, !askToCutCoin);
		stage.addActor(popupWindow);
		popupWindow.setVisible(true);
	}

	public void cancelPopup() {
		// Always hands the turn back to this player, since only this player's own moves open the
		// popup.
		status = GameStates.PLAYING_SELF;
		popupWindow.setVisible(false);
		popupWindow.remove();
		popupWindow = null;
	}

	// Handle the touch events going on the screen
	/**
	 * Called when a finger was lifted or a mouse button was released.
	 * 
	 * @param x
	 *            horizontal screen position
	 * @param y
	 *            vertical screen position
	 * @param pointer
	 *            the finger on a multi-touch device or pointer id on desktop
	 * @param button
	 *            the mouse button
	 * 
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// In ASK_USER this completes a popup press started in touchDown; false leaves the event
		// unconsumed.
		if (status == GameStates.PLAYING_SELF) {
			gameBoard.touchUp(x, y);
		} else if (status == GameStates.ASK_USER) {
			if (isOKButtonPressed) {
				gameBoard.okButtonPressed();
				cancelPopup();
			}
			if (isCancelButtonPressed) {
				gameBoard.cancelButtonPressed();
				cancelPopup();
			}

			// Cleared so a later release without a new press does nothing.
			isOKButtonPressed = false;
			isCancelButtonPressed = false;
		}

		return false;
	}

	@Override
	public void sendCoinChoosenData(int coinNo) {
		// Forwards this player's chosen coin to the game for sending.
		_game.sendCoinChoosenData(coinNo);
	}

	@Override
	public void sendDiceThrownData(int result, float startPointX, float startPointY, float endPointX, float endPointY) {
		_game.sendDiceThrownData(result, startPointX, startPointY, endPointX, endPointY);
	}

	@Override
	public void diceThrownDataReceived(int result, float startPointX, float startPointY, float endPointX,
			float endPointY) {
		// Replays an opponent's throw on the board from the received result and path points.
		gameBoard.diceThrownDataReceived(result, startPointX, startPointY, endPointX, endPointY);
	}

	@Override
	public void playerDisconnectionDataReceived(CoinType playerType) {
		// The board handles the leaving player first, then that colour's label is replaced.
		gameBoard.playerDisconnectionDataReceived(playerType);
		// Update the score
		switch (playerType) {
		case YELLOW:
			yellowPlayerScore = "Disconnected";
			break;
		case GREEN:
			greenPlayerScore = "Disconnected";
			break;
		case RED:
			redPlayerScore = "Disconnected";
			break;
		case BLUE:
			bluePlayerScore = "Disconnected";
			break;
		}
	}

	/**
	 * Called when the screen was touched or a mouse button was pressed.
	 * 
	 * @param x
	 *            horizontal screen position
	 * @param y
	 *            vertical screen position
	 * @param pointer
	 *            the finger on a multi-touch device or pointer id on desktop
	 * @param button
	 *            the mouse button
	 * 
	 * @see com.badlogic.gdx.InputProcessor#touchDown(int, int, int, int)
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (status == GameStates.PLAYING_SELF) {
			gameBoard.touchDown(x, y);
		} else if (status == GameStates.ASK_USER) {
			isOKButtonPressed = false;
			isCancelButtonPressed = false;

			// Hit tests use the popup's own coordinates rather than screen pixels.
			Vector2 touchPoint = popupWindow.screenToLocalCoordinates(new Vector2(x, y));

			if (popupWindow.isOkButtonPressed(touchPoint.x, touchPoint.y)) {
				isOKButtonPressed = true;
				popupWindow.okButtonPressed();
			}
			if (popupWindow.isCancelButtonPressed(touchPoint.x, touchPoint.y)) {
				isCancelButtonPressed = true;
				popupWindow.cancelButtonPressed();
			}
		} else if (status == GameStates.PAUSE) {
			// The board, made only when the match starts, sits at the stage's origin, so stage
			// coordinates are its local ones.
			Vector2 touchPoint = stage.screenToStageCoordinates(new Vector2(x, y));

			// Inside the overlay, the top quarter is split into exit (left half) and resume (right
			// half); the rest opens the promoted app.
			if ((touchPoint.y > exitOption.y) && (touchPoint.y < exitOption.y + exitOption.height)) {
				if (touchPoint.y > exitOption.y + ((3 * exitOption.height) / 4)) {
					if ((touchPoint.x > exitOption.x) && (touchPoint.x < exitOption.x + exitOption.width)) {
						if (touchPoint.x < exitOption.x + (exitOption.width / 2)) {
							_game.gameListener.exitPressed();
						} else {
							// the turn may have moved on while the overlay was up
							status = prevStatus;
							movedToNextPlayer();
						}
					}
				} else {
					// checkout the promoted app
					_game.gameListener.appPressed(exitOptionNo);
				}
			}
		}
		return false;
	}

	// Handle the drag event going on
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Dragging only reaches the board on this player's turn.
		if (status == GameStates.PLAYING_SELF) {
			gameBoard.touchDragged(x, y);
		}
		return false;
	}

	@Override
	public boolean isGameOver() {
		return isGameOver;
	}

	@Override
	public void handleExitEvent() {
		// The current state is saved so the resume button can restore it; a second Back keeps the
		// first one's.
		if (status != GameStates.PAUSE)
			prevStatus = status;
		// Input now goes to the exit overlay and update draws it over the board.
		status = GameStates.PAUSE;
	}

	@Override
	public void destroy() {
		// messageFont is one of the four message fonts, so it is not disposed on its own.
		popupFont.dispose();
		messageRedFont.dispose();
		messageBlueFont.dispose();
		messageGreenFont.dispose();
		messageYellowFont.dispose();
		// The stage also owns the board and any popup actors added to it.
		stage.dispose();
	}
}
