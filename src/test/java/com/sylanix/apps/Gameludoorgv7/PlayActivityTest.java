/*
 * Plays the game end to end under Robolectric, from seat choice on the launch screen to game over.
 * Each test goes through the launch screen, may set coin places in the shared GameData after
 * pressPlay and before startGame, and then drives the play screen with taps, swipes and seeded
 * dice. It checks the board and screen fields, the messages and score labels, and the saved
 * preferences. Coin places are edited only after pressPlay because Play sets up the game data from
 * the launch screen's choices, and the board then starts from those values.
 */
package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.actors.GameBoard;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.data.PlayerData;
import com.sylanix.ludo.main.game.LudoGame;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.ImageLoader;

import aurelienribon.tweenengine.TweenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest extends PlaySupport {

	/** Green (Hulk) and yellow (Cyclops), two people, with these option buttons pressed; green plays first. */
	private Intent twoPeople(int... options) {
		openLaunchScreen();
		click(R.id.playerBlueBtn);
		click(R.id.playerYellowBtn);
		// Confirms the dialog the seat buttons open. Only then are the option buttons clicked, so
		// they act on the launch screen itself.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		for (int option : options)
			click(option);
		return pressPlay();
	}

	private SharedPreferences saved() {
		// The game saves its state in this preferences file, so tests read coin positions and win
		// counts from it.
		return appData().getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
	}

	@Test
	public void aPersonThrowsByTouchOrSwipeAndMovesACoin() throws Exception {
		startGame(twoPeople());
		waitForMessage("Hulk turn now...");
		assertEquals("Hulk (0%)", shown("greenPlayerScore"));

		// A two brings no coin out from place 0, so the turn passes to yellow and every green coin
		// stays at 0.
		throwDice(2);
		waitForTurn(GameData.CoinType.YELLOW);
		throwDice(4);
		waitForTurn(GameData.CoinType.GREEN);
		assertArrayEquals(new int[] {0, 0, 0, 0}, coins(board().greenPlayer));

		// A six brings the first coin out to place 1 and gives Hulk another throw.
		throwDice(6);
		waitForMessage("Hulk turn again...");
		assertArrayEquals(new int[] {1, 0, 0, 0}, coins(board().greenPlayer));
		assertEquals(1, data().greenPlayerData.coin1Index);
		// The default -5 is not any place, so a missing key fails the check instead of passing as
		// 0.
		assertEquals(1, saved().getInt(AppConstants.GAME_GREEN_COIN1_POSITION, -5));
		assertEquals("Hulk (1%)", shown("greenPlayerScore"));

		// a swipe that starts off the dice and crosses it
		waitForTurn(GameData.CoinType.GREEN);
		seedDice(3);
		Actor dice = dice();
		// The dice's centre is flipped from the board's y-up coordinates to screen pixels with y
		// down. For example, a dice at y 100 and 50 high gives 800 - 100 - 25 = 675.
		float x = dice.getX() + dice.getWidth() / 2, y = HEIGHT - dice.getY() - dice.getHeight() / 2;
		// The swipe starts 150 px left of the dice and ends 150 px right of it, with frames
		// between the steps so each drag is handled. The seeded 3 then moves the coin from 1 to 4.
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
			// Clearing the saved state stops the first run's game from carrying into the second.
			saved().edit().clear().commit();
			// The askUserForMagicNo option is pressed only in the run where a third six must not
			// keep the turn.
			Intent play = allowed ? twoPeople() : twoPeople(R.id.askUserForMagicNo);
			data().greenPlayerData.coin1Index = 10;
			// With the other coins at HOUSE_INDEX, only the first coin can move, so no choice is
			// asked. Its places run 16, 22 and 28.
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
			// Without the option, green throws again after the third six; with it, the turn goes
			// to yellow.
			waitForTurn(allowed ? GameData.CoinType.GREEN : GameData.CoinType.YELLOW);
			// The activity is destroyed before the second run builds a new one.
			leaveTheGame();
		}
	}

	@Test
	public void computerPlayersThrowAndMoveByThemselves() throws Exception {
		openLaunchScreen();
		click(R.id.playerGreenBtn);
		Intent play = pressPlay();
		// the screen picks its exit picture, then the first computer throws a six
		seed(random -> random.nextInt(5) >= 0 && random.nextInt(6) == 5);
		startGame(play);
		// The sum of the four places is above 0 only once a coin has left place 0.
		device.waitFor("a green coin out", () -> data().greenPlayerData.coin1Index + data().greenPlayerData.coin2Index
				+ data().greenPlayerData.coin3Index + data().greenPlayerData.coin4Index > 0);
		device.waitFor("blue's turn", () -> board().currentPlayer == board().bluePlayer);
		device.waitFor("green's turn again", () -> board().currentPlayer == board().greenPlayer);
	}

	@Test
	public void withCoinsInSeveralPlacesATapOnAnIndicatorChoosesTheCoin() throws Exception {
		Intent play = twoPeople();
		data().greenPlayerData.coin1Index = 5;
		data().greenPlayerData.coin2Index = 10;
		startGame(play);
		// With coins at 5 and 10, a 3 can move either one, so the board waits for a choice. Only
		// the two indicators of movable coins are shown.
		throwDice(3);
		device.waitFor("the choice", () -> status() == GameBoard.BoardStates.USER_WAITING_TO_CHOOSE_COIN);
		assertEquals("Hulk: Please choose A coin", message());
		Actor first = (Actor) field(board(), "coinIndicator1"), second = (Actor) field(board(), "coinIndicator2");
		assertTrue(first.isVisible() && second.isVisible());
		assertFalse(((Actor) field(board(), "coinIndicator3")).isVisible());

		// A tap away from the indicators must leave the state and the message unchanged.
		device.tap(10, 10);
		assertEquals(GameBoard.BoardStates.USER_WAITING_TO_CHOOSE_COIN, status());
		assertEquals("Hulk: Please choose A coin", message());

		tapOn(second);
		waitForTurn(GameData.CoinType.YELLOW);
		// Choosing the second coin moves it from 10 to 13 and hides its indicator.
		assertArrayEquals(new int[] {5, 13, 0, 0}, coins(board().greenPlayer));
		assertFalse(second.isVisible());
	}

	/** Blue's place 34 is green's place 8 on the shared track. */
	private Intent greenThreeBehindABlueCoin(boolean ask) {
		openLaunchScreen();
		click(R.id.playerBlueBtn);
		// Clicking the blue button twice, then confirming, seats blue against green.
		click(R.id.playerBlueBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		if (ask)
			click(R.id.askUserForCoinCut);
		Intent play = pressPlay();
		data().greenPlayerData.coin1Index = 5;
		data().bluePlayerData.coin1Index = 34;
		return play;
	}

	@Test
	public void landingOnAnOpponentSendsItBackAndThrowsAgain() throws Exception {
		startGame(greenThreeBehindABlueCoin(false));
		// Green moves from 5 to 8, the square where blue stands at its place 34. Blue goes back to
		// 0, and green throws again.
		throwDice(3);
		waitForMessage("Coin(s) got removed, throwing again...");
		waitForTurn(GameData.CoinType.GREEN);
		assertArrayEquals(new int[] {0, 0, 0, 0}, coins(board().bluePlayer));
		assertEquals(0, data().bluePlayerData.coin1Index);
		assertEquals(8, data().greenPlayerData.coin1Index);
	}

	@Test
	public void withAskBeforeCuttingTheYesNoPopupDecides() throws Exception {
		for (boolean yes : new boolean[] {false, true}) {
			saved().edit().clear().commit();
			startGame(greenThreeBehindABlueCoin(true));
			throwDice(3);
			waitForMessage("Do you want to remove your opponent's Coin?...");
			Object popup = field(screen(), "popupWindow");
			Rectangle button = (Rectangle) field(popup, yes ? "okButtonRect" : "cancelButtonRect");
			// The chosen button rectangle is in y-up coordinates, so its centre is flipped to
			// screen pixels.
			device.tap(button.x + button.width / 2, HEIGHT - button.y - button.height / 2);
			if (yes) {
				// Yes removes the blue coin, and green throws again.
				waitForTurn(GameData.CoinType.GREEN);
				assertEquals(0, board().bluePlayer.coins[0].index);
			} else {
				// No leaves blue at 34 and passes the turn to blue.
				waitForTurn(GameData.CoinType.BLUE);
				assertEquals(34, board().bluePlayer.coins[0].index);
			}
			leaveTheGame();
		}
	}

	@Test
	public void coinsAtPlaceOneAndFiftyThreeAreChosenInThePopup() throws Exception {
		Intent play = twoPeople();
		data().greenPlayerData.coin1Index = 1;
		data().greenPlayerData.coin2Index = 53;
		startGame(play);
		// A two with coins at 1 and 53 leads, after tapping the second indicator, to a popup that
		// asks which coin to move.
		throwDice(2);
		device.waitFor("the choice", () -> status() == GameBoard.BoardStates.USER_WAITING_TO_CHOOSE_COIN);
		tapOn((Actor) field(board(), "coinIndicator2"));
		waitForMessage("Please select the coin to move...");
		// Back twice, then Resume: the popup is still to be answered
		activity.onBackPressed();
		activity.onBackPressed();
		tapResume();
		assertEquals("ASK_USER", field(screen(), "status").toString());
		Object popup = field(screen(), "popupWindow");
		assertTrue((Boolean) field(popup, "askForChoosingCoin"));
		Rectangle place53 = (Rectangle) field(popup, "cancelButtonRect");
		// The popup's cancel button picks the coin at 53, which moves to 55 while the coin at 1
		// stays.
		device.tap(place53.x + place53.width / 2, HEIGHT - place53.y - place53.height / 2);
		waitForTurn(GameData.CoinType.YELLOW);
		assertArrayEquals(new int[] {1, 55, 0, 0}, coins(board().greenPlayer));
	}

	@Test
	public void realDiceTapOnAFacePlaysThatNumber() throws Exception {
		Intent play = twoPeople(R.id.realDiceBtn);
		data().greenPlayerData.coin1Index = 5;
		startGame(play);
		Actor[] faces = (Actor[]) field(board(), "manualDices");
		waitForTurn(GameData.CoinType.GREEN);
		// Face index 3 is the four, so the coin goes from 5 to 9.
		tapOn(faces[3]);
		TweenManager tweens = (TweenManager) field(board(), "tweenManager");
		// Right after the tap the tween manager may hold at most one entry.
		assertTrue("the merge runs as one timeline", tweens.size() <= 1);
		// The faces merge into the chosen one and spread out again once the move is done.
		device.waitFor("the other faces hidden", () -> !faces[0].isVisible() && !faces[5].isVisible());
		assertTrue(faces[3].isVisible());
		waitForTurn(GameData.CoinType.YELLOW);
		assertArrayEquals(new int[] {9, 0, 0, 0}, coins(board().greenPlayer));
		assertTrue("spread again", faces[0].isVisible());
	}

	@Test
	public void aPlayerWithFourCoinsHomeHasWonAndTheLastPlayerLeftEndsTheGame() throws Exception {
		openLaunchScreen();
		click(R.id.playerYellowBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent play = pressPlay();
		for (PlayerData player : new PlayerData[] {data().greenPlayerData, data().yellowPlayerData}) {
			// Both players have three coins at HOUSE_INDEX, so one coin is all that is left to
			// bring home.
			player.coin2Index = player.coin3Index = player.coin4Index = GameConstants.HOUSE_INDEX;
		}
		data().greenPlayerData.coin1Index = 41;
		data().yellowPlayerData.coin1Index = 57;
		startGame(play);

		// home with the third six in a row: the win still passes the turn on
		for (int throwNo = 1; throwNo <= 3; throwNo++) {
			waitForTurn(GameData.CoinType.GREEN);
			throwDice(6);
			final int place = 41 + 6 * throwNo;
			// The third six would take the coin to 59. The wait also ends as soon as the player's
			// stage turns WON.
			device.waitFor("the move", () -> board().greenPlayer.coins[0].index == place
					|| board().greenPlayer.data.playerStage == GamePlayer.PlayerStage.WON);
		}
		waitForMessage("Hulk Has Won!...");
		assertEquals("Hulk (100%)", shown("greenPlayerScore"));
		// Winning on a third six still hands the turn on, here to blue.
		device.waitFor("blue's turn", () -> board().currentPlayer == board().bluePlayer);
		assertFalse(activity.isFinishing());

		waitForTurn(GameData.CoinType.YELLOW);
		// Yellow's last coin goes from 57 to 59. The test then waits until the saved win count
		// reaches 3, which marks the end.
		throwDice(2);
		device.waitFor("the end", () -> saved().getInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, 0) == 3);
		assertTrue(((LudoGame) game()).isGameOver());
		assertEquals("Game is over!!!", message());
		// The saved blue state shows that blue's coins were also stored at the end.
		assertEquals(1, saved().getInt(AppConstants.GAME_BLUE_PLAYER_STAGE, 0));
		assertEquals(GameConstants.HOUSE_INDEX, saved().getInt(AppConstants.GAME_BLUE_COIN1_POSITION, 0));
		device.waitFrames(5);
		assertFalse("the interstitial never loads, so the activity goes on", activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// Destroying the play activity releases the textures the game loaded.
		assertNull("the game's textures go with it", ImageLoader.getTexture("woodBoard"));

		// Play again on the same launch screen: the seats it shows start as new players
		pressPlay();
		assertEquals(GamePlayer.PlayerStage.PLAYING, data().greenPlayerData.playerStage);
		assertEquals(GamePlayer.PlayerStage.NOT_PLAYING, data().redPlayerData.playerStage);
	}

	@Test
	public void backShowsTheExitOverlay() throws Exception {
		startGame(twoPeople());
		GameSprite overlay = (GameSprite) field(screen(), "exitOption");
		// Resume and exit share a row at 7/8 of the overlay's height, flipped to screen pixels.
		// For example, overlay y 100 and height 400 give 800 - 450 = 350.
		float top = HEIGHT - (overlay.y + overlay.height * 7 / 8);

		activity.onBackPressed();
		assertEquals("PAUSE", field(screen(), "status").toString());
		tapResume();
		assertEquals("PLAYING", field(screen(), "status").toString());

		activity.onBackPressed();
		// A tap in the lower middle of the overlay opens the store page but does not finish the
		// activity.
		device.tap(overlay.x + overlay.width / 2, HEIGHT - (overlay.y + overlay.height / 4));
		device.waitFor("the store", () -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		assertFalse(activity.isFinishing());

		// The exit button sits at a quarter of the overlay's width, on the same row as Resume.
		device.tap(overlay.x + overlay.width / 4, top);
		device.waitFor("the exit", () -> activity.isFinishing());
	}

	@Test
	public void theOptionsMenuSetsTheSoundAndOpensTheStore() throws Exception {
		startGame(twoPeople());
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Sound Mode", menu.findItem(R.id.soundOption).getTitle().toString());

		activity.onOptionsItemSelected(menu.findItem(R.id.soundOption));
		assertEquals("Set Sound Mode", title(dialog()));
		// Item 0 turns the sound off and item 1 turns it back on.
		shadowOf(dialog()).clickOnItem(0);
		assertFalse(data().isSoundEnabled);
		activity.onOptionsItemSelected(menu.findItem(R.id.soundOption));
		shadowOf(dialog()).clickOnItem(1);
		assertTrue(data().isSoundEnabled);

		activity.onOptionsItemSelected(menu.findItem(R.id.moreMenu));
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
