/*
 * Shows six dice in a row under the board, each fixed to one face from 1 to 6, and takes the throw
 * from whichever one the user taps. A tap or a throwDice call merges the other five onto the
 * chosen dice with parallel X tweens and passes the value to diceIsThrown, and moveToNextTurn
 * spreads all six back into the row. The diceVisibility flag is shared with the tween completion
 * callback, which hides each dice after a merge and leaves it shown after a spread. The tweens
 * only advance while act keeps updating the tween manager.
 */
package com.sylanix.ludo.main.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.ActorAccessor;
import com.sylanix.ludo.main.utils.IBoardEventListener;

//Board with six dice shown below it; the player picks the result by tapping one of them.
//The dice merging and spreading animations reside in this class.
public class GameBoardRD extends GameBoard implements TweenCallback{

		/**
		 * Visibility each dice gets when its tween completes: false while merging, so the five
		 * moved dice vanish under the chosen one, and true while spreading.
		 */
		private boolean diceVisibility = false;
		/**
		 * Face value of the chosen dice, 1 to 6; mergeDices uses diceResult-1 as the index of the
		 * dice that stays put.
		 */
		private short diceResult = 0;
		/**
		 * Index i holds the dice showing face i+1, so a face value maps straight to an array slot.
		 */
		private GameDice manualDices[] = new GameDice[6];
		private Vector2 touchPoint;
		
		private TweenManager tweenManager;
		private Actor actor;
		
		
		public GameBoardRD(GameData gameData, float screenScale, GameSprite gameBoardSprite,
				String player1name, float screenWidth, float screenHeight, IBoardEventListener boardListener){
			super(gameData, gameBoardSprite, boardListener, screenWidth);
			
			TextureRegion[] redDiceSkins = getDiceTextures(GameData.CoinType.RED);
			TextureRegion[] greenDiceSkins = getDiceTextures(GameData.CoinType.GREEN);
			TextureRegion[] blueDiceSkins = getDiceTextures(GameData.CoinType.BLUE);
			TextureRegion[] yellowDiceSkins = getDiceTextures(GameData.CoinType.YELLOW);
			
			// Each dice gets the same four colour skins and shows a fixed face, and its diceResult
			// is set to that face so touchUp can read it back after a hit test.
			manualDices[0] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[0].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[0].setDice((short)1);
			manualDices[0].diceResult = 1;
			
			manualDices[1] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[1].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[1].setDice((short)2);
			manualDices[1].diceResult = 2;
			
			manualDices[2] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[2].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[2].setDice((short)3);
			manualDices[2].diceResult = 3;
			
			manualDices[3] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[3].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[3].setDice((short)4);
			manualDices[3].diceResult = 4;
			
			manualDices[4] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[4].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[4].setDice((short)5);
			manualDices[4].diceResult = 5;
			
			manualDices[5] = new GameDice(redDiceSkins, null, screenWidth, screenHeight, 0f);
			manualDices[5].setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);
			manualDices[5].setDice((short)6);
			manualDices[5].diceResult = 6;
			
			// The layout reads the dice size, so it must run after all six dice exist.
			setDiceCoordinates();
			
			addActor(manualDices[0]);
			addActor(manualDices[1]);
			addActor(manualDices[2]);
			addActor(manualDices[3]);
			addActor(manualDices[4]);
			addActor(manualDices[5]);
			
			// Tween.to on these dice needs an accessor registered for Actor; tween type 1 goes
			// through it to set X.
			Tween.registerAccessor(Actor.class, new ActorAccessor());
			tweenManager = new TweenManager();
			
			if(gameData.isMultiColorDice) setDiceTexturesForCurrentPlayer();
		}
		
		@Override
		public void act(float delta){
			super.act(delta);
			// Without this update the merge and spread timelines never progress and their
			// completion callbacks never fire.
			tweenManager.update(delta);
		}
		
		/**
		 * The 0.2 factor splits the width left after six dice into five equal gaps, so the row
		 * spans the board width. Subtracting three widths and 2.5 gaps from the centre puts the
		 * first dice at the left edge. Example: board x 0, width 600 and dice width 60 give gap
		 * 48, first x 0 and last x 540, which ends at 600. Every dice sits 1.5 dice heights below
		 * the board's bottom.
		 */
		private void setDiceCoordinates(){
			float boardCenterX = gameBoardSprite.x + (gameBoardSprite.width * 0.5f);
			float xGap = (gameBoardSprite.width - (6f * manualDices[0].getWidth())) * 0.2f;
			float firstDiceX = boardCenterX - (3f * manualDices[0].getWidth()) - (2.5f * xGap);
			
			for(int i = 0; i < manualDices.length; i++){
				manualDices[i].setX(firstDiceX + (i * manualDices[0].getWidth()) + (i * xGap));
				manualDices[i].setY(gameBoardSprite.y - (manualDices[0].getHeight() * 1.5f));
			}
		}
		
		@Override
		public void touchUp(int x, int y){
			super.touchUp(x, y);
			if(status == BoardStates.USER_WAITING_TO_THROW_DICE){
				touchPoint = new Vector2(x, y);
				// hit works in local coordinates, so the screen touch is converted first; a tap
				// that lands on anything other than a dice is ignored.
				touchPoint = screenToLocalCoordinates(touchPoint);
				
				actor = hit(touchPoint.x, touchPoint.y, true);
				if(actor instanceof GameDice){
					GameDice gameDice = (GameDice)actor;
					diceResult = gameDice.diceResult;
					mergeDices();
					diceIsThrown(diceResult);				
				}
			}
		}
		
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {				
			
			case TweenCallback.COMPLETE:			
				// Each tween carries its dice as user data, so this one callback can act on
				// whichever dice finished.
				GameDice dice = (GameDice)source.getUserData();
				dice.setVisible(diceVisibility);
				break;
				
			}
			
		}
		
		private void mergeDices(){
			playSoundForDiceTouch();
			diceVisibility = false;
			Timeline tweens = Timeline.createSequence();
				tweens.beginParallel();
					for(int i = 0; i < manualDices.length; i++){
						// The chosen dice is skipped so it stays in place as the target; a
						// diceResult outside 1 to 6 would index outside the array.
						if(i != diceResult-1){
							//tween type 1 moves the dice along X
							tweens.push(Tween.to(manualDices[i], 1, 0.25f).target(manualDices[diceResult-1].getX()).ease(Bounce.OUT).setUserData(manualDices[i]).setCallback(this));
						}
					}
				// The five tweens run in parallel, each taking 0.25 seconds with a bouncing ease.
				tweens.end();
			tweens.start(tweenManager);
		}
		
		@Override
		protected void throwDice(short result) {
			super.throwDice(result);
			diceResult = result;
			// Unlike the tap path, this path sets DICE_MOVING itself before merging and reporting.
			status = BoardStates.DICE_MOVING;
			mergeDices();
			diceIsThrown(diceResult);
		}
		
		public void coinMoved(GameCoin movedCoin){
			super.coinMoved(movedCoin);			
		}
		
		@Override
		protected void moveToNextTurn() {
			super.moveToNextTurn();
			demergeDices();
		}
		
		private void demergeDices(){
			// Repeats the layout of setDiceCoordinates as tween targets, so the two must change
			// together. Every dice is made visible before it moves so the spread can be seen, and
			// the flag is true so the completion callback keeps them shown.
			diceVisibility = true;
			
			Timeline tweens = Timeline.createSequence();
				tweens.beginParallel();
						float boardCenterX = gameBoardSprite.x + (gameBoardSprite.width * 0.5f);
						float xGap = (gameBoardSprite.width - (6f * manualDices[0].getWidth())) * 0.2f;
						float firstDiceX = boardCenterX - (3f * manualDices[0].getWidth()) - (2.5f * xGap);
					for(int i = 0; i < manualDices.length; i++){
						manualDices[i].setVisible(true);
						tweens.push(Tween.to(manualDices[i], 1, 0.25f).target(firstDiceX + (i * manualDices[0].getWidth()) + (i * xGap)).ease(Bounce.OUT).setUserData(manualDices[i]).setCallback(this));
					}
				tweens.end();
			tweens.start(tweenManager);
		}
		
		@Override
		protected void setDiceTexturesForCurrentPlayer() {
			// Only the skin colour changes; each dice keeps its face.
			for(GameDice gameDice : manualDices){
				gameDice.setCurrentDiceSkin(currentPlayer.data.coinType);
			}
		}
		
}
