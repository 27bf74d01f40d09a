/*
 * Runs a four-colour Ludo turn loop as a scene2d Group, using the status field as a state machine
 * that act() advances in its timed waiting states. A throw result goes through diceIsThrown into
 * processOutcome, which picks the coins that can move and stores the pending move with
 * setNextTurn. The move then starts from act(), touchUp() or the OK and Cancel handlers by calling
 * currentPlayer.moveCoin. Each GamePlayer reports back through coinMoved, coinStepped and
 * playerHasWon, which check for cuts and then hand the turn on or give another throw through
 * moveToNextTurn. Screen text, popups, scores and game over go out through IBoardEventListener,
 * and the empty protected hooks leave dice drawing and dice textures to a subclass.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.IBoardEventListener;
import com.sylanix.ludo.main.utils.IPlayerEventListener;
import com.sylanix.ludo.main.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IPlayerEventListener because every GamePlayer is built with this board as its
 * listener, so coin steps, finished moves and wins come back here.
 */
public class GameBoard extends Group implements IPlayerEventListener {

	// Data elements
	protected GameData gameData;

	// Changes
	protected short diceResult = 0;
	/**
	 * Seconds gathered while in a timed waiting state; it is cleared whenever a wait ends or a new
	 * throw is set up.
	 */
	protected float lastDeltaTime = 0;
	/**
	 * Whether the turn passes once the pending move is done; false gives the same player another
	 * throw.
	 */
	protected boolean moveToNextPlayer = false;
	/**
	 * Counts magic-number throws in a row; moveToNextTurn acts once it reaches 3.
	 */
	protected int howManyTimesMagicNoThrown = 0;

	protected GameSprite gameBoardSprite;
	/**
	 * act() advances only the WAITING_FOR_* states; every other state waits for a touch, a button
	 * press or a player callback.
	 */
	protected BoardStates status;
	/**
	 * Slot in currentPlayer.coins (0 to 3), not a board position; the cut check reads the coin at
	 * this slot after a move.
	 */
	protected int currentCoinIndex;
	/**
	 * Steps for the pending move, normally the dice result; it is 0 when no move is pending.
	 */
	protected int currentStepsToMove;

	// Events
	protected IBoardEventListener boardListener;
	
	// Sounds
	private Sound soundClaps;
	private Sound soundCoinCut;
	private Sound soundDiceTouch;
	private Sound soundCoinMove;

	// States
	public enum BoardStates {
		/**
		 * ASK_USER_TO_CUT_COINS and ASK_USER_TO_CHOOSE_COINS are settled only by okButtonPressed
		 * or cancelButtonPressed, and GAME_OVER is never replaced by setDiceThrowingStatus.
		 */
		USER_WAITING_TO_THROW_DICE, USER_WAITING_TO_CHOOSE_COIN, COIN_MOVING, DICE_MOVING, GAME_OVER, WAITING_FOR_AUTO_COIN_MOVEMENT, WAITING_FOR_AUTO_DICE_THROWING, WAITING_FOR_INSTRUCTIONS, ASK_USER_TO_CUT_COINS, ASK_USER_TO_CHOOSE_COINS,
	}

	// Players
	public GamePlayer yellowPlayer;
	public GamePlayer greenPlayer;
	public GamePlayer redPlayer;
	public GamePlayer bluePlayer;
	public GamePlayer currentPlayer;
	
	// Coin indicators
	protected GameCoinIndicator coinIndicator1;
	protected GameCoinIndicator coinIndicator2;
	protected GameCoinIndicator coinIndicator3;
	protected GameCoinIndicator coinIndicator4;

	/**
	 * Builds the players, indicators and first state from gameData; coin sizes scale with
	 * screenWidth.
	 */
	public GameBoard(GameData gameData, GameSprite gameSprite, IBoardEventListener boardListener, float screenWidth) {
		this.gameData = gameData;
		this.gameBoardSprite = gameSprite;
		this.boardListener = boardListener;
		
		// Sounds
		soundClaps = Gdx.audio.newSound(Gdx.files.internal("media/claps.mp3"));
		soundCoinCut = Gdx.audio.newSound(Gdx.files.internal("media/coincut.wav"));
		soundDiceTouch = Gdx.audio.newSound(Gdx.files.internal("media/dicerolling.wav"));
		soundCoinMove = Gdx.audio.newSound(Gdx.files.internal("media/coinmoving.mp3"));

		float coinSize = screenWidth * GameConstants.COIN_SIZE_SCREENWIDTH_RATIO;

		// Every player gets this board as its event listener and uses the shared coin size and
		// moving speed.
		yellowPlayer = new GamePlayer(gameData.yellowPlayerData, "coinYellow", gameSprite, coinSize, gameData.coinMovingSpeed, this, screenWidth);
		greenPlayer = new GamePlayer(gameData.greenPlayerData, "coinGreen", gameSprite, coinSize, gameData.coinMovingSpeed, this, screenWidth);
		redPlayer = new GamePlayer(gameData.redPlayerData, "coinRed", gameSprite, coinSize, gameData.coinMovingSpeed, this, screenWidth);
		bluePlayer = new GamePlayer(gameData.bluePlayerData, "coinBlue", gameSprite, coinSize, gameData.coinMovingSpeed, this, screenWidth);

		// The players who are not on turn are added first, so the player on turn, added last, is
		// drawn above them.
		switch (gameData.whoIsTurnNow) {
			case YELLOW:
				currentPlayer = yellowPlayer;
				this.addActor(greenPlayer);
				this.addActor(redPlayer);
				this.addActor(bluePlayer);
				break;
			case GREEN:
				currentPlayer = greenPlayer;
				this.addActor(yellowPlayer);
				this.addActor(redPlayer);
				this.addActor(bluePlayer);
				break;
			case RED:
				currentPlayer = redPlayer;
				this.addActor(yellowPlayer);
				this.addActor(greenPlayer);
				this.addActor(bluePlayer);
				break;
			case BLUE:
				currentPlayer = bluePlayer;
				this.addActor(yellowPlayer);
				this.addActor(greenPlayer);
				this.addActor(redPlayer);
				break;
		}
		
		this.addActor(currentPlayer);
		
		// The four indicators share the same three texture sizes.
		TextureRegion indicatorS = ImageLoader.getTexture("indicatorLS");
		TextureRegion indicatorM = ImageLoader.getTexture("indicatorLM");
		TextureRegion indicatorL = ImageLoader.getTexture("indicatorLL");
		
		coinIndicator1 = new GameCoinIndicator(indicatorS, indicatorM, indicatorL, coinSize);
		coinIndicator2 = new GameCoinIndicator(indicatorS, indicatorM, indicatorL, coinSize);
		coinIndicator3 = new GameCoinIndicator(indicatorS, indicatorM, indicatorL, coinSize);
		coinIndicator4 = new GameCoinIndicator(indicatorS, indicatorM, indicatorL, coinSize);
		
		// The indicators are added and then taken off again at once; askUserToChooseCoin adds back
		// only the ones a choice needs.
		this.addActor(coinIndicator1);
		this.addActor(coinIndicator2);
		this.addActor(coinIndicator3);
		this.addActor(coinIndicator4);
		
		this.hideAllCoinIndicators();

		// Announces the opening player before the first throw state is set.
		boardListener.setCurrentPlayerCoinType(currentPlayer.data.coinType);
		this.showPlayerTurnInstructions();

		// status is still null here, so the GAME_OVER guard lets the first throw state be set.
		this.setDiceThrowingStatus();

		// Only players still PLAYING get a score update at start.
		if (yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
			boardListener.updatePlayerScore(yellowPlayer);
		}

		if (redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
			boardListener.updatePlayerScore(redPlayer);
		}

		if (greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
			boardListener.updatePlayerScore(greenPlayer);
		}

		if (bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
			boardListener.updatePlayerScore(bluePlayer);
		}
		
		
	}

	/**
	 * GAME_OVER is final: once it is set, this method no longer restarts the throw cycle.
	 */
	private void setDiceThrowingStatus() {

		if (status != BoardStates.GAME_OVER) {
			this.resetDeltaClock();
			this.status = getDiceThrowingStatus();
		}
	}

	/**
	 * ANDROID players throw on their own after the waiting period; any other type waits for the
	 * user.
	 */
	private BoardStates getDiceThrowingStatus() {
		return (currentPlayer.data.playerType == GamePlayer.PlayerType.ANDROID) ? BoardStates.WAITING_FOR_AUTO_DICE_THROWING
				: BoardStates.USER_WAITING_TO_THROW_DICE;
	}
	
	/**
	 * Taking the indicators out of the group also stops hit() in touchUp from finding a hidden
	 * one.
	 */
	protected void hideAllCoinIndicators(){
		coinIndicator1.setVisible(false);
		this.removeActor(coinIndicator1);
		
		coinIndicator2.setVisible(false);
		this.removeActor(coinIndicator2);
		
		coinIndicator3.setVisible(false);
		this.removeActor(coinIndicator3);
		
		coinIndicator4.setVisible(false);
		this.removeActor(coinIndicator4);
	}

	/**
	 * status is set to GAME_OVER before the listener is told, so later calls to
	 * setDiceThrowingStatus leave it unchanged.
	 */
	protected void setGameOver(boolean isTerminated) {
		boardListener.showInstruction("Game Over!..");
		this.status = BoardStates.GAME_OVER;
		boardListener.gameOver(isTerminated);
	}

	/**
	 * Passes the turn in the fixed order yellow, green, red, blue, then yellow again, skipping
	 * players who are not PLAYING. For example, with RED on turn, blue not PLAYING and yellow
	 * PLAYING, yellow is next. gameData.whoIsTurnNow is kept in step with currentPlayer.
	 */
	public void moveToNextPlayer() {
		int playingPlayers = this.getTotalPlayersPlaying();

		// One or no players left playing ends the game and is not reported as terminated.
		if (playingPlayers <= 1)
			setGameOver(false);
		else {

			// Logic to find the next player
			switch (currentPlayer.data.coinType) {
				case YELLOW:
					if (greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = greenPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.GREEN;
					} else if (redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = redPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.RED;
					} else if (bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = bluePlayer;
						gameData.whoIsTurnNow = GameData.CoinType.BLUE;
					} else {
						setGameOver(false);
						return;
					}
					break;
				case GREEN:
					if (redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = redPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.RED;
					} else if (bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = bluePlayer;
						gameData.whoIsTurnNow = GameData.CoinType.BLUE;
					} else if (yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = yellowPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.YELLOW;
					} else {
						setGameOver(false);
						return;
					}
					break;
				case RED:
					if (bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = bluePlayer;
						gameData.whoIsTurnNow = GameData.CoinType.BLUE;
					} else if (yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = yellowPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.YELLOW;
					} else if (greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = greenPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.GREEN;
					} else {
						setGameOver(false);
						return;
					}
					break;
				case BLUE:
					if (yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = yellowPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.YELLOW;
					} else if (greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = greenPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.GREEN;
					} else if (redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING) {
						currentPlayer = redPlayer;
						gameData.whoIsTurnNow = GameData.CoinType.RED;
					} else {
						setGameOver(false);
						return;
					}
					break;
			}

			// Removing and re-adding the new player makes it the last child, so its coins are
			// drawn on top; the dice hook then puts the dice above it.
			this.removeActor(currentPlayer);
			this.addActor(currentPlayer);
			this.bringDiceToFront();

			if(this.gameData.isMultiColorDice)
				this.setDiceTexturesForCurrentPlayer();

			boardListener.setCurrentPlayerCoinType(currentPlayer.data.coinType);
			this.showPlayerTurnInstructions();
			boardListener.movedToNextPlayer();

		}
	}
	
	/**
	 * Advances only the three timed states, each after frame deltas add up to
	 * GameConstants.WAITING_PERIOD_IN_SECONDS; the clock is reset before acting so the same wait
	 * does not fire twice.
	 */
	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);

		switch (status) {
			case WAITING_FOR_AUTO_COIN_MOVEMENT:
				lastDeltaTime += deltaTime;
				if (lastDeltaTime >= GameConstants.WAITING_PERIOD_IN_SECONDS) {
					this.resetDeltaClock();
					// The state leaves the waiting state before the move starts, so the next frame
					// does not start the same move again.
					status = BoardStates.COIN_MOVING;
					showMovingCoinMessage();
					currentPlayer.moveCoin(currentCoinIndex, currentStepsToMove);
				}
				break;

			case WAITING_FOR_AUTO_DICE_THROWING:
				lastDeltaTime += deltaTime;
				if (lastDeltaTime >= GameConstants.WAITING_PERIOD_IN_SECONDS) {
					this.resetDeltaClock();
					status = BoardStates.DICE_MOVING;
					// MathUtils.random(1, 6) includes both ends. In this class throwDice only
					// stores the value.
					diceResult = (short) MathUtils.random(1, 6); 
					throwDice(diceResult);
				}
				break;

			case WAITING_FOR_INSTRUCTIONS:
				lastDeltaTime += deltaTime;
				if (lastDeltaTime >= GameConstants.WAITING_PERIOD_IN_SECONDS) {
					this.resetDeltaClock();
					// This pause lets a message stay on screen before the turn passes or repeats.
					this.moveToNextTurn();
				}
				break;
		}
	}

	/**
	 * Empty hook, called after the player actors are reordered, so a subclass can keep dice above
	 * them.
	 */
	protected void bringDiceToFront(){
		// DO NOTHING
	}
	
	/**
	 * Counts PLAYING players, from 0 to 4; moveToNextPlayer ends the game at 1 or fewer.
	 */
	public int getTotalPlayersPlaying() {
		int yellowFlag=(yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING)?1:0;
		int greenFlag=(greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING)?1:0;
		int redFlag=(redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING)?1:0;
		int blueFlag=(bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING)?1:0;
				
		return yellowFlag + greenFlag + redFlag + blueFlag;
	}

	protected void resetDeltaClock() {
		lastDeltaTime = 0;
	}

	/**
	 * A coin on LAUNCH_PAD_INDEX may move only on the magic number, and a coin beyond it only if
	 * canMoveBy allows the throw; a coin below LAUNCH_PAD_INDEX is never offered. Then none, one,
	 * or several moveable coins decide what happens next.
	 */
	protected void processOutcome() {
		/*
		 * Check how many coins can move and take action
		 */
		boolean moveOnAfterThrow = true;

		// Check how many coins could be moved
		List<Integer> moveableCoinsIndex = new ArrayList<Integer>();

		for (int i = 0; i < currentPlayer.coins.length; i++) {
			if (currentPlayer.coins[i].index == GameConstants.LAUNCH_PAD_INDEX) {
				if (diceResult == gameData.magicDiceNo)
					moveableCoinsIndex.add(i);
			} else {

				if (currentPlayer.coins[i].index > GameConstants.LAUNCH_PAD_INDEX) {

					if (currentPlayer.coins[i].canMoveBy(diceResult))
						moveableCoinsIndex.add(i);

				}

			}
		}

		/*
		 * Based on the number of coins which can move, perform the actions
		 */
		if (moveableCoinsIndex.size() == 0) {
			// No coins can be moved
			this.showCannotMoveCoinMessage();
			// The turn stays only when the magic number was thrown and gameData allows a throw
			// again. With a magic number of 6, a throw of 3 passes the turn, and so does a 6 when
			// the rule is off.
			this.setNextTurn(0, 0, (diceResult != gameData.magicDiceNo || !gameData.canPlayerThrowAgainAfterMagicNo), BoardStates.WAITING_FOR_INSTRUCTIONS);
		} else if (moveableCoinsIndex.size() == 1) {
			// One coin can be moved - move
			this.setNextTurn(moveableCoinsIndex.get(0), diceResult, (diceResult == gameData.magicDiceNo) ? false : moveOnAfterThrow,
					BoardStates.WAITING_FOR_AUTO_COIN_MOVEMENT);
		} else {
			// More than one coin can be moved, ask user to select
			// In case of Android, select a random one
			if (currentPlayer.data.playerType == GamePlayer.PlayerType.ANDROID) {
				// An ANDROID player with several choices takes one at random; both bounds are
				// inclusive, so any index in the list can be drawn.
				int randomIndex = MathUtils.random(0, moveableCoinsIndex.size() - 1);
				this.setNextTurn(moveableCoinsIndex.get(randomIndex), diceResult, (diceResult == gameData.magicDiceNo) ? false : moveOnAfterThrow,
						BoardStates.WAITING_FOR_AUTO_COIN_MOVEMENT);
			} else {

				// If every candidate stands on the same board index, the choice changes nothing,
				// so the first one moves without asking.
				boolean isAllCoinsInSamePosition = true;
				int prevIndex = currentPlayer.coins[moveableCoinsIndex.get(0)].index;
				for (int index : moveableCoinsIndex) {
					if (prevIndex != currentPlayer.coins[index].index) {
						isAllCoinsInSamePosition = false;
						break;
					}
				}

				if (isAllCoinsInSamePosition) {
					// All coins are in same position , default to first one
					// available
					this.setNextTurn(moveableCoinsIndex.get(0), diceResult, (diceResult == gameData.magicDiceNo) ? false : moveOnAfterThrow,
							BoardStates.WAITING_FOR_AUTO_COIN_MOVEMENT);
				} else {

					showCoinChooseMessage();
					// On the magic number the lower bound is LAUNCH_PAD_INDEX, which lets coins on
					// the launch pad be picked; otherwise it is one higher, which leaves them out,
					// as processOutcome does.
					this.askUserToChooseCoin(GameConstants.LAUNCH_PAD_INDEX + ((diceResult == gameData.magicDiceNo) ? 0 : 1), diceResult,
							(diceResult == gameData.magicDiceNo) ? false : moveOnAfterThrow);
				}

			}
		}

	}

	/**
	 * Copies each player's stage and the board index of all four coins back into gameData; every
	 * player is assumed to have exactly four coins.
	 */
	public void updateGameData() {

		// Update Yellow Player
		gameData.yellowPlayerData.playerStage = yellowPlayer.data.playerStage;
		gameData.yellowPlayerData.coin1Index = yellowPlayer.coins[0].index;
		gameData.yellowPlayerData.coin2Index = yellowPlayer.coins[1].index;
		gameData.yellowPlayerData.coin3Index = yellowPlayer.coins[2].index;
		gameData.yellowPlayerData.coin4Index = yellowPlayer.coins[3].index;

		// Update Green Player
		gameData.greenPlayerData.playerStage = greenPlayer.data.playerStage;
		gameData.greenPlayerData.coin1Index = greenPlayer.coins[0].index;
		gameData.greenPlayerData.coin2Index = greenPlayer.coins[1].index;
		gameData.greenPlayerData.coin3Index = greenPlayer.coins[2].index;
		gameData.greenPlayerData.coin4Index = greenPlayer.coins[3].index;

		// Update Red Player
		gameData.redPlayerData.playerStage = redPlayer.data.playerStage;
		gameData.redPlayerData.coin1Index = redPlayer.coins[0].index;
		gameData.redPlayerData.coin2Index = redPlayer.coins[1].index;
		gameData.redPlayerData.coin3Index = redPlayer.coins[2].index;
		gameData.redPlayerData.coin4Index = redPlayer.coins[3].index;

		// Update Blue Player
		gameData.bluePlayerData.playerStage = bluePlayer.data.playerStage;
		gameData.bluePlayerData.coin1Index = bluePlayer.coins[0].index;
		gameData.bluePlayerData.coin2Index = bluePlayer.coins[1].index;
		gameData.bluePlayerData.coin3Index = bluePlayer.coins[2].index;
		gameData.bluePlayerData.coin4Index = bluePlayer.coins[3].index;
	}

	/**
	 * Removes the coins that coinMoved marked for cutting; the listener hears only about players
	 * who lost a coin, and the sound plays once per call.
	 */
	private void cutTheCoin() {

		if (yellowPlayer.removeTheCutMarkedCoins())
			this.boardListener.updatePlayerStates(yellowPlayer);

		if (greenPlayer.removeTheCutMarkedCoins())
			this.boardListener.updatePlayerStates(greenPlayer);

		if (redPlayer.removeTheCutMarkedCoins())
			this.boardListener.updatePlayerStates(redPlayer);

		if (bluePlayer.removeTheCutMarkedCoins())
			this.boardListener.updatePlayerStates(bluePlayer);
		
		if(this.gameData.isSoundEnabled)
			this.soundCoinCut.play(0.5f);
	}
	
	protected void playSoundForDiceTouch(){
		if(this.gameData.isSoundEnabled)
			this.soundDiceTouch.play(0.5f);
	}
	
	protected void playSoundForCoinStepping(){
		if(this.gameData.isSoundEnabled)
			this.soundCoinMove.play(0.5f);
	}
	
	/**************************** Handle Events *********************************/
	@Override
	public void coinStepped(GameCoin coin) {
		this.playSoundForCoinStepping();
	}
	
	/**
	 * An ANDROID player cuts without being asked; a human gets the popup with true, while the coin
	 * choice in touchUp uses false.
	 */
	private void askUserToCutCoin() {
		if (currentPlayer.data.playerType == GamePlayer.PlayerType.ANDROID) {
			this.cutTheCoin();
			boardListener.showInstruction("Coin(s) got removed, throwing again...");
			// A cut gives the same player another throw, so moveOnAfterThrow is false.
			this.setNextTurn(0, 0, false, BoardStates.WAITING_FOR_INSTRUCTIONS);
		} else {
			boardListener.showInstruction("Do you want to remove your opponent's Coin?...");
			this.status = BoardStates.ASK_USER_TO_CUT_COINS;
			boardListener.displayPopup(true);
		}
	}
	
	/**
	 * Shows the indicator for each coin slot whose index is at least fromCoinIndex and that can
	 * move stepsCount. The pass-turn flag is saved for playerHasChoosenCoin to use when the user
	 * taps.
	 */
	private void askUserToChooseCoin(int fromCoinIndex, int stepsCount, boolean moveToNextPlayer) {
		
		status = BoardStates.USER_WAITING_TO_CHOOSE_COIN;
		this.moveToNextPlayer = moveToNextPlayer;
		
		if(currentPlayer.coins[0].index>=fromCoinIndex && currentPlayer.coins[0].canMoveBy(stepsCount)){
			addActor(coinIndicator1);
			coinIndicator1.setBoardCoin(currentPlayer.coins[0]);
		}
		
		if(currentPlayer.coins[1].index>=fromCoinIndex && currentPlayer.coins[1].canMoveBy(stepsCount)){
			addActor(coinIndicator2);
			coinIndicator2.setBoardCoin(currentPlayer.coins[1]);
		}
		
		if(currentPlayer.coins[2].index>=fromCoinIndex && currentPlayer.coins[2].canMoveBy(stepsCount)){
			addActor(coinIndicator3);
			coinIndicator3.setBoardCoin(currentPlayer.coins[2]);
		}
		
		if(currentPlayer.coins[3].index>=fromCoinIndex && currentPlayer.coins[3].canMoveBy(stepsCount)){
			addActor(coinIndicator4);
			coinIndicator4.setBoardCoin(currentPlayer.coins[3]);
		}
	}

	/**************************** "OK" Button Pressed *************************/
	public void okButtonPressed() {

		// In the cut prompt OK cuts the coins and gives another throw. In the coin-choice prompt
		// OK moves the coin at index 1 and Cancel moves the coin at index 53, which settles the
		// case set up in touchUp.
		if (status == BoardStates.ASK_USER_TO_CUT_COINS) {
			this.cutTheCoin();
			boardListener.showInstruction("Coin got removed, throwing again...");
			this.setNextTurn(0, 0, false, BoardStates.WAITING_FOR_INSTRUCTIONS);
		} else if (status == BoardStates.ASK_USER_TO_CHOOSE_COINS) {

			// YES was selected
			System.out.println("Choosen the coin");
			this.playerHasChoosenCoin(currentPlayer.getCoinIndexOnArray(currentPlayer.getCoinWhichHas(1)));

		}

	}

	/**************************** "Not OK" Button Pressed *************************/
	public void cancelButtonPressed() {
		if (status == BoardStates.ASK_USER_TO_CUT_COINS) {
			boardListener.showInstruction("Coin will not be removed...");
			// Declining the cut keeps the pass-turn flag that was set for the move just made.
			this.setNextTurn(0, 0, moveToNextPlayer, BoardStates.WAITING_FOR_INSTRUCTIONS);
		} else if (status == BoardStates.ASK_USER_TO_CHOOSE_COINS) {

			// NO was selected
			System.out.println("Not choosen the coin");
			this.playerHasChoosenCoin(currentPlayer.getCoinIndexOnArray(currentPlayer.getCoinWhichHas(53)));

		}
	}

	/**************************** Set Next Turn **************************/
	private void setNextTurn(int coinIndex, int nextCoinCount, boolean moveOnAfterThrow, BoardStates boardState) {
		currentCoinIndex = coinIndex;
		currentStepsToMove = nextCoinCount;
		moveToNextPlayer = moveOnAfterThrow;
		status = boardState;
	}

	/**************************** Dice Rolling **************************/
	protected void throwDice(short result) {
		diceResult = result;
	}

	/**
	 * Records the outcome and updates the magic run before processOutcome reads them. For example,
	 * magic, magic, other gives counts 1, 2, 0.
	 */
	protected void diceIsThrown(short outcome) {
		diceResult = outcome;

		// Any other outcome resets the run to zero, so it counts consecutive magic throws only.
		if (outcome == gameData.magicDiceNo)
			howManyTimesMagicNoThrown++;
		else
			howManyTimesMagicNoThrown = 0;

		this.resetDeltaClock();
		processOutcome();
	}

	/**************************** IEvent Listener **********************/
	@Override
	public void playerHasWon(GameCoin coin) {
		// A win sets the score to 100 and tells the listener before the turn is handed on.
		currentPlayer.score = 100;
		boardListener.updatePlayerStates(currentPlayer);
		boardListener.playerHasWon(currentPlayer.data.coinType);
		
		if(this.gameData.isSoundEnabled)
			this.soundClaps.play(0.5f);
		
		// A win always passes the turn on, even when the winning move came from a magic-number
		// roll, the third in a row included.
		moveToNextPlayer = true;
		howManyTimesMagicNoThrown = 0;
		showWonMessage();
		this.setNextTurn(0, 0, moveToNextPlayer, BoardStates.WAITING_FOR_INSTRUCTIONS);

	}

	/**
	 * Called when the current player's move finishes. The safe-square check uses the moved coin's
	 * index, but the overlap check uses the coin at currentCoinIndex.
	 */
	@Override
	public void coinMoved(GameCoin coin) {
		this.resetDeltaClock();

		boardListener.updatePlayerStates(currentPlayer);

		boolean isCoinsAvailableForCut = false;

		// Coins past the common track and on the starting squares cannot be cut
		if (coin.index < 54 && (coin.index - 1) % 13 != 0) {

			// Marks are cleared first so an old mark cannot cause a cut. The guard above leaves
			// out index 14, since (14-1)%13 is 0, but lets 15 through.
			yellowPlayer.clearAllMarks();
			if (checkIfThePlayerCoinIsOverlapping(yellowPlayer))
				isCoinsAvailableForCut = true;

			greenPlayer.clearAllMarks();
			if (checkIfThePlayerCoinIsOverlapping(greenPlayer))
				isCoinsAvailableForCut = true;

			redPlayer.clearAllMarks();
			if (checkIfThePlayerCoinIsOverlapping(redPlayer))
				isCoinsAvailableForCut = true;

			bluePlayer.clearAllMarks();
			if (checkIfThePlayerCoinIsOverlapping(bluePlayer))
				isCoinsAvailableForCut = true;
		}

		// gameData decides whether the player is asked first or the cut happens at once.
		if (isCoinsAvailableForCut) {
			if (gameData.askPlayerForCuttingOpponentsCoin)
				askUserToCutCoin();
			else {
				this.cutTheCoin();
				boardListener.showInstruction("Coin(s) got removed, throwing again...");
				// As in askUserToCutCoin, a cut gives the same player another throw.
				this.setNextTurn(0, 0, false, BoardStates.WAITING_FOR_INSTRUCTIONS);
			}
		} else {
			this.moveToNextTurn();
		}

	}

	/**
	 * On a third magic throw in a row, the run starts again and magicNo3Times decides the turn:
	 * when it is set, moveToNextPlayer becomes false and the player throws again; when it is
	 * clear, the turn passes.
	 */
	protected void moveToNextTurn() {
		// The count can only reach 3 through consecutive magic throws recorded in diceIsThrown,
		// and it restarts from zero here or on a win.
		if (howManyTimesMagicNoThrown >= 3) {
			howManyTimesMagicNoThrown = 0;
			moveToNextPlayer = !gameData.magicNo3Times;
		}

		if (moveToNextPlayer)
			moveToNextPlayer();
		else {
			showTurnAgainMessage();
		}

		// This runs after both paths, but it does nothing if moveToNextPlayer has just ended the
		// game.
		this.setDiceThrowingStatus();
	}

	/**************************** Cut Coin Methods *************************/

	private boolean checkIfThePlayerCoinIsOverlapping(GamePlayer player) {
		boolean isCoinsAvailableForCut = false;
		if (currentPlayer != player && player.data.playerStage == GamePlayer.PlayerStage.PLAYING)
			isCoinsAvailableForCut = player.markOverlappingCoinsForCut(currentPlayer.coins[currentCoinIndex]);

		return isCoinsAvailableForCut;
	}

	/**************************** Touch Events *************************/
	public void touchDown(int x, int y) {

	}

	public void touchDragged(int x, int y) {

	}

	/**
	 * Acts only while the user is choosing a coin. The touch is turned into local coordinates and
	 * hit-tested, and only an indicator that is still attached can be found; a tap anywhere else
	 * shows the prompt again.
	 */
	public void touchUp(int x, int y) {

		if (status == BoardStates.USER_WAITING_TO_CHOOSE_COIN) {
			
			
			// Get the point on the map
			Vector2 point = this.screenToLocalCoordinates(new Vector2(x, y));
			// Check where user clicked
			Actor actor = this.hit(point.x, point.y, true);
			
			GameCoin coin=null;
			
			if(actor==coinIndicator1)
				coin = coinIndicator1.getBoardCoin();
			else if(actor == coinIndicator2)
				coin = coinIndicator2.getBoardCoin();
			else if(actor == coinIndicator3)
				coin = coinIndicator3.getBoardCoin();
			else if(actor == coinIndicator4)
				coin = coinIndicator4.getBoardCoin();
			else
				this.showCoinChooseMessage();
			
			// If user points to the board coin actually
			if (coin != null) {
				
				// In case of special coins which has numbers on them
				if (coin.hasNumberOnIt) {
					boolean isSpecialCase = false;

					/*
					 * A coin at 53 and a coin at 1 are both selectable, so the
					 * player has to pick which one to move
					 */
					if (coin.index == 53 && currentPlayer.getCoinsCountWhichHave(1) > 0) {
						// Coins with numbers on them can stand on 53 or 1 at the same time, so a
						// tap on either one opens a popup asking which to move.
						isSpecialCase = true;
					}

					if (coin.index == 1 && currentPlayer.getCoinsCountWhichHave(53) > 0) {
						isSpecialCase = true;
					}

					// Player has two coins to choose, display the message to
					// choose-->
					if (isSpecialCase) {
						boardListener.showInstruction("Please select the coin to move...");
						status = BoardStates.ASK_USER_TO_CHOOSE_COINS;
						// false picks the coin-choice popup; okButtonPressed and
						// cancelButtonPressed finish it.
						boardListener.displayPopup(false);
						return;
					}
				} 
				// getCoinIndexOnArray turns the tapped coin into its array slot, which setNextTurn
				// expects.
				this.playerHasChoosenCoin(currentPlayer.getCoinIndexOnArray(coin));
				
			}
		}

	}

	/**
	 * Uses the pass-turn flag saved by askUserToChooseCoin, sets COIN_MOVING before moveCoin, and
	 * hides the indicators once the move has started.
	 */
	protected void playerHasChoosenCoin(int coinIndex) {
		this.setNextTurn(coinIndex, diceResult, moveToNextPlayer, BoardStates.COIN_MOVING);
		currentPlayer.moveCoin(currentCoinIndex, currentStepsToMove);
		
		hideAllCoinIndicators();
	}
	/**************************** Messages *********************************/
	protected void showPlayerTurnInstructions() {
		// Each message names currentPlayer when it is called, so after a repeated turn
		// showTurnAgainMessage names the same player again.
		boardListener.showInstruction(currentPlayer.data.playerName + " turn now...");
	}
	
	protected void showCannotMoveCoinMessage() {
		boardListener.showInstruction(currentPlayer.data.playerName + ": Cannot Move Coin...");
	}

	protected void showMovingCoinMessage() {
		boardListener.showInstruction(currentPlayer.data.playerName + ": Moving Coin...");
	}

	protected void showWonMessage() {
		boardListener.showInstruction(currentPlayer.data.playerName + " Has Won!...");
	}

	protected void showTurnAgainMessage() {
		boardListener.showInstruction(currentPlayer.data.playerName + " turn again...");
	}

	protected void showCoinChooseMessage() {
		boardListener.showInstruction(currentPlayer.data.playerName + ": Please choose A coin");
	}

	/**************************** Textures *********************************/
	protected void setDiceTexturesForCurrentPlayer() {
		// DO NOTHING...
	}
	
	/**
	 * Returns 18 regions, three per face in the order L, RL, TL; face n takes slots 3(n-1) to
	 * 3(n-1)+2, so face four uses 9, 10 and 11. The key starts with one letter per colour, and "r"
	 * is used if no case matches.
	 */
	protected TextureRegion[] getDiceTextures(GameData.CoinType coinType) {

		TextureRegion[] diceSkins = new TextureRegion[18];

		String appendix = "r";

		switch (coinType) {
			case GREEN:
				appendix = "g";
				break;
			case RED:
				appendix = "r";
				break;
			case BLUE:
				appendix = "b";
				break;
			case YELLOW:
				appendix = "y";
				break;
		}

		// Large Dice
		diceSkins[0] = ImageLoader.getTexture(appendix + "diceOneL");
		diceSkins[1] = ImageLoader.getTexture(appendix + "diceOneRL");
		diceSkins[2] = ImageLoader.getTexture(appendix + "diceOneTL");

		diceSkins[3] = ImageLoader.getTexture(appendix + "diceTwoL");
		diceSkins[4] = ImageLoader.getTexture(appendix + "diceTwoRL");
		diceSkins[5] = ImageLoader.getTexture(appendix + "diceTwoTL");

		diceSkins[6] = ImageLoader.getTexture(appendix + "diceThreeL");
		diceSkins[7] = ImageLoader.getTexture(appendix + "diceThreeRL");
		diceSkins[8] = ImageLoader.getTexture(appendix + "diceThreeTL");

		diceSkins[9] = ImageLoader.getTexture(appendix + "diceFourL");
		diceSkins[10] = ImageLoader.getTexture(appendix + "diceFourRL");
		diceSkins[11] = ImageLoader.getTexture(appendix + "diceFourTL");

		diceSkins[12] = ImageLoader.getTexture(appendix + "diceFiveL");
		diceSkins[13] = ImageLoader.getTexture(appendix + "diceFiveRL");
		diceSkins[14] = ImageLoader.getTexture(appendix + "diceFiveTL");

		diceSkins[15] = ImageLoader.getTexture(appendix + "diceSixL");
		diceSkins[16] = ImageLoader.getTexture(appendix + "diceSixRL");
		diceSkins[17] = ImageLoader.getTexture(appendix + "diceSixTL");

		return diceSkins;
	}

}
