/*
 * Callbacks for board events: player state and score updates, turn changes, the current coin type
 * and instructions. It also relays dice throws with start and end coordinates, chosen coin
 * indices, wins, popups and game end.
 */
package com.sylanix.ludo.main.utils;

import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;

public interface IBoardEventListener
{
	void updatePlayerStates( GamePlayer gamePlayer );
	void sendDiceThrownData( int diceValue, float startX, float startY, float endX, float endY );
	void showInstruction( String message );
	void movedToNextPlayer();
	void setCurrentPlayerCoinType( GameData.CoinType coinType );	
	void updatePlayerScore( GamePlayer gamePlayer );
	void playerHasWon( GameData.CoinType coinType );
	void sendCoinChoosenData( int coinIndex );	
	void displayPopup( boolean askToCutCoin );
	void gameOver( boolean isTerminated );
}
