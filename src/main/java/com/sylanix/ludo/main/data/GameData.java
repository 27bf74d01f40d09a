/*
 * Holds game-wide settings, the current turn and one PlayerData per colour, and converts its enum
 * fields to and from small ints. Each getter maps an enum value to a fixed code, and the matching
 * setter maps the code back. Setters ignore any code they do not know, so the field keeps its old
 * value. The player type and stage accessors read through the colour's PlayerData, so those four
 * fields must be assigned before they are called.
 */
package com.sylanix.ludo.main.data;

import com.sylanix.ludo.main.actors.GamePlayer.PlayerStage;
import com.sylanix.ludo.main.actors.GamePlayer.PlayerType;

//This class has inner classes "CoinType" & "BoardType" -  Both these are enums
public class GameData
{
	/**
	 * Starts as BLUE, so getWhosTurnNow returns 3 until a setter changes it.
	 */
	public CoinType whoIsTurnNow = CoinType.BLUE;
	public BoardType boardType = BoardType.WOOD;
	/**
	 * None of these has an initializer, so all four start null. getPlayerType, setPlayerType,
	 * getPlayerStage and setPlayerStage throw NullPointerException for a colour whose entry is
	 * still null.
	 */
	public PlayerData yellowPlayerData, greenPlayerData, redPlayerData, bluePlayerData;
	public boolean isSoundEnabled = false, isFlingEffectEnabled = true, isRealDice=false, isMultiColorDice=true;
	public int magicDiceNo = 6;
	public float coinMovingSpeed = 0.1f;
	public boolean canPlayerThrowAgainAfterMagicNo = false, askPlayerForCuttingOpponentsCoin = true, magicNo3Times = true;
	public int totalWinsSoFar = 0;
	
	public enum CoinType { YELLOW, GREEN, RED, BLUE };
	public enum BoardType { WOOD, PAPER, WHITE };
	
	/**
	 * Maps the turn to YELLOW 0, GREEN 1, RED 2, BLUE 3, which is the enum's declaration order.
	 * The local int shadows the field, which is reached only through this. A null field makes the
	 * switch throw NullPointerException.
	 */
	public int getWhosTurnNow()
	{
		int whoIsTurnNow = 0;

		switch(this.whoIsTurnNow)
		{
			case YELLOW:
				whoIsTurnNow = 0;
				break;
			case GREEN:
				whoIsTurnNow = 1;
				break;
			case RED:
				whoIsTurnNow = 2;
				break;
			case BLUE:
				whoIsTurnNow = 3;
				break;
		}

		return whoIsTurnNow;
	}

	/**
	 * Reverses getWhosTurnNow. A code outside 0 to 3 matches no case, so the turn stays as it was;
	 * for example, setWhosTurnNow(4) on a fresh object keeps BLUE.
	 */
	public void setWhosTurnNow(int whosturn)
	{
		switch(whosturn)
		{
			case 0:
				this.whoIsTurnNow = CoinType.YELLOW;
				break;
			case 1:
				this.whoIsTurnNow = CoinType.GREEN;
				break;
			case 2:
				this.whoIsTurnNow = CoinType.RED;
				break;
			case 3:
				this.whoIsTurnNow = CoinType.BLUE;
				break;
		}

	}

	/**
	 * Uses the same scheme as the turn, with WOOD 0, PAPER 1 and WHITE 2, so the default WOOD
	 * returns 0.
	 */
	public int getBoardType()
	{
		int boardType = 0;

		switch(this.boardType)
		{
			case WOOD:
				boardType = 0;
				break;
			case PAPER:
				boardType = 1;
				break;
			case WHITE:
				boardType = 2;
				break;
		}

		return boardType;
	}

	/**
	 * A code outside 0 to 2 leaves the board unchanged; for example, setBoardType(3) keeps
	 * whatever was set before.
	 */
	public void setBoardType(int board)
	{
		switch(board)
		{
			case 0:
				this.boardType = BoardType.WOOD;
				break;
			case 1:
				this.boardType = BoardType.PAPER;
				break;
			case 2:
				this.boardType = BoardType.WHITE;
				break;
		}

	}
	
	/**
	 * Chooses the colour's PlayerData first, then maps its type to USER 0, ANDROID 1 and NONE 2. A
	 * null playerType makes the inner switch throw, because PlayerData leaves that field null
	 * until it is set.
	 */
	public int getPlayerType(CoinType coinType)
	{
		int playerType = 0;
		
		switch(coinType)
		{
			case YELLOW:
				switch(this.yellowPlayerData.playerType)
				{
					case USER:
						playerType = 0;
						break;
					case ANDROID:
						playerType = 1;
						break;
					case NONE:
						playerType = 2;
						break;
				}
				break;
			case GREEN:
				switch(this.greenPlayerData.playerType)
				{
					case USER:
						playerType = 0;
						break;
					case ANDROID:
						playerType = 1;
						break;
					case NONE:
						playerType = 2;
						break;
				}
				break;
			case RED:
				switch(this.redPlayerData.playerType)
				{
					case USER:
						playerType = 0;
						break;
					case ANDROID:
						playerType = 1;
						break;
					case NONE:
						playerType = 2;
						break;
				}
				break;
			case BLUE:
				switch(this.bluePlayerData.playerType)
				{
					case USER:
						playerType = 0;
						break;
					case ANDROID:
						playerType = 1;
						break;
					case NONE:
						playerType = 2;
						break;
				}
				break;
		}
		
		return playerType;
	}
	
	/**
	 * Writes the decoded type into the chosen colour's PlayerData. A round trip looks like this:
	 * setPlayerType(RED, 1) stores ANDROID, so getPlayerType(RED) returns 1. A code such as 5
	 * writes nothing.
	 */
	public void setPlayerType( CoinType coinType, int playerType)
	{
		switch(coinType)
		{
			case YELLOW:
				switch(playerType)
				{
					case 0:
						this.yellowPlayerData.playerType = PlayerType.USER;
						break;
					case 1:
						this.yellowPlayerData.playerType = PlayerType.ANDROID;
						break;
					case 2:
						this.yellowPlayerData.playerType = PlayerType.NONE;
						break;
				}
				break;
			case GREEN:
				switch(playerType)
				{
					case 0:
						this.greenPlayerData.playerType = PlayerType.USER;
						break;
					case 1:
						this.greenPlayerData.playerType = PlayerType.ANDROID;
						break;
					case 2:
						this.greenPlayerData.playerType = PlayerType.NONE;
						break;
				}
				break;
			case RED:
				switch(playerType)
				{
					case 0:
						this.redPlayerData.playerType = PlayerType.USER;
						break;
					case 1:
						this.redPlayerData.playerType = PlayerType.ANDROID;
						break;
					case 2:
						this.redPlayerData.playerType = PlayerType.NONE;
						break;
				}
				break;
			case BLUE:
				switch(playerType)
				{
					case 0:
						this.bluePlayerData.playerType = PlayerType.USER;
						break;
					case 1:
						this.bluePlayerData.playerType = PlayerType.ANDROID;
						break;
					case 2:
						this.bluePlayerData.playerType = PlayerType.NONE;
						break;
				}
				break;
		}
	}
	
	/**
	 * Uses the same two-level lookup as getPlayerType, but for the stage: PLAYING 0, WON 1 and
	 * NOT_PLAYING 2. A null stage throws in the same way.
	 */
	public int getPlayerStage(CoinType coinType)
	{
		int playerStage = 0;
		
		switch(coinType)
		{
			case YELLOW:
				switch(this.yellowPlayerData.playerStage)
				{
					case PLAYING:
						playerStage = 0;
						break;
					case WON:
						playerStage = 1;
						break;
					case NOT_PLAYING:
						playerStage = 2;
						break;
				}
				break;
			case GREEN:
				switch(this.greenPlayerData.playerStage)
				{
					case PLAYING:
						playerStage = 0;
						break;
					case WON:
						playerStage = 1;
						break;
					case NOT_PLAYING:
						playerStage = 2;
						break;
				}
				break;
			case RED:
				switch(this.redPlayerData.playerStage)
				{
					case PLAYING:
						playerStage = 0;
						break;
					case WON:
						playerStage = 1;
						break;
					case NOT_PLAYING:
						playerStage = 2;
						break;
				}
				break;
			case BLUE:
				switch(this.bluePlayerData.playerStage)
				{
					case PLAYING:
						playerStage = 0;
						break;
					case WON:
						playerStage = 1;
						break;
					case NOT_PLAYING:
						playerStage = 2;
						break;
				}
				break;
		}
		
		return playerStage;
	}
	
	/**
	 * Reverses getPlayerStage for the chosen colour. For example, setPlayerStage(GREEN, 1) sets
	 * WON on greenPlayerData, while a code outside 0 to 2 leaves the stage unchanged.
	 */
	public void setPlayerStage(CoinType coinType, int playerStage)
	{
		switch(coinType)
		{
			case YELLOW:
				switch(playerStage)
				{
					case 0:
						this.yellowPlayerData.playerStage = PlayerStage.PLAYING;
						break;
					case 1:
						this.yellowPlayerData.playerStage = PlayerStage.WON;
						break;
					case 2:
						this.yellowPlayerData.playerStage = PlayerStage.NOT_PLAYING;
						break;
				}
				break;
			case GREEN:
				switch(playerStage)
				{
					case 0:
						this.greenPlayerData.playerStage = PlayerStage.PLAYING;
						break;
					case 1:
						this.greenPlayerData.playerStage = PlayerStage.WON;
						break;
					case 2:
						this.greenPlayerData.playerStage = PlayerStage.NOT_PLAYING;
						break;
				}
				break;
			case RED:
				switch(playerStage)
				{
					case 0:
						this.redPlayerData.playerStage = PlayerStage.PLAYING;
						break;
					case 1:
						this.redPlayerData.playerStage = PlayerStage.WON;
						break;
					case 2:
						this.redPlayerData.playerStage = PlayerStage.NOT_PLAYING;
						break;
				}
				break;
			case BLUE:
				switch(playerStage)
				{
					case 0:
						this.bluePlayerData.playerStage = PlayerStage.PLAYING;
						break;
					case 1:
						this.bluePlayerData.playerStage = PlayerStage.WON;
						break;
					case 2:
						this.bluePlayerData.playerStage = PlayerStage.NOT_PLAYING;
						break;
				}
				break;
		}
	}
}
