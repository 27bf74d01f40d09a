/*
 * Callbacks to the game's host: screen creation, app and exit presses, wins, game over, score
 * updates, and relayed dice and coin-choice data.
 */
package com.sylanix.ludo.main.utils;

import com.sylanix.ludo.main.data.GameData;

public interface IGameEventListener 
{
	void screenCreated();
	void appPressed( int appIndex );
	void exitPressed();
	void playerHasWon( int place );
	void gameOver( GameData gameData, boolean isTerminated );
	void sendDiceThrownData( int diceValue, float startX, float startY, float endX, float endY );
	void sendCoinChoosenData( int coinIndex );
	void scoreUpdated( GameData gameData );
}
