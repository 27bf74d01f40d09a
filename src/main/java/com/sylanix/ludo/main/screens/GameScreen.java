/*
 * Runs the on-screen part of a Ludo match. createScreen loads size-matched fonts, scales and
 * places the board image, picks one of five pause overlays and caches the background; start then
 * adds the board actor to the stage and sets the status to PLAYING, so createScreen must come
 * first. Each frame, update draws the background, board, turn message and four score labels, then
 * the stage, then the overlay while paused. The board actor reports turns, scores, popups and the
 * end of the game through the listener methods, and some of these, such as gameOver and
 * updatePlayerStates, are passed on to _game.gameListener. Touch input is routed by the status
 * field: to the board while playing, to the popup while asking, to the overlay while paused, and
 * nowhere once the game is over.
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
import com.sylanix.ludo.main.actors.GameBoard;
import com.sylanix.ludo.main.actors.GameBoardRD;
import com.sylanix.ludo.main.actors.GameBoardVD;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.game.LudoGame;
import com.sylanix.ludo.main.sprites.GamePopupWindow;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.IBoardEventListener;
import com.sylanix.ludo.main.utils.ImageLoader;

/**
 * Screen that hosts the Ludo board, the player scores, popups and the exit option
 */
public class GameScreen extends Screen implements IBoardEventListener, TweenCallback {
	private GameSprite gameBoardSprite;
	/**
	 * Size suffix chosen by setAppendix; it forms the board image name and is also handed to the
	 * board actor.
	 */
	public String appendix;
	/**
	 * Id of the sprite cache holding the full-screen background, which update draws first so
	 * everything else is painted over it.
	 */
	private int cacheId;
	private BitmapFont popupFont;
	private BitmapFont messageRedFont;
	private BitmapFont messageBlueFont;
	private BitmapFont messageGreenFont;
	private BitmapFont messageYellowFont;
	private BitmapFont messageFont;
	/**
	 * Score label texts stay empty until updatePlayerScore fills them, but update draws all four
	 * every frame regardless.
	 */
	private String yellowPlayerScore;
	private String redPlayerScore;
	private String greenPlayerScore;
	private String bluePlayerScore;
	private String message;
	private GameBoard gameBoard;
	public LudoGame _game;
	private Stage stage;

	/**
	 * Position of the turn message, recomputed by showInstruction for each new text.
	 */
	private float messageX = 0;
	private float messageY = 0;
	/**
	 * Label x positions: scoreX1 is green, scoreX2 red, scoreX3 blue and scoreX4 yellow, each set
	 * by updatePlayerScore so its label is centred.
	 */
	protected float scoreX1 = 0;
	protected float scoreX2 = 0;
	protected float scoreX3 = 0;
	protected float scoreX4 = 0;
	/**
	 * Label rows: scoreY1, near the board's bottom edge, carries blue and yellow; scoreY2, near
	 * its top edge, carries green and red.
	 */
	protected float scoreY1 = 0;
	protected float scoreY2 = 0;
	/**
	 * Set on touchDown when a popup button is hit and acted on at touchUp, so a press counts only
	 * once the finger is lifted.
	 */
	private boolean isOKButtonPressed = false;
	private boolean isCancelButtonPressed = false;
	private GamePopupWindow popupWindow;
	/**
	 * Decides what update draws and where touches go; it is null until start runs, and in that
	 * time touches are ignored.
	 */
	private GameStates status;
	/**
	 * The status that PAUSE interrupted, restored by the overlay's resume half.
	 */
	private GameStates prevStatus;
	private GameSprite exitOption;
	/**
	 * Index of the overlay image picked in createScreen, 0 to 4; it is passed to appPressed.
	 */
	private int exitOptionNo;
	private boolean isGameOver = false;

	/**
	 * Only PLAYING, ASK_USER and PAUSE have touch handling; in GAME_OVER input is ignored.
	 */
	public static enum GameStates{
		PLAYING,
		GAME_OVER,
		PAUSE,
		ASK_USER;
	}

	/**
	 * Constructor to initialize the game screen object
	 */
	public GameScreen(LudoGame game){
		// Only stores the game; createScreen and then start must be called before the screen is
		// drawn or touched.
		_game = game;
	}

	/**
	 * Creates the board, the exit option, the background cache and the stage
	 */
	public void createScreen(){
		//this is the speed of the coin
		GameConstants.COIN_MOVE_SPEED = _game.data.coinMovingSpeed;
		// The appendix and fonts must exist before the board sprite and the showInstruction call
		// below, which use them.
		setAppendix();
		setBitmapFont();
		gameBoardSprite = new GameSprite("board"+appendix, 0, 0);
		
		// Both bounds are inclusive, so any of the five cases below can be picked.
		exitOptionNo = MathUtils.random(0,4);
		switch(exitOptionNo){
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
		// The overlay is at most twice its image width and never wider than 90% of the screen;
		// e.g. a 300-pixel image on a 480-pixel screen gives min(600, 432) = 432.
		exitOption.width = Math.min(exitOption.skin.getRegionWidth() *2, _game.screenWidth * 9 / 10) ;
		// Height keeps the image's aspect ratio; for that 300-pixel image at 200 high, 432 / 300 *
		// 200 = 288.
		exitOption.height = (exitOption.width / exitOption.skin.getRegionWidth()) * exitOption.skin.getRegionHeight();
		exitOption.x = (_game.screenWidth - exitOption.width) / 2;
		exitOption.y = (_game.screenHeight -  exitOption.height) / 2;
		
		float scaleFactor = getBoardScaleFactor();

		gameBoardSprite.width *= scaleFactor;
		gameBoardSprite.height *= scaleFactor;
		gameBoardSprite.x = (_game.screenWidth - gameBoardSprite.width) / 2;
		// The board is centred horizontally with its top edge a tenth of the screen height below
		// the top, leaving room for the message above it.
		gameBoardSprite.y = _game.screenHeight - gameBoardSprite.height - 0.1f * _game.screenHeight;

		//background image
		_game.spriteCache.beginCache();
		// The background covers the whole screen; the cache is built once here and replayed by id
		// in update.
		switch(_game.data.boardType){
		case WOOD:
			_game.spriteCache.add(ImageLoader.getTexture("woodBoard"), 0, 0, _game.screenWidth, _game.screenHeight);
			break;
		case PAPER:
			_game.spriteCache.add(ImageLoader.getTexture("paperBoard"), 0, 0, _game.screenWidth, _game.screenHeight);
			break;
		case WHITE:
			_game.spriteCache.add(ImageLoader.getTexture("whiteBoard"), 0, 0, _game.screenWidth, _game.screenHeight);
			break;
		}
		cacheId = _game.spriteCache.endCache();
		// The stage shares the game camera so actors line up with what the sprite batch draws.
		stage = new Stage(new ScreenViewport(_game.camera));
		stage.getViewport().setCamera(_game.camera);

		yellowPlayerScore = "";
		redPlayerScore = "";
		greenPlayerScore = "";
		bluePlayerScore = "";

		// Score rows sit at fixed fractions of the board height, so they scale with the board; on
		// a 720-high board scoreY1 is about 24.6 above its bottom and scoreY2 about 710.2.
		scoreY1 = gameBoardSprite.y + .034179688f * gameBoardSprite.height;
		scoreY2 = gameBoardSprite.y + .9863281f * gameBoardSprite.height;
		// Green is the message colour until setCurrentPlayerCoinType reports a coin type.
		messageFont = messageGreenFont;
		showInstruction("Starting");
		// The listener is told only after the stage, fonts and first message exist.
		_game.gameListener.screenCreated();
	}

	public void start(){
		// Real-dice and virtual-dice boards get the same inputs, except that the virtual one also
		// gets getAdHeight.
		if (_game.data.isRealDice) {
			gameBoard = new GameBoardRD(_game.data, getBoardScaleFactor(), gameBoardSprite, appendix, _game.screenWidth, _game.screenHeight, this);
		} else {
			gameBoard = new GameBoardVD(_game.data, getBoardScaleFactor(), gameBoardSprite, appendix, _game.screenWidth, _game.screenHeight, getAdHeight(), this);
		}
		// Once added to the stage, the board is acted and drawn by stage.act and stage.draw in
		// update.
		stage.addActor(gameBoard);
		status = GameStates.PLAYING;
	}

	@Override
	public void sendCoinChoosenData(int coinIndex){
		
	}
	@Override
	public void sendDiceThrownData(int result, float startPointX, float startPointY, float endPointX, float endPointY){
		
	}
	
	/**
	 * Scale that makes the sprite as wide as the smaller of twice LARGEST_BOARD_SIZE and the
	 * screen width; e.g. a 512-wide sprite on a 720-wide screen, when twice the constant is at
	 * least 720, gives 720 / 512 = 1.40625.
	 */
	private float getBoardScaleFactor(){
		return Math.min(2 * GameConstants.LARGEST_BOARD_SIZE, _game.screenWidth) / gameBoardSprite.width;
	}

	@Override
	public void update(float dt) {
		Gdx.gl.glClearColor( 0xff, 0xff, 0xff, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		_game.camera.update();
		
		_game.spriteBatch.setProjectionMatrix(_game.camera.combined);
		_game.spriteCache.setProjectionMatrix(_game.camera.combined);
		// The drawing order sets the layering: cached background, then board image, message and
		// scores, then stage actors, then the pause overlay on top of everything.
		_game.spriteCache.begin();
		_game.spriteCache.draw(cacheId);
		_game.spriteCache.end();
		_game.spriteBatch.begin();
		_game.spriteBatch.draw(gameBoardSprite.skin, gameBoardSprite.x, gameBoardSprite.y, gameBoardSprite.width, gameBoardSprite.height);

		// messageFont follows the last reported coin type, while each score label always uses its
		// own colour.
		messageFont.draw(_game.spriteBatch, message, messageX, messageY);
		messageGreenFont.draw(_game.spriteBatch, greenPlayerScore, scoreX1, scoreY2);
		messageRedFont.draw(_game.spriteBatch, redPlayerScore, scoreX2, scoreY2);
		messageBlueFont.draw(_game.spriteBatch, bluePlayerScore, scoreX3, scoreY1);
		messageYellowFont.draw(_game.spriteBatch, yellowPlayerScore, scoreX4, scoreY1);

		_game.spriteBatch.end();
	
		// The stage holds the board actor and any open popup.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The overlay is drawn only in PAUSE, so restoring prevStatus hides it.
		if(status == GameStates.PAUSE){
			_game.spriteBatch.begin();
			_game.spriteBatch.draw(exitOption.skin, exitOption.x, exitOption.y, exitOption.width, exitOption.height);
			_game.spriteBatch.end();
		}
	}

	@Override
	public void onEvent(int arg0, BaseTween<?> arg1) {
		
	}

	/**
	 * The four colour fonts differ only in their file prefix; each one is read from an internal
	 * .fnt file plus its .png page for the given size type.
	 */
	private void loadFonts(String type){
		messageRedFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofont" + type + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofont" + type + ".png", Files.FileType.Internal), false);
		messageBlueFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludobfont" + type + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludobfont" + type + ".png", Files.FileType.Internal), false);
		messageGreenFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludogfont" + type + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludogfont" + type + ".png", Files.FileType.Internal), false);
		messageYellowFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludoyfont" + type + ".fnt", Files.FileType.Internal),Gdx.files.getFileHandle("fonts/ludoyfont" + type + ".png", Files.FileType.Internal), false);
	}

	private void setBitmapFont(){
		// Each threshold includes its bound, and the popup font is one size step above the message
		// fonts; e.g. a 480-wide screen loads the "s" message fonts with the "m" popup font.
		if(_game.screenWidth <= 320){
			loadFonts("vs");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofonts.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofonts.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 480){
			loadFonts("s");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontm.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontm.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 540){
			loadFonts("m");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontl.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 720){
			loadFonts("l");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontvl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontvl.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 800){
			loadFonts("vl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontxl.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 1080){
			loadFonts("xl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontxxl.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 1200){
			loadFonts("xxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontxxxl.png", Files.FileType.Internal), false);
		}else if(_game.screenWidth <= 1440){
			loadFonts("xxxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxxl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontxxxxl.png", Files.FileType.Internal), false);
		}else{
			loadFonts("xxxxl");
			popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofontxxxxxl.fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofontxxxxxl.png", Files.FileType.Internal), false);
		}
	}

	private void setAppendix(){
		// These thresholds are strict: a 480-wide screen gets "M" here and a 320-wide one gets
		// "S".
		if (_game.screenWidth < 320) {
			appendix = "VS";
		} else if (_game.screenWidth < 480){
			appendix = "S";
		} else if (_game.screenWidth < 720){
			appendix = "M";
		} else if (_game.screenWidth < 800){
			appendix = "ML";
		} else {
			appendix = "L";
		}
	}
	/**
	 * Height in pixels passed only to the virtual-dice board, stepped by screen height with
	 * inclusive bounds; an 800-high screen gives 75 and a 1920-high one gives 180.
	 */
	public float getAdHeight(){
		return _game.screenHeight <= 360 ?  35: 
			_game.screenHeight <= 480 ? 50: 
				_game.screenHeight <= 800 ?  75:
					_game.screenHeight <= 1000 ? 90:
						_game.screenHeight <= 1200 ? 150:
						180 ;
	}
	/////////////////////////////////////////////////////
	// IBoardEventListener /////////////////////////////
	///////////////////////////////////////////////////
	@Override
	public void setCurrentPlayerCoinType(GameData.CoinType type) {
		// The turn message is drawn in the colour of the reported coin type from the next frame
		// on.
		switch (type) {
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

	public void showInstruction(String message) {
		this.message = message;
		// Width is measured with the red font whatever the current colour, then the text is
		// centred; e.g. a 200-wide text on a 720-wide screen starts at 260.
		GlyphLayout bounds = new GlyphLayout(messageRedFont, message);
		messageX = (_game.screenWidth - bounds.width) * .5f;
		// The message sits above the board, two text heights over its top edge.
		messageY = gameBoardSprite.y + gameBoardSprite.height + 2 * bounds.height;
	}
	
	@Override
	public void playerHasWon(GameData.CoinType type) {
		
	}

	@Override
	public void gameOver(boolean isTerminated) {
		// GAME_OVER leaves every touch handler without a matching branch, so the board stops
		// receiving input.
		status = GameStates.GAME_OVER;
		isGameOver  = true;
		showInstruction("Game is over!!!");
		// The game data is refreshed from the board before it is handed to the listener.
		gameBoard.updateGameData();
		_game.gameListener.gameOver(_game.data, isTerminated);
	}

	@Override
	public void movedToNextPlayer() {
	}

	@Override
	public void updatePlayerScore(GamePlayer player) {
		// Each label reads as the name followed by the score and a percent sign, e.g. "P1 (25%)",
		// centred on the board's x plus a fraction of the screen width, minus half the text width.
		switch (player.data.coinType) {
		case YELLOW:
			yellowPlayerScore = player.data.playerName +" (" + player.score +"%)";
			// Yellow shares the X1 centre with green but is drawn on the lower row, scoreY1.
			scoreX4 = gameBoardSprite.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X1 * _game.screenWidth - new GlyphLayout(messageYellowFont, yellowPlayerScore).width * .5f;
			break;
		case GREEN:
			greenPlayerScore = player.data.playerName +" (" + player.score +"%)";
			scoreX1 = gameBoardSprite.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X1 * _game.screenWidth;
			scoreX1 -= new GlyphLayout(messageGreenFont, greenPlayerScore).width * .5f;
			break;
		case RED:
			redPlayerScore = player.data.playerName +" (" + player.score +"%)";
			// Red and blue use the second centre, BOARD_PLAYER_NAME_CENTER_X2, on the top and
			// bottom rows respectively.
			scoreX2 = gameBoardSprite.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X2 * _game.screenWidth;
			scoreX2 -= new GlyphLayout(messageRedFont, redPlayerScore).width * .5f;
			break;
		case BLUE:
			bluePlayerScore = player.data.playerName +" (" + player.score +"%)";
			scoreX3 = gameBoardSprite.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X2 * _game.screenWidth;
			scoreX3 -= new GlyphLayout(messageBlueFont, bluePlayerScore).width * .5f;
			break;
		}
	}

	@Override
	public void updatePlayerStates(GamePlayer player) {
		// The board writes its state into the game data first, so scoreUpdated sees current values
		// before the label is rebuilt.
		gameBoard.updateGameData();
		_game.gameListener.scoreUpdated(_game.data);
		updatePlayerScore(player);
	}

	@Override
	public void displayPopup(boolean askToCutCoin) {
		status = GameStates.ASK_USER;
		// The popup is given the negation of askToCutCoin and joins the stage, so update draws it
		// over the board.
		popupWindow = new GamePopupWindow(_game.screenWidth, _game.screenHeight, popupFont, !askToCutCoin);
		stage.addActor(popupWindow);
		popupWindow.setVisible(true);
	}
	
	public void cancelPopup(){
		status = GameStates.PLAYING;
		// popupWindow must be non-null here, and it is set to null at the end, so this runs once
		// per shown popup.
		popupWindow.resetButtons();
		popupWindow.setVisible(false);
		popupWindow.remove();
		popupWindow = null;
	}
	/////////////////////////////////
	// INPUT PROCESSOR //////////////
	/////////////////////////////////
	@Override
    public boolean touchUp(int x, int y, int pointer, int button) {
		// Popup buttons act only on release, using the flags that touchDown set for the same
		// press.
		if(status == GameStates.PLAYING){
			gameBoard.touchUp(x, y);
		}else if(status == GameStates.ASK_USER){
			if (isOKButtonPressed) {
				gameBoard.okButtonPressed();
				cancelPopup();
			}
			if (isCancelButtonPressed) {
				gameBoard.cancelButtonPressed();
				cancelPopup();
			}
			// The flags are cleared after every release, so the next press starts with neither
			// button marked.
			isOKButtonPressed = false;
			isCancelButtonPressed = false;
		}
		
		// Every touch handler returns false whatever the status.
		return false;
	}
	
	@Override
    public boolean touchDown(int x, int y, int pointer, int button) {
		if(status == GameStates.PLAYING){
			gameBoard.touchDown(x, y);
		}else if(status == GameStates.ASK_USER){
			isOKButtonPressed = false;
			isCancelButtonPressed = false;
			// The touch is converted into the popup's own coordinates before the hit tests.
			Vector2 touchPoint = popupWindow.screenToLocalCoordinates(new Vector2(x, y));
			if (popupWindow.isOkButtonPressed(touchPoint.x, touchPoint.y)) {
				isOKButtonPressed = true;
				popupWindow.okButtonPressed();
			} 
			if (popupWindow.isCancelButtonPressed(touchPoint.x, touchPoint.y)) {
				isCancelButtonPressed = true;
				popupWindow.cancelButtonPressed();
			}
		}else if(status == GameStates.PAUSE){
			// Overlay touches are converted into the board actor's coordinates and tested against
			// the overlay's position and size.
			Vector2 touchPoint = gameBoard.screenToLocalCoordinates(new Vector2(x, y));
			// Only touches within the overlay's height count; e.g. with y at 100 and height 400, y
			// from 400 to 500 is the button strip and 100 to 400 the rest.
			if(touchPoint.y > exitOption.y && touchPoint.y < (exitOption.y + exitOption.height)){
				// top quarter holds the exit (left half) and resume (right half) buttons
				if (touchPoint.y > (exitOption.y + 3*exitOption.height / 4)) {
					if(touchPoint.x > exitOption.x && touchPoint.x < (exitOption.x + exitOption.width)){
						if (touchPoint.x < (exitOption.x + exitOption.width/2)) {
							_game.gameListener.exitPressed();
						}else{
							// Resuming returns to the state Back interrupted, which also stops
							// the overlay being drawn.
							status = prevStatus;
						}
					}
				}else{
					// Below the button strip any x counts, and the listener is told which of the
					// five overlays was showing.
					_game.gameListener.appPressed(exitOptionNo);
				}
			}
		}
		return false;
   }
   
	@Override
	public boolean touchDragged (int x,int y, int pointer){
		// Drags reach the board only while playing.
		if(status == GameStates.PLAYING){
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
		// PAUSE shows the exit overlay and routes touches to it instead of the board. The state it
		// interrupts is kept for the resume button; a second Back keeps the first one's.
		if (status != GameStates.PAUSE)
			prevStatus = status;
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
		stage.dispose();
	}

}
