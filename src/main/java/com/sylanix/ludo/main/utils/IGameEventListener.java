package com.sylanix.ludo.main.utils;

import com.sylanix.ludo.main.data.GameData;

/**
 * Screen-level events. Unlike the board listener, playerHasWon gets a finishing place, not a coin
 * type.
 */
public interface IGameEventListener 
{
	void screenCreated();
	void appPressed( int appIndex );
	void exitPressed();
	void playerHasWon( int place );
	void gameOver( GameData gameData, boolean mySelfWon );
	void sendDiceThrownData( int diceValue, float itemX, float itemY, float itemWidth, float itemHeight );
	void sendCoinChoosenData( int boardPlaceId );
	void scoreUpdated( GameData gameData );
}
