/*
 * Runs the throw with a single GameDice that the user touches or swipes. The touch handlers record
 * where the gesture starts and ends in board coordinates, and they mark the dice as touched once
 * the gesture reaches it. On release a random result from 1 to 6 is drawn, and throwDice turns the
 * gesture into a roll: its length sets how many times the faces cycle, and its direction picks one
 * of four diagonal move states. For an ANDROID player the gesture is made from random points. The
 * dice is given this board as its listener, and diceRollingStarted and diceRollingFinished set the
 * status and pass the result to diceIsThrown.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.IBoardEventListener;
import com.sylanix.ludo.main.utils.IDiceActionListener;

//Board with a single dice that is thrown by touching or swiping it.
public class GameBoardVD extends GameBoard implements IDiceActionListener{
	
	/**
	 * Start and end of the last gesture in board-local coordinates; for an ANDROID player they are
	 * overwritten with random screen-sized values.
	 */
	protected Vector2 startPoint = new Vector2();
	protected Vector2 endPoint = new Vector2();	
	protected GameDice gameDice; //image of dice
	/**
	 * Kept to scale the gesture distance and to bound the random points of an ANDROID throw.
	 */
	private float screenWidth;
	private float screenHeight;

	public GameBoardVD(GameData gameData, float screenScale, GameSprite gameBoardSprite,
			String player1name, float screenWidth, float screenHeight, float adHeight, IBoardEventListener boardListener){
		super(gameData, gameBoardSprite, boardListener, screenWidth);
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		//Read all dice textures
		TextureRegion[] redDiceSkins = getDiceTextures(GameData.CoinType.RED);
		TextureRegion[] greenDiceSkins = getDiceTextures(GameData.CoinType.GREEN);
		TextureRegion[] blueDiceSkins = getDiceTextures(GameData.CoinType.BLUE);
		TextureRegion[] yellowDiceSkins = getDiceTextures(GameData.CoinType.YELLOW);
				
		// This board is passed as the dice's action listener, which is how the rolling callbacks
		// below reach it.
		gameDice = new GameDice(redDiceSkins, this, screenWidth, screenHeight, adHeight);
		gameDice.setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
		
		//set dice positions
		gameDice.setX(gameBoardSprite.width * 0.5f);
		gameDice.setY(gameBoardSprite.height * 0.5f);		
		addActor(gameDice);
		
		if(gameData.isMultiColorDice) setDiceTexturesForCurrentPlayer();
	}
	
	/**
	 * Removing and re-adding puts the dice last among the group's children, and scene2d draws
	 * children in order, so the dice ends up drawn over the rest.
	 */
	protected void bringDiceToFront(){
		super.bringDiceToFront();
		removeActor(gameDice);
		addActor(gameDice);
	}
	
	@Override
	public void touchUp(int x, int y){
		super.touchUp(x, y);
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
							
			endPoint = new Vector2(x, y);
			// The release point becomes the gesture end that playDiceRollingDynamics measures
			// against startPoint.
			endPoint = screenToLocalCoordinates(endPoint);

            if(gameDice.touchStatus == GameDice.DiceTouchStates.DICE_TOUCHED){
                // MathUtils.random with ints includes both ends, so the result is 1 to 6. It is
                // stored in the inherited diceResult field, which playDiceRollingDynamics reads in
                // place of the throwDice parameter.
                diceResult = (short)MathUtils.random(1, 6);
                throwDice(diceResult);
            }
		}
	}
	
	@Override
	public void touchDown(int x, int y){
		super.touchDown(x, y);
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
			
			startPoint = new Vector2(x, y);
			startPoint = screenToLocalCoordinates(startPoint);
			
			// A press on the dice marks it touched at once; a press elsewhere can still become a
			// throw through touchDragged.
			if(gameDice.isTouched(startPoint.x, startPoint.y)){
				gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
			}
		}
	}
	
	@Override
	public void touchDragged(int x, int y){
		super.touchDragged(x, y);
		if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
			// Until the dice is marked, each drag event moves startPoint along with the finger, so
			// a swipe that starts off the dice is measured from where it first reaches the dice.
			if(gameDice.touchStatus == GameDice.DiceTouchStates.DICE_NOT_TOUCHED){
				startPoint = new Vector2(x, y);
				startPoint = screenToLocalCoordinates(startPoint);
				
				if(gameDice.isTouched(startPoint.x, startPoint.y)){
					gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
				}
			}
		}
	}
	
	//callbacks from gamedice
	public void diceRollingStarted(){
		// Leaving USER_WAITING_TO_THROW_DICE makes the touch handlers ignore input while the dice
		// rolls.
		status = BoardStates.DICE_MOVING;
	}
	public void diceRollingFinished(short diceResult){
		diceIsThrown(diceResult);
	}
	
	@Override
	protected void throwDice(short diceResult) {
		super.throwDice(diceResult);
		playDiceRollingDynamics();				
	}
	
	public void coinMoved(GameCoin movedCoin){
		super.coinMoved(movedCoin);		
	}
	
    private void playDiceRollingDynamics() {
		playSoundForDiceTouch();
		// Reset so the next throw needs a new touch on the dice.
		gameDice.touchStatus = GameDice.DiceTouchStates.DICE_NOT_TOUCHED;
		// An ANDROID player has no gesture, so a start anywhere on screen is drawn at random, and
		// an end within half a screen of it on each axis; that end may fall outside the screen.
		if(currentPlayer.data.playerType == GamePlayer.PlayerType.ANDROID){
			startPoint.x = MathUtils.random(0.0f, screenWidth);
			endPoint.x = MathUtils.random(startPoint.x - (0.5f * screenWidth), startPoint.x + (0.5f * screenWidth));
			startPoint.y = MathUtils.random(0.0f,  screenHeight);
			endPoint.y = MathUtils.random(startPoint.y - (0.5f * screenHeight), startPoint.y + (0.5f * screenHeight));


            if(gameData.isFlingEffectEnabled){
                // Euclidean swipe length. Example: screen height 800 and a swipe of 300 by 400
                // give distance 500 and ratio 0.625, so this branch loops twice.
                double distance = Math.sqrt((Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x)) + (Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y)));
                short timesOfLoopingOfSixFaces = 0;
                 // An ANDROID swipe yields only 1 or 2 loops, split at half the screen height.
                 if(((distance / screenHeight) <= 0.5)){
                     timesOfLoopingOfSixFaces = 1;
                 }else {
                     timesOfLoopingOfSixFaces = 2;
                 }
                 // Each axis's swipe size scaled by 0.1 goes to rollDice, with 0.05 as the third
                 // argument in fling mode.
                 float swipeAspectY = Math.abs(endPoint.y - startPoint.y) * 0.1f;
                float swipeAspectX = Math.abs(endPoint.x - startPoint.x) * 0.1f;

                 //first quadrant
                 if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y){
                     gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                             GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                 }
                 //fourth quadrant
                 else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y){
                     gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                             GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                 }
                 //third quadrant
                 else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y){
                     gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                             GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                 }
                 //second quadrant
                 else {
                     gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                             GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                 }
            }
            else
            {
                // Without fling the gesture only picks the direction: loops are 0 or 1, both
                // aspects are random between 0.1 and 1.0, and the third argument is 0.1.
                short timesOfLoopingOfSixFaces = (short) MathUtils.random(0, 1);
                float swipeAspectY = MathUtils.random(0.1f, 1.0f);
                float swipeAspectX = MathUtils.random(0.1f, 1.0f);

                //first quadrant
                if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                }
                //fourth quadrant
                else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                }
                //third quadrant
                else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                }
                //second quadrant
                else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            }

		}
		else{

            if(gameData.isFlingEffectEnabled){
               double distance = Math.sqrt((Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x)) + (Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y)));
                short timesOfLoopingOfSixFaces = 0;

                // A human swipe maps to 0 to 3 loops in steps of a quarter screen height; with
                // height 800, a swipe of 150 gives 0, 300 gives 1, 500 gives 2 and 700 gives 3.
                if((distance / screenHeight) <= 0.25) {
                    timesOfLoopingOfSixFaces = 0;
                }
                 else if((distance / screenHeight) <= 0.5){
                    timesOfLoopingOfSixFaces = 1;
                }
                 else if((distance / screenHeight) <= 0.75){
                    timesOfLoopingOfSixFaces = 2;
                }
                 else {
                     timesOfLoopingOfSixFaces = 3;
                }

                // Same scaling as the ANDROID branch, so a swipe of 300 by 400 gives aspects 30
                // and 40.
                float swipeAspectY = Math.abs(endPoint.y - startPoint.y) * 0.1f;
                float swipeAspectX = Math.abs(endPoint.x - startPoint.x) * 0.1f;

                //first quadrant
                if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                }
                //fourth quadrant
                else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                }
                //third quadrant
                else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                }
                //second quadrant
                else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            }
            else
            {
                // Same random roll shape as the ANDROID branch; only the direction comes from the
                // real swipe.
                short timesOfLoopingOfSixFaces = (short) MathUtils.random(0, 1);
                float swipeAspectY = MathUtils.random(0.1f, 1.0f);
                float swipeAspectX = MathUtils.random(0.1f, 1.0f);

                //first quadrant
                if(endPoint.x >= startPoint.x && endPoint.y >= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                }
                //fourth quadrant
                else if(endPoint.x >= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                }
                //third quadrant
                else if(endPoint.x <= startPoint.x && endPoint.y <= startPoint.y){
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                }
                //second quadrant
                else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, swipeAspectX, swipeAspectY,
                            GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            }

		}
	}
    
	@Override
	protected void setDiceTexturesForCurrentPlayer() {
		// Only the colour skin follows the current player.
		gameDice.setCurrentDiceSkin(currentPlayer.data.coinType);
	}
}
