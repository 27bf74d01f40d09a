package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.actors.GameBoard;
import com.sylanix.ludo.main.data.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest extends PlaySupport {

	/** Green (Hulk) and yellow (Cyclops), two people; green plays first. */
	private Intent twoPeople() {
		openLaunchScreen();
		click(R.id.playerBlueBtn);
		click(R.id.playerYellowBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		return pressPlay();
	}

	private SharedPreferences saved() {
		return appData().getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
	}

	@Test
	public void aPersonThrowsByTouchOrSwipeAndMovesACoin() throws Exception {
		startGame(twoPeople());
		waitForMessage("Hulk turn now...");
		assertEquals("Hulk (0%)", shown("greenPlayerScore"));

		throwDice(2);
		waitForTurn(GameData.CoinType.YELLOW);
		throwDice(4);
		waitForTurn(GameData.CoinType.GREEN);
		assertArrayEquals(new int[] {0, 0, 0, 0}, coins(board().greenPlayer));

		throwDice(6);
		waitForMessage("Hulk turn again...");
		assertArrayEquals(new int[] {1, 0, 0, 0}, coins(board().greenPlayer));
		assertEquals(1, data().greenPlayerData.coin1Index);
		assertEquals(1, saved().getInt(AppConstants.GAME_GREEN_COIN1_POSITION, -5));
		assertEquals("Hulk (1%)", shown("greenPlayerScore"));

		// a swipe that starts off the dice and crosses it
		waitForTurn(GameData.CoinType.GREEN);
		seedDice(3);
		Actor dice = dice();
		float x = dice.getX() + dice.getWidth() / 2, y = HEIGHT - dice.getY() - dice.getHeight() / 2;
		device.touchDown(x - 150, y);
		device.waitFrames(2);
		device.touchDragged(x, y);
		device.waitFrames(2);
		device.touchDragged(x + 150, y);
		device.waitFrames(2);
		device.touchUp(x + 150, y);
		waitForTurn(GameData.CoinType.YELLOW);
		assertArrayEquals(new int[] {4, 0, 0, 0}, coins(board().greenPlayer));
		assertEquals(4, saved().getInt(AppConstants.GAME_GREEN_COIN1_POSITION, -5));
		assertEquals("Hulk (2%)", shown("greenPlayerScore"));
	}

	@Test
	public void thirdMagicNumberInARowPassesTheTurnOnlyWhenNotAllowed() throws Exception {
		for (boolean allowed : new boolean[] {false, true}) {
			saved().edit().clear().commit();
			Intent play = twoPeople();
			if (!allowed)
				click(R.id.askUserForMagicNo);
			data().greenPlayerData.coin1Index = 10;
			data().greenPlayerData.coin2Index = GameConstants.HOUSE_INDEX;
			data().greenPlayerData.coin3Index = GameConstants.HOUSE_INDEX;
			data().greenPlayerData.coin4Index = GameConstants.HOUSE_INDEX;
			startGame(play);
			for (int throwNo = 1; throwNo <= 3; throwNo++) {
				waitForTurn(GameData.CoinType.GREEN);
				throwDice(6);
				final int place = 10 + 6 * throwNo;
				device.waitFor("the move", () -> board().greenPlayer.coins[0].index == place);
			}
			waitForTurn(allowed ? GameData.CoinType.GREEN : GameData.CoinType.YELLOW);
			leaveTheGame();
		}
	}
}
