/*
 * Extends the game board so that one local seat plays with events that arrive from elsewhere. It
 * owns the dice actor, sends the local player's throws and coin choices through the board
 * listener, and replays throws and choices delivered to the ...DataReceived methods. Touch
 * handlers arm the dice on touchDown or touchDragged and throw on touchUp with a random result
 * from 1 to 6. throwDice then drives the dice animation, and the dice's finish callback hands the
 * face back to the base board. thisPlayer marks the local seat; every message choice compares
 * currentPlayer with it, so setThisPlayer must run first.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.IBoardEventListener;
import com.sylanix.ludo.main.utils.IDiceActionListener;

public class GameBoardOL extends GameBoard implements IDiceActionListener{

	/**
	 * Swipe ends in board-local coordinates; touch handlers, received data and the Android branch
	 * overwrite them, and playDiceRollingDynamics reads them for direction and strength.
	 */
	protected Vector2 startPoint = new Vector2();
	protected Vector2 endPoint = new Vector2();
	protected GameDice gameDice;	
	/**
	 * Null until setThisPlayer runs; until then every message method takes its other-player
	 * branch.
	 */
	public GamePlayer thisPlayer;
	private float screenWidth, screenHeight;
	
	public GameBoardOL(GameData gameData,float constantSize,
			GameSprite boardSprite, String boardSkinPath,
			float screenWidth, float screenHeight,float bannerAdHeight, IBoardEventListener boardListener) {
		super(gameData,boardSprite,boardListener,screenWidth);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Setting Multi Color Dice Textures
		TextureRegion[] redDiceSkins = getDiceTextures(GameData.CoinType.RED);
		TextureRegion[] greenDiceSkins = getDiceTextures(GameData.CoinType.GREEN);
		TextureRegion[] blueDiceSkins = getDiceTextures(GameData.CoinType.BLUE);
		TextureRegion[] yellowDiceSkins = getDiceTextures(GameData.CoinType.YELLOW);
		
		// All the games by default will get RED DEFAULT SKIN SELECTED
		gameDice = new GameDice(redDiceSkins, 
				this, screenWidth,screenHeight,bannerAdHeight);
		// The dice starts with red skins and receives all four colour sets so it can switch later.
		gameDice.setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
		
		gameDice.setX(boardSprite.width * 0.5f);
		gameDice.setY(boardSprite.height * 0.5f);
		
		addActor(gameDice);
		
		// if it is multi color dice
		if(gameData.isMultiColorDice){
			// With multi-colour dice on, the red default is replaced at once by currentPlayer's
			// colour.
			setDiceTexturesForCurrentPlayer();
		}
		
	}
	
	/**
	 * Maps the colour to one of the base board's four player objects, then refreshes the prompt so
	 * it reflects the local seat immediately.
	 */
	public void setThisPlayer(GameData.CoinType coinType){
		switch(coinType){
		case YELLOW:
			thisPlayer = yellowPlayer;
			break;
			
		case GREEN:
			thisPlayer = greenPlayer;
			break;
			
		case RED:
			thisPlayer = redPlayer;
			break;
			
		case BLUE:
			thisPlayer = bluePlayer;
			break;
		}
		
		showPlayerTurnInstructions();
	}
	
	/**
	 * Each message method below keeps the base board's wording, or names the player, for others
	 * and uses second-person text when the current player is the local one.
	 */
	protected void showPlayerTurnInstructions(){
		if(currentPlayer != thisPlayer){
			boardListener.showInstruction(currentPlayer.data.playerName + " turn now...");
		}else{
			boardListener.showInstruction("Your turn now, throw dice...");
		}
	}
	
	protected void showMovingCoinMessage(){
		if(currentPlayer != thisPlayer){
			super.showMovingCoinMessage();
		}else{
			boardListener.showInstruction("You: Moving Coin...");
		}
	}

	protected void showCannotMoveCoinMessage(){
		if(currentPlayer != thisPlayer){
			super.showCannotMoveCoinMessage();
		}else{
			boardListener.showInstruction("You Cannot Move A Coin...");
		}
	}
	
	protected void showWonMessage(){
		if(currentPlayer != thisPlayer){
			super.showWonMessage();
		}else{
			boardListener.showInstruction("Congratulations!... You Have Won!...");
		}
	}
	
	protected void showTurnAgainMessage(){
		if(currentPlayer != thisPlayer){
			super.showTurnAgainMessage();
		}else{
			boardListener.showInstruction("Your turn again...");
		}
	}
	
	protected void showCoinChooseMessage(){
		if(currentPlayer != thisPlayer){
			boardListener.showInstruction(currentPlayer.data.playerName + " is choosing A Coin!..");
		}else{
			boardListener.showInstruction("Please Choose A Coin");
		}
	}
	
	/**
	 * The choice is applied through the base board first, and only the local player's own choice
	 * is sent out. coinChoosenDataReceived calls the base method directly, bypassing this
	 * override, so received choices are never sent back.
	 */
	protected void playerHasChoosenCoin(int coinNumber){
		super.playerHasChoosenCoin(coinNumber);
		if(currentPlayer == thisPlayer){
			boardListener.sendCoinChoosenData(coinNumber);
		}
	}
	
	/**
	 * Stores the swipe points that came with the throw so the animation follows the same
	 * direction. It then arms the dice and throws with the given result rather than a random one.
	 * Unlike touchUp, it never calls sendDiceThrownData, so a replayed throw is not echoed.
	 */
	public void diceThrownDataReceived(int diceResult, float startX, float startY, float endX, float endY){
		startPoint = new Vector2(startX, startY);
		endPoint = new Vector2(endX, endY);
		this.diceResult = (short)diceResult;
		this.gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
		this.throwDice(this.diceResult);
	}
	
	public void coinChoosenDataReceived(int coinNumber){
		super.playerHasChoosenCoin(coinNumber);
	}
	
	public void playerDisconnectionDataReceived(GameData.CoinType coinType){
		// Counted before the switch so the method can tell whether anyone actually left.
		int playersPlaying = getTotalPlayersPlaying();
		switch(coinType){
		case YELLOW:
			if(yellowPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING){
				yellowPlayer.getDisconnected();
			}
			break;
			
		case GREEN:
			if(greenPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING){
				greenPlayer.getDisconnected();
			}
			break;
			
		case RED:
			if(redPlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING){
				redPlayer.getDisconnected();
			}
			break;
			
		case BLUE:
			if(bluePlayer.data.playerStage == GamePlayer.PlayerStage.PLAYING){
				bluePlayer.getDisconnected();
			}
			break;
		}
		// If the colour was not PLAYING, the count is unchanged and neither turn nor state is
		// touched.
		if(getTotalPlayersPlaying() == playersPlaying)
			return;
		
		//Set status to Dice Throwable, incase the disconnected player is having the turn to choose Coin
		if(status == BoardStates.USER_WAITING_TO_CHOOSE_COIN && currentPlayer.data.coinType == coinType){
			// Indicators are cleared so the next player is not left facing choices offered to the
			// player who left.
			hideAllCoinIndicators();
			status = BoardStates.USER_WAITING_TO_THROW_DICE;
		}
		
		// Check no of players who are still playing, if there is 1 or less game over
		// else the turn passes on only when the player who left held it
		if(getTotalPlayersPlaying() <= 1){
			setGameOver(true);
		}else if(currentPlayer.data.coinType == coinType){
			// Example: four players are playing and blue leaves on red's turn; three remain, so
			// red keeps the turn. If red leaves instead, the turn moves on.
			moveToNextPlayer();
		}
	}

	@Override
	protected void bringDiceToFront() {
		super.bringDiceToFront();
		// Re-adding the dice puts it on top of the other actors
		removeActor(gameDice);
		addActor(gameDice);
	}

	/**
	 * A throw happens only if this gesture armed the dice; releasing without touching it does
	 * nothing. The result is rolled here, and only the local player's throw is sent, together with
	 * the swipe points.
	 */
	@Override
	public void touchUp(int screenX, int screenY) {
		super.touchUp(screenX, screenY);
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
			endPoint = screenToLocalCoordinates(new Vector2(screenX,screenY));
			if (gameDice.touchStatus == GameDice.DiceTouchStates.DICE_TOUCHED) {
				diceResult =  (short) MathUtils.random(1, 6);
				throwDice(diceResult);
				if(currentPlayer == thisPlayer){
					boardListener.sendDiceThrownData(diceResult,startPoint.x, startPoint.y, endPoint.x, endPoint.y);
				}
			}
		}
	}	
	
	/**
	 * The start point is recorded even when the press misses the dice, but only a press on the
	 * dice arms it.
	 */
	@Override
	public void touchDown(int screenX, int screenY) {
		super.touchDown(screenX, screenY);
		
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
			startPoint = screenToLocalCoordinates(new Vector2(screenX,screenY));
			if (gameDice.isTouched(startPoint.x, startPoint.y)) {
				// Set the Touch Flag for Dice to TRUE.
				gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
			}
		}
	}

	/**
	 * A swipe that starts off the dice can arm it by passing over it. The start point keeps moving
	 * until then, so the swipe is measured from where the dice was first reached.
	 */
	@Override
	public void touchDragged(int screenX, int screenY) {
		super.touchDragged(screenX, screenY);
		
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
			if (gameDice.touchStatus == GameDice.DiceTouchStates.DICE_NOT_TOUCHED) {
				startPoint = screenToLocalCoordinates(new Vector2(screenX,screenY));
				if (gameDice.isTouched(startPoint.x, startPoint.y)) {
					// Set the Touch Flag for Dice to TRUE.
					gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
				}
			}
		}
	}	
	
	/**
	 * DICE_MOVING shuts out the touch handlers, which act only while the board waits for a throw.
	 */
	@Override
	public void diceRollingStarted() {
		status = BoardStates.DICE_MOVING;
	}

	/**
	 * The dice reports its final face here, and it goes straight to the base board's diceIsThrown.
	 */
	@Override
	public void diceRollingFinished(short diceResult) {
		diceIsThrown(diceResult);
	}
	
	/**
	 * Both local and received throws pass through here, so the base board handles the result
	 * before the animation starts.
	 */
	@Override
	protected void throwDice(short diceResult) {
		super.throwDice(diceResult);
		playDiceRollingDynamics();
	}

	@Override
	public void coinMoved(GameCoin gameCoin) {
		super.coinMoved(gameCoin);
	}
	
	/**
	 * Plays the touch sound and disarms the dice. It then turns the swipe into a magnitude, step
	 * sizes and one of four directions, and passes them to rollDice.
	 */
	private void playDiceRollingDynamics(){
		playSoundForDiceTouch();
		gameDice.touchStatus = GameDice.DiceTouchStates.DICE_NOT_TOUCHED;
		
		// An Android player makes no real swipe, so random points stand in for one.
		if(currentPlayer.data.playerType == GamePlayer.PlayerType.ANDROID){
			// ANDROID DICE SWIPE POINTS ARE RANDOM, AT MOST HALF A SCREEN APART ON EACH AXIS
			startPoint.x = MathUtils.random(0f, this.screenWidth);
			// The end can fall off screen; a start x of 0 on a 480-wide screen gives an end
			// anywhere from -240 to 240.
			endPoint.x = MathUtils.random(startPoint.x - (this.screenWidth*0.5f), startPoint.x + (this.screenWidth*0.5f));
			
			startPoint.y = MathUtils.random(0f, this.screenHeight);
			endPoint.y = MathUtils.random(startPoint.y - (this.screenHeight*0.5f), startPoint.y + (this.screenHeight*0.5f));
			
			float paceSpeed = 0.10f;
			if(gameData.isFlingEffectEnabled){
				short magnitude;
				double directionMagnitude = Math.sqrt(Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x) 
											+ 
						Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y));
				// Swipe length is taken as a fraction of screen height. A 300 by 400 swipe is 500
				// long; on an 800-high screen that gives 0.625, so magnitude is 2. This branch
				// only ever yields 1 or 2.
				directionMagnitude = (directionMagnitude/this.screenHeight);
				if(directionMagnitude <= 0.5){
					magnitude = 1;
				}else{
					magnitude = 2;
				}
				
				float waitForNextStep = 0.05f;
				
				// Each step covers a tenth of the swipe's span per axis; a 300-wide span gives
				// stepX 30, taken every 0.05.
				float stepY = Math.abs(endPoint.y - startPoint.y) * paceSpeed;
				float stepX = Math.abs(endPoint.x - startPoint.x) * paceSpeed;
				
				// Ties go to the first matching case. With equal y, a rightward swipe takes
				// X_INCREASE_Y_INCREASE and a leftward one X_DECREASE_Y_DECREASE.
				if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
				else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
				else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
				else
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
			}else{
				// Without the fling effect the swipe only sets direction. Magnitude is 0 or 1,
				// both steps are random from 0.1 to 1, and the wait is fixed at 0.1.
				short magnitude = (short)MathUtils.random(0,1);
				
				float stepY = MathUtils.random(0.1f,1f);
				float stepX = MathUtils.random(0.1f,1f);
				
				if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
				else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
				else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
				else
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
			}

		}else{
			// A human swipe is banded by quarters of screen height. A 300 by 400 swipe on a
			// 1000-high screen is 0.5, which gives magnitude 1; above 0.75 it gives 3.
			if(gameData.isFlingEffectEnabled){
				float paceSpeed = 0.10f;
				short magnitude;
				double directionMagnitude = Math.sqrt(Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x) 
											+ 
						Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y));
				
				directionMagnitude = (directionMagnitude/this.screenHeight);
				if(directionMagnitude <= 0.25){
					magnitude = 0;
				}else if(directionMagnitude <= 0.5){
					magnitude = 1;
				}else if(directionMagnitude <= 0.75){
					magnitude = 2;
				}else{
					magnitude = 3;
				}
				
				float waitForNextStep = 0.05f;
				
				float stepY = Math.abs(endPoint.y - startPoint.y) * paceSpeed;
				float stepX = Math.abs(endPoint.x - startPoint.x) * paceSpeed;
				
				if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
				else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
				else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
				else
					gameDice.rollDice(diceResult,magnitude,waitForNextStep, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
			}else{
				short magnitude = (short)MathUtils.random(0,1);
				
				float stepY = MathUtils.random(0.1f,1f);
				float stepX = MathUtils.random(0.1f,1f);
				
				if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
				else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
				else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y)
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
				else
					gameDice.rollDice(diceResult,magnitude,0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
			}
		}
	}
	
	
	/**
	 * The constructor calls this only when multi-colour dice are on; it switches the skin to the
	 * current player's colour.
	 */
	@Override
	protected void setDiceTexturesForCurrentPlayer(){
		gameDice.setCurrentDiceSkin(currentPlayer.data.coinType);
	}
	
}
