/*
 * Keeps one shared GameData for the whole app and moves it to and from private preferences.
 * loadGameData fills it from stored keys, saveGameData writes every field back in one commit, and
 * resetGameData only restores defaults in memory. saveTotalWinsData and saveGameOverData add a
 * score to the running total before saving. A separate counter, advanced on each call to
 * canRatingNowShown and reset when the stored version number is below
 * AppConstants.GAME_CURRENT_VERSION_NO, decides when the rate-us prompt may appear; setUserRated
 * and setUserDenied stop it until the next version. Every write goes through a synchronous commit.
 */
package com.sylanix.apps.Gameludoorgv7;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.sylanix.apps.Gameludoorgv7.gpgs.GameHelper;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.data.PlayerData;

/**
 * Process-wide state: the shared GameData, saved in "sylanix.ludonew.pref", and the rate-us prompt
 * counters, saved in "sylanix.snlgame.pref".
 */
public class ApplicationData extends Application {

	/**
	 * Public and never assigned in this class, so it stays null until code outside this class sets
	 * it.
	 */
	public GameHelper gpgsHelper;

	/**
	 * Like gpgsHelper, it is public and never initialized here, so it is null until assigned from
	 * outside.
	 */
	public GoogleApiClient googleApiClient;

	/**
	 * Created once with the Application and never replaced. The reset and load methods change its
	 * contents instead, so any reference to gameData itself stays valid.
	 */
	public GameData    gameData = new GameData();

	/**
	 * Returns true at most once per cycle of counted calls, and every call writes to the rate-us
	 * file. After a version change, the first call stores 1. The next calls read 1, 2 and 3 and
	 * store 2, 3 and 4. The fifth call reads 4, returns true and stores 0, so the following true
	 * needs five more calls.
	 */
	public boolean canRatingNowShown(){
		Log.d("GPGSC", "canRatingNowShown Invoked");
		boolean canRatingBeShowed;
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		int oldVersionNo = settings.getInt("GAME_CURRENT_VERSION_NO", 0);
		// Rate-us state is kept in its own preference file, apart from the game file
		// "sylanix.ludonew.pref". A missing version reads as 0, so a fresh install takes this
		// branch whenever the current version number is above 0.
		if(oldVersionNo < AppConstants.GAME_CURRENT_VERSION_NO){
			Log.d("GPGSC", "New Version, resetting the param");
			// Order matters here. resetRateusParams writes a count of 0, and setTotalTimesPlayed
			// then overwrites it with 1, so the launch that noticed the new version counts as the
			// first one.
			resetRateusParams();
			setTotalTimesPlayed(1);
			canRatingBeShowed = false;
		}else{
			boolean hasUserRated = settings.getBoolean("RATEUS_HAS_USER_RATED", false);
			boolean hasUserDenied = settings.getBoolean("RATEUS_HAS_USER_DENIED", false);
			int totalTimesUserOpened = settings.getInt("RATEUS_TOTAL_TIMES_PLAYED", 0);
			Log.d("GPGSC", "Same version, checking the params ["+hasUserRated+"]["+hasUserDenied+"]["+totalTimesUserOpened+"]");

			// The count must be strictly above 3, so a stored 3 still leads to the else branch. If
			// either flag is true, the prompt is refused whatever the count is.
			if((!hasUserRated) && (!hasUserDenied) && totalTimesUserOpened > 3 ){
				//Rating can be shown
				resetTotalTimesPlayed();
				canRatingBeShowed = true;			
			}else{
				// This reads the same key as totalTimesUserOpened above. Once the user has rated
				// or denied, every call lands here and only raises the count, so the prompt stays
				// off until a version change clears the flags.
				int currentVal= settings.getInt("RATEUS_TOTAL_TIMES_PLAYED", 0);
				currentVal++;
				setTotalTimesPlayed(currentVal);
				canRatingBeShowed = false;
			}
		}
		return canRatingBeShowed;
	}

	/**
	 * Clears only the play counter. The version number and the rated and denied flags keep their
	 * stored values.
	 */
	public void resetTotalTimesPlayed(){
		Log.d("GPGSC", "resetTotalTimesPlayed");
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("RATEUS_TOTAL_TIMES_PLAYED", 0);
		editor.commit();
	}

	/**
	 * Read-only. It returns 0 when the counter has never been written.
	 */
	public int getTotalTimesPlayed(){
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		return settings.getInt("RATEUS_TOTAL_TIMES_PLAYED", 0);
	}

	/**
	 * The flag stays true across launches and is cleared only by resetRateusParams when a newer
	 * version number is seen.
	 */
	public void setUserRated(){
		Log.d("GPGSC", "setUserRated");
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("RATEUS_HAS_USER_RATED", true);
		editor.commit();
	}

	/**
	 * Has the same lifetime as the rated flag, and it blocks the prompt in canRatingNowShown in
	 * the same way.
	 */
	public void setUserDenied(){
		Log.d("GPGSC", "setUserDenied");
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("RATEUS_HAS_USER_DENIED", true);
		editor.commit();
	}

	/**
	 * Stores the given value as is, with no range check. canRatingNowShown only compares it
	 * against 3.
	 */
	public void setTotalTimesPlayed(int val){
		Log.d("GPGSC", "setTotalTimesPlayed : "+val);
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("RATEUS_TOTAL_TIMES_PLAYED", val);
		editor.commit();
	}

	/**
	 * Puts all the rate-us keys in one editor, so a single commit writes them together.
	 */
	private void resetRateusParams(){
		Log.d("GPGSC", "resetRateusParams");
		SharedPreferences settings = getSharedPreferences("sylanix.snlgame.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Storing the current version makes later calls take the same-version branch of
		// canRatingNowShown until AppConstants.GAME_CURRENT_VERSION_NO grows again.
		editor.putInt("GAME_CURRENT_VERSION_NO", AppConstants.GAME_CURRENT_VERSION_NO);
		editor.putBoolean("RATEUS_HAS_USER_RATED", false);
		editor.putBoolean("RATEUS_HAS_USER_DENIED", false);
		editor.putBoolean("RATEUS_HAS_USER_ASKED_FIRST_TIME", false);
		editor.putInt("RATEUS_TOTAL_TIMES_PLAYED", 0);
		editor.commit();
	}

	/**
	 * Changes only memory, and nothing is stored until saveGameData runs. It edits the existing
	 * PlayerData objects and leaves totalWinsSoFar and each coinType as they are.
	 */
	public void resetGameData() {
		gameData.setWhosTurnNow(1);
		gameData.setBoardType(0);
		gameData.magicDiceNo = 6;
		gameData.coinMovingSpeed = 0.1f;
		gameData.isFlingEffectEnabled = true;
		gameData.isRealDice = false;
		gameData.isSoundEnabled = true;
		gameData.isMultiColorDice = true;
		gameData.canPlayerThrowAgainAfterMagicNo = true;
		gameData.askPlayerForCuttingOpponentsCoin = false;
		gameData.magicNo3Times = true;

		gameData.greenPlayerData.playerName = "Hulk";
		// Stage and type are passed as int codes that GameData decodes. Red and yellow both get
		// stage 2, type 2 and the name "None". Green and blue share stage 0 but differ in type, 0
		// against 1.
		gameData.setPlayerStage(GameData.CoinType.GREEN, 0);
		gameData.setPlayerType(GameData.CoinType.GREEN, 0);
		resetCoinIndices(gameData.greenPlayerData);

		gameData.redPlayerData.playerName = "None";
		gameData.setPlayerStage(GameData.CoinType.RED, 2);
		gameData.setPlayerType(GameData.CoinType.RED, 2);
		resetCoinIndices(gameData.redPlayerData);

		gameData.bluePlayerData.playerName = "Android";
		gameData.setPlayerStage(GameData.CoinType.BLUE, 0);
		gameData.setPlayerType(GameData.CoinType.BLUE, 1);
		resetCoinIndices(gameData.bluePlayerData);

		gameData.yellowPlayerData.playerName = "None";
		gameData.setPlayerStage(GameData.CoinType.YELLOW, 2);
		gameData.setPlayerType(GameData.CoinType.YELLOW, 2);
		resetCoinIndices(gameData.yellowPlayerData);

	}

	/**
	 * Sets all four coins to index 0. saveGameOverData uses GameConstants.HOUSE_INDEX instead.
	 */
	public void resetCoinIndices(PlayerData playerData) {
		playerData.coin1Index = 0;
		playerData.coin2Index = 0;
		playerData.coin3Index = 0;
		playerData.coin4Index = 0;
	}

	/**
	 * Reads every field and falls back to a default for each key not yet stored. On a fresh
	 * install these defaults differ from resetGameData: isRealDice becomes true, the turn code
	 * becomes 0, and all four players get type 0 and stage 2.
	 */
	public void loadGameData() {
		// This must use the same file name as saveGameData, or the saved state is not found.
		SharedPreferences settings = getSharedPreferences("sylanix.ludonew.pref", MODE_PRIVATE);
		gameData.totalWinsSoFar = settings.getInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, 0);
		// The key called turn-first holds the current turn. It is the same key that saveGameData
		// fills from getWhosTurnNow.
		gameData.setWhosTurnNow(settings.getInt(AppConstants.GAME_WHOS_TURN_FIRST, 0));
		gameData.setBoardType(settings.getInt(AppConstants.GAME_BOARD_TYPE, 0));
		gameData.isSoundEnabled = settings.getBoolean(AppConstants.GAME_SOUND_ON, true);
		gameData.isFlingEffectEnabled = settings.getBoolean(AppConstants.GAME_DICE_ROLL_EFFECT, true);
		gameData.isRealDice = settings.getBoolean(AppConstants.GAME_IS_REAL_DICE, true);
		gameData.isMultiColorDice = settings.getBoolean(AppConstants.MULTI_COLOR_DICE, true);
		gameData.magicDiceNo = settings.getInt(AppConstants.GAME_MAGIC_NO, 6);
		gameData.coinMovingSpeed = settings.getFloat(AppConstants.GAME_COIN_MOVE_SPEED, 0.1f);
		gameData.canPlayerThrowAgainAfterMagicNo = settings.getBoolean(AppConstants.GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, true);

		gameData.askPlayerForCuttingOpponentsCoin = settings.getBoolean(AppConstants.GAME_ASK_PLAYER_FOR_CUTTING_COINS, false);
		gameData.magicNo3Times = settings.getBoolean(AppConstants.GAME_MAGIC_NO_3, true);

		// Each color gets a new PlayerData, so references to the old objects taken before this
		// call no longer follow gameData. coinType has to be set on the new object because
		// printPlayerData switches on it.
		gameData.yellowPlayerData = new PlayerData();
		gameData.yellowPlayerData.coinType = GameData.CoinType.YELLOW;
		gameData.yellowPlayerData.playerName = settings.getString(AppConstants.GAME_YELLOW_PLAYER_NAME, "YellowRose");
		gameData.setPlayerType(GameData.CoinType.YELLOW, settings.getInt(AppConstants.GAME_YELLOW_PLAYER_TYPE, 0));
		gameData.setPlayerStage(GameData.CoinType.YELLOW,settings.getInt(AppConstants.GAME_YELLOW_PLAYER_STAGE, 2));
		gameData.yellowPlayerData.coin1Index = settings.getInt(AppConstants.GAME_YELLOW_COIN1_POSITION, 0);
		gameData.yellowPlayerData.coin2Index = settings.getInt(AppConstants.GAME_YELLOW_COIN2_POSITION, 0);
		gameData.yellowPlayerData.coin3Index = settings.getInt(AppConstants.GAME_YELLOW_COIN3_POSITION, 0);
		gameData.yellowPlayerData.coin4Index = settings.getInt(AppConstants.GAME_YELLOW_COIN4_POSITION, 0);

		gameData.greenPlayerData = new PlayerData();
		gameData.greenPlayerData.coinType = GameData.CoinType.GREEN;
		gameData.greenPlayerData.playerName = settings.getString(AppConstants.GAME_GREEN_PLAYER_NAME, "GreenTea");
		gameData.setPlayerType(GameData.CoinType.GREEN, settings.getInt(AppConstants.GAME_GREEN_PLAYER_TYPE, 0));
		gameData.setPlayerStage(GameData.CoinType.GREEN,settings.getInt(AppConstants.GAME_GREEN_PLAYER_STAGE, 2));
		gameData.greenPlayerData.coin1Index = settings.getInt(AppConstants.GAME_GREEN_COIN1_POSITION, 0);
		gameData.greenPlayerData.coin2Index = settings.getInt(AppConstants.GAME_GREEN_COIN2_POSITION , 0);
		gameData.greenPlayerData.coin3Index = settings.getInt(AppConstants.GAME_GREEN_COIN3_POSITION, 0);
		gameData.greenPlayerData.coin4Index = settings.getInt(AppConstants.GAME_GREEN_COIN4_POSITION, 0);

		gameData.bluePlayerData = new PlayerData();
		gameData.bluePlayerData.coinType = GameData.CoinType.BLUE;
		gameData.bluePlayerData.playerName = settings.getString(AppConstants.GAME_BLUE_PLAYER_NAME, "BlueSky");
		gameData.setPlayerType(GameData.CoinType.BLUE, settings.getInt(AppConstants.GAME_BLUE_PLAYER_TYPE, 0));
		gameData.setPlayerStage(GameData.CoinType.BLUE, settings.getInt(AppConstants.GAME_BLUE_PLAYER_STAGE, 2));
		gameData.bluePlayerData.coin1Index = settings.getInt(AppConstants.GAME_BLUE_COIN1_POSITION, 0);
		gameData.bluePlayerData.coin2Index = settings.getInt(AppConstants.GAME_BLUE_COIN2_POSITION, 0);
		gameData.bluePlayerData.coin3Index = settings.getInt(AppConstants.GAME_BLUE_COIN3_POSITION, 0);
		gameData.bluePlayerData.coin4Index = settings.getInt(AppConstants.GAME_BLUE_COIN4_POSITION, 0);

		gameData.redPlayerData = new PlayerData();
		gameData.redPlayerData.coinType = GameData.CoinType.RED;
		gameData.redPlayerData.playerName = settings.getString(AppConstants.GAME_RED_PLAYER_NAME, "RedDragon");
		gameData.setPlayerType(GameData.CoinType.RED, settings.getInt(AppConstants.GAME_RED_PLAYER_TYPE, 0));
		gameData.setPlayerStage(GameData.CoinType.RED, settings.getInt(AppConstants.GAME_RED_PLAYER_STAGE, 2));
		gameData.redPlayerData.coin1Index = settings.getInt(AppConstants.GAME_RED_COIN1_POSITION, 0);
		gameData.redPlayerData.coin2Index = settings.getInt(AppConstants.GAME_RED_COIN2_POSITION, 0);
		gameData.redPlayerData.coin3Index = settings.getInt(AppConstants.GAME_RED_COIN3_POSITION, 0);
		gameData.redPlayerData.coin4Index = settings.getInt(AppConstants.GAME_RED_COIN4_POSITION, 0);
	}

	/**
	 * Returns true if at least one of the four players is PLAYING. It reads the playerStage fields
	 * directly, not the int codes from getPlayerStage.
	 */
	public boolean checkIfLastPlayedPending() {
		if(gameData.yellowPlayerData.playerStage == GamePlayer.PlayerStage.PLAYING ||
				gameData.greenPlayerData.playerStage == GamePlayer.PlayerStage.PLAYING ||
				gameData.redPlayerData.playerStage == GamePlayer.PlayerStage.PLAYING ||
				gameData.bluePlayerData.playerStage == GamePlayer.PlayerStage.PLAYING ){
			return true;
		}
		return false;
	}

	/**
	 * All keys go into one editor, so the single commit at the end writes the whole state
	 * together.
	 */
	public void saveGameData() {
		SharedPreferences settings = getSharedPreferences("sylanix.ludonew.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.GAME_WHOS_TURN_FIRST, gameData.getWhosTurnNow());
		editor.putInt(AppConstants.GAME_BOARD_TYPE, gameData.getBoardType());
		editor.putBoolean(AppConstants.GAME_SOUND_ON, gameData.isSoundEnabled);
		editor.putBoolean(AppConstants.MULTI_COLOR_DICE, gameData.isMultiColorDice);
		editor.putBoolean(AppConstants.GAME_DICE_ROLL_EFFECT, gameData.isFlingEffectEnabled);
		editor.putBoolean(AppConstants.GAME_IS_REAL_DICE, gameData.isRealDice);
		editor.putInt(AppConstants.GAME_MAGIC_NO, gameData.magicDiceNo);
		editor.putFloat(AppConstants.GAME_COIN_MOVE_SPEED, gameData.coinMovingSpeed);
		editor.putBoolean(AppConstants.GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, gameData.canPlayerThrowAgainAfterMagicNo);
		editor.putBoolean(AppConstants.GAME_ASK_PLAYER_FOR_CUTTING_COINS, gameData.askPlayerForCuttingOpponentsCoin);
		editor.putBoolean(AppConstants.GAME_MAGIC_NO_3, gameData.magicNo3Times);

		// Writes the in-memory total as well, so it overwrites the stored total with whatever
		// gameData currently holds.
		editor.putInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, gameData.totalWinsSoFar);
		editor.putString(AppConstants.GAME_BLUE_PLAYER_NAME, gameData.bluePlayerData.playerName);
		editor.putInt(AppConstants.GAME_BLUE_PLAYER_TYPE, gameData.getPlayerType(GameData.CoinType.BLUE));
		editor.putInt(AppConstants.GAME_BLUE_PLAYER_STAGE, gameData.getPlayerStage(GameData.CoinType.BLUE));
		editor.putInt(AppConstants.GAME_BLUE_COIN1_POSITION, gameData.bluePlayerData.coin1Index);
		editor.putInt(AppConstants.GAME_BLUE_COIN2_POSITION, gameData.bluePlayerData.coin2Index);
		editor.putInt(AppConstants.GAME_BLUE_COIN3_POSITION, gameData.bluePlayerData.coin3Index);
		editor.putInt(AppConstants.GAME_BLUE_COIN4_POSITION, gameData.bluePlayerData.coin4Index);

		editor.putString(AppConstants.GAME_GREEN_PLAYER_NAME, gameData.greenPlayerData.playerName);
		editor.putInt(AppConstants.GAME_GREEN_PLAYER_TYPE, gameData.getPlayerType(GameData.CoinType.GREEN));
		editor.putInt(AppConstants.GAME_GREEN_PLAYER_STAGE, gameData.getPlayerStage(GameData.CoinType.GREEN));
		editor.putInt(AppConstants.GAME_GREEN_COIN1_POSITION, gameData.greenPlayerData.coin1Index);
		editor.putInt(AppConstants.GAME_GREEN_COIN2_POSITION, gameData.greenPlayerData.coin2Index);
		editor.putInt(AppConstants.GAME_GREEN_COIN3_POSITION, gameData.greenPlayerData.coin3Index);
		editor.putInt(AppConstants.GAME_GREEN_COIN4_POSITION, gameData.greenPlayerData.coin4Index);

		editor.putString(AppConstants.GAME_RED_PLAYER_NAME, gameData.redPlayerData.playerName);
		editor.putInt(AppConstants.GAME_RED_PLAYER_TYPE, gameData.getPlayerType(GameData.CoinType.RED));
		editor.putInt(AppConstants.GAME_RED_PLAYER_STAGE, gameData.getPlayerStage(GameData.CoinType.RED));
		editor.putInt(AppConstants.GAME_RED_COIN1_POSITION, gameData.redPlayerData.coin1Index);
		editor.putInt(AppConstants.GAME_RED_COIN2_POSITION, gameData.redPlayerData.coin2Index);
		editor.putInt(AppConstants.GAME_RED_COIN3_POSITION, gameData.redPlayerData.coin3Index);
		editor.putInt(AppConstants.GAME_RED_COIN4_POSITION, gameData.redPlayerData.coin4Index);

		editor.putString(AppConstants.GAME_YELLOW_PLAYER_NAME, gameData.yellowPlayerData.playerName);
		editor.putInt(AppConstants.GAME_YELLOW_PLAYER_TYPE, gameData.getPlayerType(GameData.CoinType.YELLOW));
		editor.putInt(AppConstants.GAME_YELLOW_PLAYER_STAGE, gameData.getPlayerStage(GameData.CoinType.YELLOW));
		editor.putInt(AppConstants.GAME_YELLOW_COIN1_POSITION, gameData.yellowPlayerData.coin1Index);
		editor.putInt(AppConstants.GAME_YELLOW_COIN2_POSITION, gameData.yellowPlayerData.coin2Index);
		editor.putInt(AppConstants.GAME_YELLOW_COIN3_POSITION, gameData.yellowPlayerData.coin3Index);
		editor.putInt(AppConstants.GAME_YELLOW_COIN4_POSITION, gameData.yellowPlayerData.coin4Index);

		// commit writes to storage before it returns, on the thread that called it.
		editor.commit();
	}

	/**
	 * Adds the score and saves only the total. For example, a total of 5 plus a score of 1 stores
	 * 6, and no other field is saved.
	 */
	public void saveTotalWinsData(int finalPlayerScore) {
		gameData.totalWinsSoFar +=  finalPlayerScore;  
		SharedPreferences settings = getSharedPreferences("sylanix.ludonew.pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, gameData.totalWinsSoFar);
		editor.commit();
	}

	/**
	 * Adds the score, sets all four players to stage code 1 and moves all sixteen coins to
	 * HOUSE_INDEX. Both this method and saveTotalWinsData add the score, so calling both for one
	 * result counts it twice.
	 */
	public void saveGameOverData(int finalPlayerScore) {
		gameData.totalWinsSoFar +=  finalPlayerScore; 

		gameData.setPlayerStage(GameData.CoinType.YELLOW,1);
		gameData.setPlayerStage(GameData.CoinType.GREEN, 1);
		gameData.setPlayerStage(GameData.CoinType.RED, 1);
		gameData.setPlayerStage(GameData.CoinType.BLUE, 1);

		gameData.yellowPlayerData.coin1Index  = GameConstants.HOUSE_INDEX;
		gameData.yellowPlayerData.coin2Index  = GameConstants.HOUSE_INDEX;
		gameData.yellowPlayerData.coin3Index  = GameConstants.HOUSE_INDEX;
		gameData.yellowPlayerData.coin4Index  = GameConstants.HOUSE_INDEX;

		gameData.greenPlayerData.coin1Index  = GameConstants.HOUSE_INDEX;
		gameData.greenPlayerData.coin2Index  = GameConstants.HOUSE_INDEX;
		gameData.greenPlayerData.coin3Index  = GameConstants.HOUSE_INDEX;
		gameData.greenPlayerData.coin4Index  = GameConstants.HOUSE_INDEX;

		gameData.redPlayerData.coin1Index  = GameConstants.HOUSE_INDEX;
		gameData.redPlayerData.coin2Index  = GameConstants.HOUSE_INDEX;
		gameData.redPlayerData.coin3Index  = GameConstants.HOUSE_INDEX;
		gameData.redPlayerData.coin4Index  = GameConstants.HOUSE_INDEX;

		gameData.bluePlayerData.coin1Index  = GameConstants.HOUSE_INDEX;
		gameData.bluePlayerData.coin2Index  = GameConstants.HOUSE_INDEX;
		gameData.bluePlayerData.coin3Index  = GameConstants.HOUSE_INDEX;
		gameData.bluePlayerData.coin4Index  = GameConstants.HOUSE_INDEX;

		// The save runs after every change in memory, so the stored file matches the game-over
		// state.
		saveGameData();
	}

	/**
	 * Only logs values and changes nothing. The players come first, then the turn, the board and
	 * the settings.
	 */
	public void printData(String tag) {
		printPlayerData(tag, gameData.greenPlayerData);
		printPlayerData(tag, gameData.redPlayerData);
		printPlayerData(tag, gameData.bluePlayerData);
		printPlayerData(tag, gameData.yellowPlayerData);

		// None of these switches has a default case, so a value with no matching case logs nothing
		// for that line.
		switch(gameData.whoIsTurnNow){
		case YELLOW : Log.d(tag, "Turn: Yellow Player"); break;
		case GREEN  : Log.d(tag, "Turn: Green Player");  break;
		case RED    : Log.d(tag, "Turn: Red Player");    break;
		case BLUE   : Log.d(tag, "Turn: Blue Player");   break;
		}

		switch(gameData.boardType){
		case WOOD		:Log.d(tag, "Board: Wood"); break;
		case PAPER	:Log.d(tag, "Board: Paper"); break;
		case WHITE	:Log.d(tag, "Board: White"); break;
		}

		Log.d(tag, "Sound: "+gameData.isSoundEnabled);
		Log.d(tag, "Fling: "+gameData.isFlingEffectEnabled);
		Log.d(tag, "Real Dice: "+gameData.isRealDice);
		Log.d(tag, "Multicolor Dice: "+gameData.isMultiColorDice);
		Log.d(tag, "Magic No: "+gameData.magicDiceNo);
		Log.d(tag, "Coin Speed: "+gameData.coinMovingSpeed);
		Log.d(tag, "Throw After Magic No: "+gameData.canPlayerThrowAgainAfterMagicNo);
		Log.d(tag, "Ask Player Before Cutting Coin: "+gameData.askPlayerForCuttingOpponentsCoin);
		Log.d(tag, "Throw After Magic No 3 Times: "+gameData.magicNo3Times);
		Log.d(tag, "Total Wins: "+gameData.totalWinsSoFar);

	}

	/**
	 * Builds one log line per player from its color, stage, type and four coin indices. A part is
	 * left out when its value has no matching case.
	 */
	private void printPlayerData(String tag, PlayerData playerData) {
		String logString = "";

		switch(playerData.coinType){
		case YELLOW :logString += "Yellow Player : " +playerData.playerName; break;
		case GREEN  :logString += "Green Player : " +playerData.playerName;  break;
		case RED    :logString += "Red Player : " +playerData.playerName;    break;
		case BLUE   :logString += "Blue Player : " +playerData.playerName;   break;
		}

		switch(playerData.playerStage){
		case PLAYING	:logString += ", Playing"; break;
		case WON 		:logString += ", Won"; break;
		case NOT_PLAYING :logString += ", Not Playing"; break;
		}

		switch(playerData.playerType){
		case USER	:logString += ", User"; break;
		case ANDROID 	:logString += ", Android"; break;
		case NONE :logString += ", None"; break;
		}

		// Coin indices are logged as raw ints, in the order coin 1 to coin 4.
		logString += ", Coin Index: "+playerData.coin1Index+", "+playerData.coin2Index+", "+playerData.coin3Index+", "+playerData.coin4Index;

		Log.d(tag, logString);
	}
}
