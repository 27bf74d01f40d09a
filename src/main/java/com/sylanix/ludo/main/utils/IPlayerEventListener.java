/*
 * Reports a coin's step, its finished move, or a win, passing the coin each time.
 */
package com.sylanix.ludo.main.utils;

import com.sylanix.ludo.main.actors.GameCoin;

public interface IPlayerEventListener 
{
	void coinStepped( GameCoin gameCoin );
	void coinMoved( GameCoin gameCoin );
	void playerHasWon( GameCoin gameCoin );
}
