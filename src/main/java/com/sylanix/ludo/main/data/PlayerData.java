/*
 * Holds one colour's player state. The four coin indexes start at 0, while coinType, playerType
 * and playerStage start null.
 */
package com.sylanix.ludo.main.data;

import com.sylanix.ludo.main.actors.GamePlayer.PlayerStage;
import com.sylanix.ludo.main.actors.GamePlayer.PlayerType;
import com.sylanix.ludo.main.data.GameData.CoinType;

public class PlayerData
{
	public CoinType coinType;
	public int coin1Index=0, coin2Index=0, coin3Index=0, coin4Index=0;
	public PlayerType playerType;
	public PlayerStage playerStage;
	public String playerName="";
}
