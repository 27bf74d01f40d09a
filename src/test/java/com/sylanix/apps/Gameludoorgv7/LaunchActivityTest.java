/*
 * Drives the launch screen under Robolectric. Each test clicks its buttons and answers its
 * dialogs, then checks the labels, the shared GameData, the saved preferences and the intents the
 * activity started. The tests rely on PlaySupport for the activity under test and for reaching
 * dialogs. saveUnfinishedGame leaves saved data that makes the resume prompt appear on the next
 * start. Robolectric's latest-dialog record persists across starts, so tests that open the screen
 * several times reset it between rounds.
 */
package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;


import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends PlaySupport {

	/**
	 * Reads a view's text as shown; it works for any TextView subclass, buttons included.
	 */
	private String label(int id) {
		return ((TextView) launch.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the oldest started-activity intent not yet read, so each call moves on to the next
	 * one, and returns null once none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(launch).getNextStartedActivity();
	}

	/** Leaves a saved game with green and blue still playing, as a game in progress saves it. */
	static void saveUnfinishedGame() {
		// The saved game is the default setup after a load and reset, and it differs from a fresh
		// game only in green's first coin, which sits at index 12.
		ApplicationData data = appData();
		data.loadGameData();
		data.resetGameData();
		data.gameData.greenPlayerData.coin1Index = 12;
		data.saveGameData();
	}

	@Test
	public void opensFromTheLauncherWithTheOptionsAndTheBanner() {
		// The manifest's launcher entry must name LaunchActivity, and the screen is then built
		// from that same intent.
		Context context = appData();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
		launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();

		// First-start defaults: green and blue play while red and yellow are off, six is the
		// marked magic number with black text against the others' white, and coin speed sits at 3.
		assertEquals("Hulk", label(R.id.playerGreenBtn));
		assertEquals("None", label(R.id.playerRedBtn));
		assertEquals("Android", label(R.id.playerBlueBtn));
		assertEquals("None", label(R.id.playerYellowBtn));
		assertEquals("Wood", label(R.id.boardType));
		assertEquals(Color.BLACK, ((Button) launch.findViewById(R.id.magicSixBtn)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((Button) launch.findViewById(R.id.magicOneBtn)).getCurrentTextColor());
		assertEquals("Fling Effect", label(R.id.diceRollEffectBtn));
		assertEquals("Virtual Dice", label(R.id.realDiceBtn));
		assertEquals("Sound On", label(R.id.soundMuteOnOffBtn));
		assertEquals("Yes", label(R.id.multiColorDice));
		assertEquals("No", label(R.id.askUserForCoinCut));
		assertEquals("Yes", label(R.id.askUserForMagicNo));
		assertEquals("Yes", label(R.id.askUserForDiceThrow));
		assertEquals(3, ((SeekBar) launch.findViewById(R.id.coinSpeed)).getProgress());
		LinearLayout banner = launch.findViewById(R.id.adMobBannerBoard);
		// The activity places the ad banner as the first child of its container.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNull("no prompt on a first start", ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratePromptComesOnTheFifthStartAndEachAnswerGoesOnToTheLastGame() {
		// The rate prompt keeps its own preferences, separate from the game's. Clearing them at
		// the start of each round starts the count of starts again.
		SharedPreferences rateUs = appData().getSharedPreferences("sylanix.snlgame.pref", Context.MODE_PRIVATE);
		// answers[i] is the label expected on buttons[i]: the positive button rates, the neutral
		// one postpones and the negative one declines.
		String[] answers = {"Rate Now", "Remind Later", "Not Interested"};
		int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
		for (int answer = 0; answer < 3; answer++) {
			rateUs.edit().clear().commit();
			// Four starts show nothing. The fifth start, with an unfinished game saved, shows the
			// rate prompt before anything else.
			for (int start = 1; start <= 4; start++) {
				openLaunchScreen();
				assertNull(ShadowDialog.getLatestDialog());
				launch.finish();
			}
			// Saving here, before the fifth start, lets the test check that the resume prompt
			// follows the rate prompt whatever the answer.
			saveUnfinishedGame();
			openLaunchScreen();
			AlertDialog prompt = dialog();
			assertEquals("Please help us to improve!", title(prompt));
			assertEquals(answers[answer], prompt.getButton(buttons[answer]).getText().toString());
			press(prompt, buttons[answer]);
			// Rating opens the store page and records that the user rated.
			if (answer == 0) {
				assertEquals("market://details?id=com.sylanix.apps.Gameludoorgv7", nextStarted().getDataString());
				assertTrue(rateUs.getBoolean("RATEUS_HAS_USER_RATED", false));
			} else if (answer == 1) {
				// Remind Later leaves the played count at 0, so the count of starts begins again.
				assertEquals(0, appData().getTotalTimesPlayed());
			} else {
				assertTrue(rateUs.getBoolean("RATEUS_HAS_USER_DENIED", false));
			}
			// Every answer leads on to the resume prompt for the saved game.
			assertEquals("Do you want to continue from last unfinished game?", title(dialog()));
			ShadowDialog.reset();
			// Clearing the game's preferences removes the saved game, so the next round's first
			// four starts show no resume prompt either.
			appData().getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE).edit().clear().commit();
		}
		// Not Interested was the last answer: no prompt again
		for (int start = 1; start <= 6; start++) {
			openLaunchScreen();
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void continuingTheLastGameShowsItsOptionsAndOpensTheGame_CancelResetsIt() {
		ApplicationData data = appData();
		data.loadGameData();
		data.resetGameData();
		// Every option is moved off its default before saving, so each label checked after
		// resuming can only have come from the saved game.
		data.gameData.setBoardType(1);
		data.gameData.magicDiceNo = 6;
		data.gameData.isSoundEnabled = false;
		data.gameData.isMultiColorDice = false;
		data.gameData.isFlingEffectEnabled = false;
		data.gameData.isRealDice = true;
		data.gameData.askPlayerForCuttingOpponentsCoin = true;
		data.gameData.magicNo3Times = false;
		data.gameData.canPlayerThrowAgainAfterMagicNo = false;
		data.gameData.greenPlayerData.playerName = "Ann";
		data.saveGameData();

		openLaunchScreen();
		assertEquals("Do you want to continue from last unfinished game?", title(dialog()));
		// OK restores every saved option on screen and opens the game offline straight away.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Paper", label(R.id.boardType));
		assertEquals("Muted", label(R.id.soundMuteOnOffBtn));
		assertEquals("No", label(R.id.multiColorDice));
		assertEquals("Touch Effect", label(R.id.diceRollEffectBtn));
		assertEquals("Real Dice", label(R.id.realDiceBtn));
		assertEquals("Yes", label(R.id.askUserForCoinCut));
		assertEquals("No", label(R.id.askUserForMagicNo));
		assertEquals("No", label(R.id.askUserForDiceThrow));
		assertEquals(Color.BLACK, ((Button) launch.findViewById(R.id.magicSixBtn)).getCurrentTextColor());
		assertEquals("Ann", label(R.id.playerGreenBtn));
		Intent play = nextStarted();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertFalse(play.getBooleanExtra("IS_ONLINE_GAME", false));

		openLaunchScreen();
		// Cancel resets the game: the wood board and the blue computer player come back, and
		// green's first coin returns to 0.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(GameData.BoardType.WOOD, data.gameData.boardType);
		assertEquals(GamePlayer.PlayerType.ANDROID, data.gameData.bluePlayerData.playerType);
		assertEquals(0, data.gameData.greenPlayerData.coin1Index);

		// Back answers as Cancel does: the next name's OK resumes nothing
		openLaunchScreen();
		// Cancelling, as Back does, must take the same path as Cancel. The idle call runs the main
		// looper so that the cancel callback has finished before the board is checked.
		dialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameData.BoardType.WOOD, data.gameData.boardType);
		click(R.id.playerRedBtn);
		// Had the cancelled prompt left a resume pending, this OK on the name dialog would open
		// the game; no started intent shows it did not.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Spider Man", label(R.id.playerRedBtn));
		assertNull(nextStarted());
	}

	@Test
	public void resumingMarksTheSavedMagicNumber() {
		saveUnfinishedGame();
		// A magic number of 3 differs from the default 6. Three showing black while four and six
		// show white proves the saved value was read.
		appData().gameData.magicDiceNo = 3;
		appData().saveGameData();
		openLaunchScreen();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLACK, ((Button) launch.findViewById(R.id.magicThreeBtn)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((Button) launch.findViewById(R.id.magicFourBtn)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((Button) launch.findViewById(R.id.magicSixBtn)).getCurrentTextColor());
	}

	@Test
	public void resumingAfterARestartKeepsTheMultiColourDiceChoice() {
		saveUnfinishedGame();
		appData().gameData.isMultiColorDice = false;
		appData().saveGameData();
		// Replacing gameData drops the choice held in memory, so "No" after resuming can only come
		// from the saved data.
		appData().gameData = new GameData();
		openLaunchScreen();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("No", label(R.id.multiColorDice));
		assertFalse(appData().gameData.isMultiColorDice);
	}

	@Test
	public void aColourButtonCyclesUserComputerNoneAndAsksTheUsersName() {
		openLaunchScreen();
		GameData data = appData().gameData;
		// Each press moves the seat one step through user, computer, none and back to user; green
		// starts as user.
		click(R.id.playerGreenBtn);
		assertEquals("Computer", label(R.id.playerGreenBtn));
		assertEquals(GamePlayer.PlayerType.ANDROID, data.greenPlayerData.playerType);
		click(R.id.playerGreenBtn);
		assertEquals("None", label(R.id.playerGreenBtn));
		assertEquals(GamePlayer.PlayerStage.NOT_PLAYING, data.greenPlayerData.playerStage);

		// Coming back to user asks for a name, and the type is already USER while the dialog is
		// open.
		click(R.id.playerGreenBtn);
		assertEquals("Type Hulk Name", title(dialog()));
		assertEquals(GamePlayer.PlayerType.USER, data.greenPlayerData.playerType);
		nameField().setText("");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("an empty name keeps the default", "Hulk", label(R.id.playerGreenBtn));

		click(R.id.playerRedBtn);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Cancel keeps the default", "Spider Man", label(R.id.playerRedBtn));

		click(R.id.playerYellowBtn);
		// Only the first word of the typed name is kept, both on the button and in the player
		// data.
		nameField().setText("Maximilianus the Great");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Maximilianus", label(R.id.playerYellowBtn));
		assertEquals("Maximilianus", data.yellowPlayerData.playerName);
	}

	/**
	 * The latest dialog's custom view is the name field itself.
	 */
	private EditText nameField() {
		return (EditText) shadowOf(dialog()).getView();
	}

	@Test
	public void theOptionButtonsChangeTheirLabelAndTheGameData() {
		openLaunchScreen();
		GameData data = appData().gameData;
		// Marking three unmarks six, so only one magic number is black at a time.
		click(R.id.magicThreeBtn);
		assertEquals(3, data.magicDiceNo);
		assertEquals(Color.BLACK, ((Button) launch.findViewById(R.id.magicThreeBtn)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((Button) launch.findViewById(R.id.magicSixBtn)).getCurrentTextColor());

		click(R.id.diceRollEffectBtn);
		assertEquals("Touch Effect", label(R.id.diceRollEffectBtn));
		assertFalse(data.isFlingEffectEnabled);
		click(R.id.realDiceBtn);
		assertEquals("Real Dice", label(R.id.realDiceBtn));
		assertTrue(data.isRealDice);
		click(R.id.soundMuteOnOffBtn);
		assertEquals("Muted", label(R.id.soundMuteOnOffBtn));
		assertFalse(data.isSoundEnabled);
		// The board type cycles wood, paper, white and back to wood.
		click(R.id.boardType);
		assertEquals("Paper", label(R.id.boardType));
		click(R.id.boardType);
		assertEquals("White", label(R.id.boardType));
		assertEquals(GameData.BoardType.WHITE, data.boardType);
		click(R.id.boardType);
		assertEquals("Wood", label(R.id.boardType));
		click(R.id.multiColorDice);
		assertEquals("No", label(R.id.multiColorDice));
		assertFalse(data.isMultiColorDice);
		click(R.id.askUserForCoinCut);
		assertEquals("Yes", label(R.id.askUserForCoinCut));
		assertTrue(data.askPlayerForCuttingOpponentsCoin);
		click(R.id.askUserForMagicNo);
		assertEquals("No", label(R.id.askUserForMagicNo));
		assertFalse(data.magicNo3Times);
		click(R.id.askUserForDiceThrow);
		assertEquals("No", label(R.id.askUserForDiceThrow));
		assertFalse(data.canPlayerThrowAgainAfterMagicNo);
	}

	@Test
	public void playNeedsTwoPlayersThenSetsTheFirstTurnCoinsAndSpeedAndOpensTheGame() {
		openLaunchScreen();
		GameData data = appData().gameData;
		// Yellow goes from none to user and is named, then moves on to computer and none; blue
		// goes from computer to none. After this only green is playing.
		click(R.id.playerYellowBtn);
		nameField().setText("Ingrid");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		click(R.id.playerYellowBtn);
		click(R.id.playerYellowBtn);
		click(R.id.playerBlueBtn);
		// With fewer than two players, Play shows a Correction dialog instead of opening the game.
		click(R.id.playButton);
		assertEquals("Correction", title(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("its OK only closes it", "None", label(R.id.playerBlueBtn));
		assertNull(nextStarted());

		// Red goes from none to user and then to computer, so its name becomes "Computer".
		click(R.id.playerRedBtn);
		click(R.id.playerRedBtn);
		// A stale coin position on a playing seat, which Play must reset to 0.
		data.redPlayerData.coin2Index = 30;
		((SeekBar) launch.findViewById(R.id.coinSpeed)).setProgress(5);
		click(R.id.playButton);
		// Green comes first in the green, red, blue, yellow order, so it takes the first turn.
		// Slider progress 5 is checked to give a coin speed of 0.025.
		assertEquals(GameData.CoinType.GREEN, data.whoIsTurnNow);
		assertEquals(0, data.redPlayerData.coin2Index);
		assertEquals("Computer", data.redPlayerData.playerName);
		assertEquals(0.025f, data.coinMovingSpeed, 0f);
		assertEquals(PlayActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Two presses move green from user to computer and then to none, so the first turn falls
		// to red, the next colour in order.
		click(R.id.playerGreenBtn);
		click(R.id.playerGreenBtn);
		click(R.id.playButton);
		assertEquals("with green out, red comes first", GameData.CoinType.RED, data.whoIsTurnNow);
	}

	@Test
	public void onlineModeChangesTheOptionsAndBackOrExitLeaveItFirst() {
		openLaunchScreen();
		GameData data = appData().gameData;
		// Offline choices are made first, so the switch to online can be seen overriding them and
		// Back can be seen restoring them.
		click(R.id.magicThreeBtn);
		click(R.id.realDiceBtn);
		click(R.id.askUserForCoinCut);
		click(R.id.onlineBtn);
		// Online mode forces magic six, virtual dice and no question before cutting a coin.
		assertEquals("the rules the titles state", 6, data.magicDiceNo);
		assertFalse(data.isRealDice);
		assertFalse(data.askPlayerForCuttingOpponentsCoin);
		assertEquals("Quick 2 Players Match", label(R.id.playerGreenBtn));
		assertEquals("Quick 4 Players Match", label(R.id.playerRedBtn));
		assertEquals("My Pending Invitations", label(R.id.playerBlueBtn));
		assertEquals("Invite Friends & Players", label(R.id.playerYellowBtn));
		assertEquals("Online Multiplayer Options", label(R.id.title_players_btn));
		// Play and the leaderboard are hidden while Exit stays visible; the options that online
		// mode fixes are disabled.
		assertEquals(View.INVISIBLE, launch.findViewById(R.id.playButton).getVisibility());
		assertEquals(View.INVISIBLE, launch.findViewById(R.id.leaderboardBtn).getVisibility());
		assertEquals(View.VISIBLE, launch.findViewById(R.id.exitButton).getVisibility());
		assertFalse(launch.findViewById(R.id.magicOneBtn).isEnabled());
		assertFalse(launch.findViewById(R.id.coinSpeed).isEnabled());
		assertFalse(launch.findViewById(R.id.askUserForDiceThrow).isEnabled());

		// Back leaves online mode instead of closing the activity.
		launch.onBackPressed();
		assertFalse(launch.isFinishing());
		assertEquals("Hulk", label(R.id.playerGreenBtn));
		assertEquals("the offline choices are back", 3, data.magicDiceNo);
		assertTrue(data.isRealDice);
		assertTrue(data.askPlayerForCuttingOpponentsCoin);
		assertEquals(View.VISIBLE, launch.findViewById(R.id.playButton).getVisibility());
		assertTrue(launch.findViewById(R.id.magicOneBtn).isEnabled());

		click(R.id.onlineBtn);
		// The first Exit only leaves online mode, which puts the offline title back; the second
		// Exit finishes the activity.
		click(R.id.exitButton);
		assertFalse(launch.isFinishing());
		assertEquals("Set Player Details Below (Green -> Red -> Blue -> Yellow)", label(R.id.title_players_btn));
		click(R.id.exitButton);
		assertTrue(launch.isFinishing());
	}

	@Test
	public void leaderboardAndAchievementsAskForLoginThenOpenTheirScreens() {
		openLaunchScreen();
		// While signed out, the leaderboard button asks to log in instead of opening anything.
		click(R.id.leaderboardBtn);
		assertEquals("Google Play Game Services", title(dialog()));
		assertNull(nextStarted());

		// With the service unreachable, the login attempt fails and a Login Failed dialog is
		// shown.
		GoogleApiClient.setServiceReachable(false);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Login Failed", title(dialog()));

		GoogleApiClient.setServiceReachable(true);
		// Achievements shows the same prompt, and with the service reachable again the login
		// succeeds.
		click(R.id.achievementsBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(appData().gpgsHelper.isSignedIn());

		// Once signed in, both buttons start their Play Games screens for a result, and the
		// leaderboard intent carries the main board's id.
		click(R.id.leaderboardBtn);
		Intent leaderboard = shadowOf(launch).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
		assertEquals(launch.getString(R.string.leaderboard_main), leaderboard.getStringExtra("leaderboard_id"));
		click(R.id.achievementsBtn);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(launch).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void rateMailAndOtherGameStartTheirIntents() {
		openLaunchScreen();
		// Rate opens this app's store page.
		click(R.id.rateUsButton);
		assertEquals("market://details?id=com.sylanix.apps.Gameludoorgv7", nextStarted().getDataString());
		click(R.id.mailUsButton);
		// Mail goes through a chooser that wraps a mailto intent.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
		// This button opens another game's store page.
		click(R.id.snlButton);
		assertEquals("market://details?id=com.dimcoms.checkerspro", nextStarted().getDataString());
	}
}
