/*
 * Plays online matches end to end against the Play Games room service under Robolectric. The tests
 * cover sign-in, the four online modes and invitations, the waiting room, moves between peers,
 * disconnections and submitted wins. The tests drive server with invite, peerJoined, connectRoom,
 * receive and peerDisconnected, and read what the game sent through sentTo. Moves are strings
 * joined by "~". Type 0 is a dice throw carrying its result and four coordinates, each between 0
 * and 100. Type 1 is a coin choice carrying the coin number.
 */
package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.actors.GameBoard;
import com.sylanix.ludo.main.actors.GameBoardOL;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.game.LudoGame;
import com.sylanix.ludo.main.sprites.GameSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest extends PlaySupport {

	/**
	 * The same service object the game reaches through Games, so invitations and rooms set up here
	 * are the ones the game sees.
	 */
	private final RealTimeMultiplayer server = Games.RealTimeMultiplayer;

	/** Signs in through the launch screen's login prompt, as a player does. */
	private void signIn() {
		// A sign-in lasts across later launch screens, so the login prompt is walked through only
		// once.
		if (appData().gpgsHelper.isSignedIn())
			return;
		click(R.id.leaderboardBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Clears the sign-in dialogs so a later dialog() call or null check sees only what comes
		// after.
		ShadowDialog.reset();
	}

	private GoogleApiClient client() {
		return appData().gpgsHelper.getApiClient();
	}

	private String me() {
		// Room participant ids carry a "p_" prefix before the player id.
		return "p_" + Games.Players.getCurrentPlayerId(client());
	}

	/** Online mode on the launch screen, then one of its match buttons. */
	private Intent online(int button) {
		click(R.id.onlineBtn);
		click(button);
		// Null when the button opened a dialog instead of starting the game.
		return shadowOf(launch).getNextStartedActivity();
	}

	private Intent nextForResult(Activity activity, String action) {
		// Takes the next activity started for a result and checks its action, so a test fails at
		// the first wrong screen.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(action, intent.getAction());
		return intent;
	}

	@Test
	public void signInIsSilentOnceThePlayerHasSignedInAndBringsThePendingInvitation() {
		openLaunchScreen();
		assertFalse(appData().gpgsHelper.isSignedIn());
		assertNull("a failed silent sign-in says nothing", ShadowDialog.getLatestDialog());
		signIn();
		assertTrue(appData().gpgsHelper.isSignedIn());

		// The invitation is sent after sign-in. The next launch screen's silent sign-in brings it
		// in the connection hint, so the helper holds its id and the screen offers it.
		Invitation invitation = server.invite("p_friend", "Friend");
		openLaunchScreen();
		assertTrue("signed in at start, without asking", appData().gpgsHelper.isSignedIn());
		assertTrue(appData().gpgsHelper.hasInvitation());
		assertEquals(invitation.getInvitationId(), appData().gpgsHelper.getInvitationId());
		assertEquals("Online Match Invitation Pending", title(dialog()));
	}

	@Test
	public void signedInTheMatchButtonsOpenTheGameInTheirMode() {
		openLaunchScreen();
		signIn();
		click(R.id.onlineBtn);
		int[] buttons = {R.id.playerGreenBtn, R.id.playerRedBtn, R.id.playerBlueBtn, R.id.playerYellowBtn};
		// The button order gives mode numbers 0 to 3, passed as ONLINE_GAMEMODE, and no mode
		// carries an invitation.
		for (int mode = 0; mode < 4; mode++) {
			click(buttons[mode]);
			Intent play = shadowOf(launch).getNextStartedActivity();
			assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
			assertTrue(play.getBooleanExtra("IS_ONLINE_GAME", false));
			assertEquals(mode, play.getIntExtra("ONLINE_GAMEMODE", -1));
			assertFalse(play.hasExtra("ONLINE_INVITATION"));
		}
	}

	@Test
	public void signedOutAMatchButtonAsksToLogInAndOpensTheMatchAfterIt() {
		openLaunchScreen();
		// an offline game first: the launch screen starts again after it and gets the sign-in back
		Intent offline = pressPlay();
		launchController.pause().stop();
		startPlay(offline);
		leaveTheGame();
		launchController.restart().resume();
		// While signed out, the four-player button opens nothing yet. The login prompt comes
		// first, and after it the match opens with mode 1.
		assertNull(online(R.id.playerRedBtn));
		assertEquals("Google Play Game Services", title(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent play = shadowOf(launch).getNextStartedActivity();
		assertEquals(1, play.getIntExtra("ONLINE_GAMEMODE", -1));
	}

	@Test
	public void aPendingInvitationAfterSignInIsJoinedOrDeclined() {
		// Round one joins and round two declines. Clearing the account preferences after each
		// round signs the player out, so every round goes through the login prompt.
		for (boolean join : new boolean[] {true, false}) {
			Invitation invitation = server.invite("p_friend", "Friend");
			openLaunchScreen();
			online(R.id.playerGreenBtn);
			// Logging in brings the pending invitation, which is offered before any match opens.
			press(dialog(), AlertDialog.BUTTON_POSITIVE);
			assertEquals("Online Match Invitation Pending", title(dialog()));
			press(dialog(), join ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL);
			Intent play = shadowOf(launch).getNextStartedActivity();
			// Joining opens mode 4 with the invitation id; declining opens the two-player quick
			// match, mode 0, that the button asked for.
			if (join) {
				assertEquals(4, play.getIntExtra("ONLINE_GAMEMODE", -1));
				assertEquals(invitation.getInvitationId(), play.getStringExtra("ONLINE_INVITATION"));
			} else {
				assertEquals(0, play.getIntExtra("ONLINE_GAMEMODE", -1));
				assertFalse(play.hasExtra("ONLINE_INVITATION"));
			}
			appData().getSharedPreferences("play_games_account", 0).edit().clear().commit();
		}

		// joined from the offline screen after a login there, the match plays online mode's rules
		server.invite("p_friend", "Friend");
		openLaunchScreen();
		// Real dice are chosen offline, yet joining an invitation must still apply the online
		// rules and turn them off.
		click(R.id.realDiceBtn);
		click(R.id.leaderboardBtn);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// The first press logs in and the second accepts the invitation prompt.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(4, shadowOf(launch).getNextStartedActivity().getIntExtra("ONLINE_GAMEMODE", -1));
		assertFalse(data().isRealDice);
	}

	@Test
	public void signedOutThePlayScreenAsksToLogInAndOffersTryAgainOrExit() {
		openLaunchScreen();
		startPlay(new Intent(launch, PlayActivity.class).putExtra("IS_ONLINE_GAME", true).putExtra("ONLINE_GAMEMODE", 0));
		// An online play screen opened while signed out asks the player to log in.
		assertEquals("Please Login into your Google Play Game Account to play online!", shadowOf(dialog()).getMessage().toString());
		// With the service unreachable the login fails; the failure dialog's positive button tries
		// again once the service is back, and the quick match then waits in its room.
		GoogleApiClient.setServiceReachable(false);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Login Failed", title(dialog()));
		GoogleApiClient.setServiceReachable(true);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		device.waitFor("the waiting room", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		nextForResult(activity, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
		// Mode 0 asks for one automatched opponent.
		assertEquals(1, server.getRoomConfig().getAutoMatchCriteria().getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS));

		// Clearing the account and leaving signs the player out, so the second visit fails to log
		// in again.
		appData().getSharedPreferences("play_games_account", 0).edit().clear().commit();
		leaveTheGame();
		GoogleApiClient.setServiceReachable(false);
		openLaunchScreen();
		startPlay(new Intent(launch, PlayActivity.class).putExtra("IS_ONLINE_GAME", true).putExtra("ONLINE_GAMEMODE", 1));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// The failure dialog's neutral button exits the play screen.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		device.waitFor("the exit", () -> activity.isFinishing());
	}

	@Test
	public void quickMatchesAskForOneOrThreeOpponentsAndWaitInTheRoom() {
		for (int mode : new int[] {0, 1}) {
			openLaunchScreen();
			signIn();
			startPlay(online(mode == 0 ? R.id.playerGreenBtn : R.id.playerRedBtn));
			device.waitFor("the room", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
			Intent waitingRoom = nextForResult(activity, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
			assertEquals(server.getRoom().getRoomId(), waitingRoom.getStringExtra("room_id"));
			Bundle criteria = server.getRoomConfig().getAutoMatchCriteria();
			// Mode 0 seeks exactly one opponent and mode 1 exactly three, with the minimum and
			// maximum both set.
			assertEquals(mode == 0 ? 1 : 3, criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS));
			assertEquals(mode == 0 ? 1 : 3, criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS));
			// Cancelling the waiting room finishes the activity and leaves the room.
			shadowOf(activity).receiveResult(waitingRoom, Activity.RESULT_CANCELED, null);
			assertTrue("leaving the waiting room leaves the game", activity.isFinishing());
			assertNull("and its room", server.getRoom());
			// The finished activity is torn down before the next round starts a new one.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theInboxAndThePlayerPickerJoinOrCreateTheRoom() throws Exception {
		openLaunchScreen();
		signIn();
		startPlay(online(R.id.playerBlueBtn));
		// The pending-invitations button opens the inbox first. The invitation is created only now
		// and returned as the one picked.
		Intent inbox = nextForResult(activity, "com.google.android.gms.games.SHOW_INVITATIONS");
		Invitation invitation = server.invite("p_friend", "Friend");
		shadowOf(activity).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		device.waitFor("the room", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		nextForResult(activity, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
		// Accepting puts the inviter first in the room and this player second.
		assertEquals(Arrays.asList("p_friend", me()), server.getRoom().getParticipantIds());
		leaveTheGame();

		openLaunchScreen();
		startPlay(online(R.id.playerBlueBtn));
		// A cancelled inbox finishes the play screen.
		shadowOf(activity).receiveResult(nextForResult(activity, "com.google.android.gms.games.SHOW_INVITATIONS"), Activity.RESULT_CANCELED, null);
		assertTrue("a cancelled inbox leaves the game", activity.isFinishing());
		controller.pause().stop().destroy();

		openLaunchScreen();
		startPlay(online(R.id.playerYellowBtn));
		// The invite button opens the opponent picker, and the ids and automatch numbers it
		// returns go into the room config.
		Intent picker = nextForResult(activity, "com.google.android.gms.games.SELECT_OPPONENTS");
		Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("ann", "bob")))
				.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1).putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 1);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
		device.waitFor("the room", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertArrayEquals(new String[] {"ann", "bob"}, server.getRoomConfig().getInvitedPlayerIds());
		assertEquals(1, server.getRoomConfig().getAutoMatchCriteria().getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS));
		leaveTheGame();

		// with no network the room is not created
		openLaunchScreen();
		startPlay(online(R.id.playerYellowBtn));
		picker = nextForResult(activity, "com.google.android.gms.games.SELECT_OPPONENTS");
		// Room creation fails while the service is unreachable: the screen stays without a match
		// and does not keep the display on.
		GoogleApiClient.setServiceReachable(false);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
		device.waitFrames(2);
		assertFalse(keepsScreenOn());
		// with no match on the screen, Back's overlay still leaves the game
		activity.onBackPressed();
		GameSprite overlay = (GameSprite) field(screen(), "exitOption");
		// Taps a quarter of the way across the overlay and seven-eighths of the way up it. Touch y
		// runs down from the top, so it is flipped; for example, an overlay at y 100 with height
		// 200 is tapped at HEIGHT - 275.
		device.tap(overlay.x + overlay.width / 4, HEIGHT - (overlay.y + overlay.height * 7 / 8));
		device.waitFor("the exit", () -> activity.isFinishing());
	}

	private boolean keepsScreenOn() {
		// True when FLAG_KEEP_SCREEN_ON is among the window's flags.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void anAcceptedInvitationJoinsItsRoom() {
		Invitation invitation = server.invite("p_friend", "Friend");
		openLaunchScreen();
		signIn();
		// Mode 4 with the invitation id joins that invitation's room.
		startPlay(new Intent(launch, PlayActivity.class).putExtra("IS_ONLINE_GAME", true).putExtra("ONLINE_GAMEMODE", 4)
				.putExtra("ONLINE_INVITATION", invitation.getInvitationId()));
		device.waitFor("the room", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		nextForResult(activity, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
		assertEquals(Arrays.asList("p_friend", me()), server.getRoom().getParticipantIds());
		leaveTheGame();

		// an invitation the server no longer holds is not joined
		openLaunchScreen();
		// The same id again, after the first join used it, makes no room.
		startPlay(new Intent(launch, PlayActivity.class).putExtra("IS_ONLINE_GAME", true).putExtra("ONLINE_GAMEMODE", 4)
				.putExtra("ONLINE_INVITATION", invitation.getInvitationId()));
		device.waitFrames(2);
		assertNull(server.getRoom());
		assertFalse(keepsScreenOn());
	}

	/** A quick match with the given peers, all connected: the match starts. */
	private void playMatch(int button, String... peers) throws Exception {
		openLaunchScreen();
		signIn();
		data().whoIsTurnNow = GameData.CoinType.RED; // as an offline game may leave it
		startPlay(online(button));
		// Waits until this player is in the room before the peers join and the room connects.
		device.waitFor("the room", () -> server.getRoom() != null && server.getRoom().getParticipantIds().contains(me()));
		for (String peer : peers)
			server.peerJoined(peer, peer.substring(2));
		// Connecting the room starts the match, and the board appears once it has.
		server.connectRoom(client());
		device.waitFor("the board", () -> board() != null);
	}

	private void receive(String from, String message) {
		// One frame gives the render thread time to act on the message before the test checks.
		server.receive(from, message);
		device.waitFrames(1);
	}

	private String sent(String to, int index) {
		List<String> messages = server.sentTo(to);
		// Waits until the message at that index has been sent, so sends made from the render
		// thread are seen.
		device.waitFor("a message to " + to, () -> messages.size() > index);
		return messages.get(index);
	}

	@Test
	public void movesGoAcrossTheRoomAndOnlyThisPlayersTurnTakesTouches() throws Exception {
		playMatch(R.id.playerGreenBtn, "p_0peer");
		// In a two-player match the two sorted ids take green and blue, and red does not play.
		GameBoardOL board = (GameBoardOL) board();
		assertEquals("sorted ids: the peer is green, this player blue", board.bluePlayer, board.thisPlayer);
		assertEquals("0peer", data().greenPlayerData.playerName);
		assertEquals(GamePlayer.PlayerStage.NOT_PLAYING, data().redPlayerData.playerStage);
		assertEquals("green, the first sorted id, plays first", board.greenPlayer, board.currentPlayer);

		// green (the peer) plays first: touches do nothing here
		tapOn(dice());
		device.waitFrames(5);
		assertEquals(GameBoard.BoardStates.USER_WAITING_TO_THROW_DICE, status());
		assertTrue(server.sentTo("p_0peer").isEmpty());

		// The peer throws a six with these coordinates. Its coin 0 comes out to index 1, and the
		// six keeps the turn with green.
		receive("p_0peer", "0~6~50~40~60~45");
		device.waitFor("the peer's coin", () -> board.greenPlayer.coins[0].index == 1);
		waitForTurn(GameData.CoinType.GREEN);
		// A second six, with a coin already out, leaves a choice; "1~1" then picks coin 1 for the
		// move.
		receive("p_0peer", "0~6~50~40~60~45");
		device.waitFor("the peer's choice", () -> status() == GameBoard.BoardStates.USER_WAITING_TO_CHOOSE_COIN);
		receive("p_0peer", "1~1");
		device.waitFor("the chosen coin", () -> board.greenPlayer.coins[1].index == 1);
		waitForTurn(GameData.CoinType.GREEN);
		// Messages with too few parts, a non-number or too many parts must be ignored without
		// breaking the match.
		for (String malformed : new String[] {"0~4~1~2", "1~x", "zz", "1~1~1"})
			receive("p_0peer", malformed);
		// Back (twice) during the peer's turn; the turn comes here meanwhile, and Resume takes it
		activity.onBackPressed();
		activity.onBackPressed();
		// A three moves green's coin 0 from 1 to 4 and passes the turn to blue, which the coins
		// check below confirms as 4, 1, 0, 0.
		receive("p_0peer", "0~3~50~40~60~45");
		waitForTurn(GameData.CoinType.BLUE);
		tapResume();
		// After Resume, this player's own turn is active.
		assertEquals("PLAYING_SELF", field(screen(), "status").toString());
		assertArrayEquals(new int[] {4, 1, 0, 0}, coins(board.greenPlayer));

		// this player's throw reaches the peer, sent again after a failed send
		server.failNextSends(1);
		throwDice(6);
		String thrown = sent("p_0peer", 0);
		String[] parts = thrown.split("~");
		assertEquals("0", parts[0]);
		assertEquals("6", parts[1]);
		for (int i = 2; i < 6; i++)
			assertTrue(thrown, Float.parseFloat(parts[i]) >= 0 && Float.parseFloat(parts[i]) <= 100);
		waitForTurn(GameData.CoinType.BLUE);
		assertEquals(1, server.sentTo("p_0peer").size());

		// a failed throw is sent again even after the choice that followed it went out
		server.holdReports();
		server.failNextSends(1);
		throwDice(6);
		device.waitFor("the choice", () -> status() == GameBoard.BoardStates.USER_WAITING_TO_CHOOSE_COIN);
		// Tapping this indicator chooses coin 1 and sends "1~1", the same format the peer used.
		tapOn((Actor) field(board, "coinIndicator2"));
		assertEquals("1~1", sent("p_0peer", 1));
		server.releaseReports();
		assertTrue(sent("p_0peer", 2), sent("p_0peer", 2).startsWith("0~6~"));
	}


	@Test
	public void disconnectedPeersAreOutAndTheLastOneLeftEndsTheMatch() throws Exception {
		// A four-player match with three peers, where this player is seated yellow.
		playMatch(R.id.playerRedBtn, "p_0a", "p_0b", "p_0c");
		GameBoardOL board = (GameBoardOL) board();
		assertEquals(board.yellowPlayer, board.thisPlayer);
		assertEquals(4, board.getTotalPlayersPlaying());

		// Dropping blue's peer marks blue as disconnected while green keeps its turn.
		server.peerDisconnected("p_0c");
		device.waitFor("blue out", () -> "Disconnected".equals(shown("bluePlayerScore")));
		assertEquals(GamePlayer.PlayerStage.NOT_PLAYING, board.bluePlayer.data.playerStage);
		assertEquals("green keeps its turn", board.greenPlayer, board.currentPlayer);

		// Dropping the peer whose turn it is passes the turn on to red.
		server.peerDisconnected("p_0a");
		device.waitFor("green out", () -> "Disconnected".equals(shown("greenPlayerScore")));
		assertEquals("green's turn passes on", board.redPlayer, board.currentPlayer);
		assertNull(ShadowDialog.getLatestDialog());

		// Losing the last peer leaves one player, which ends the match with a dialog.
		server.peerDisconnected("p_0b");
		device.waitFor("the end", () -> dialog() != null);
		AlertDialog end = dialog();
		assertEquals("Online Game Terminated", title(end));
		assertEquals("Disconnected", shown("redPlayerScore"));
		press(end, AlertDialog.BUTTON_POSITIVE);
		// A repeated notice for the same peer must not open a second dialog.
		server.peerDisconnected("p_0b");
		device.waitFrames(2);
		assertSame("a repeated notice changes nothing", end, dialog());
		assertFalse(activity.isFinishing());

		// After the end, Back leaves both the activity and the room.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull("this player left the room", server.getRoom());

		// back offline, Play plays the seats the launch screen shows
		launch.onBackPressed();
		// Online seats must not carry into offline play: red is off and blue is a computer player,
		// as the launch screen shows.
		pressPlay();
		assertEquals(GamePlayer.PlayerType.NONE, data().redPlayerData.playerType);
		assertEquals(GamePlayer.PlayerType.ANDROID, data().bluePlayerData.playerType);
	}

	private int steps(int achievement) {
		// Reads this player's progress on one achievement from the Games service.
		return Games.Achievements.getSteps(activity.getString(achievement), Games.Players.getCurrentPlayerId(client()));
	}

	private long bestScore() {
		// -1 until a score has been submitted, as the first check in the win test expects.
		return Games.Leaderboards.getBestScore(activity.getString(R.string.leaderboard_main), Games.Players.getCurrentPlayerId(client()));
	}

	private static final int[] ACHIEVEMENTS = {R.string.achievement_one, R.string.achievement_two, R.string.achievement_three,
			R.string.achievement_four, R.string.achievement_five};

	@Test
	public void anOnlineWinSavesTheWinsAndReachesTheLeaderboardAndAchievements() throws Exception {
		playMatch(R.id.playerGreenBtn, "p_0peer");
		GameBoardOL board = (GameBoardOL) board();
		// A four from the peer does not keep its turn, so the turn passes to blue.
		receive("p_0peer", "0~4~50~40~60~45");
		waitForTurn(GameData.CoinType.BLUE);
		// Three blue coins are put home and the fourth at 56, so the throw of 3 that follows
		// finishes the game.
		for (int i = 1; i < 4; i++)
			board.bluePlayer.coins[i].index = GameConstants.HOUSE_INDEX;
		board.bluePlayer.coins[0].index = 56;
		int wins = data().totalWinsSoFar;
		// No score has been submitted before the win.
		assertEquals(-1, bestScore());

		throwDice(3);
		// The win adds one to the win total, submits it as the best score, saves it in preferences
		// and advances every achievement by one step.
		device.waitFor("the win", () -> steps(R.string.achievement_five) == 1);
		assertEquals(wins + 1, bestScore());
		assertEquals(wins + 1, appData().getSharedPreferences("sylanix.ludonew.pref", 0).getInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, 0));
		for (int achievement : ACHIEVEMENTS)
			assertEquals(1, steps(achievement));
		// A won online match leaves its room.
		device.waitFor("the match over", () -> server.getRoom() == null);
	}

	@Test
	public void anOfflineGameOverIsSubmittedWhenSignedIn() throws Exception {
		openLaunchScreen();
		signIn();
		Intent play = pressPlay();
		// Green needs only one move to win, set up as in the online test: three coins home and one
		// at 56.
		data().greenPlayerData.coin2Index = data().greenPlayerData.coin3Index = data().greenPlayerData.coin4Index = GameConstants.HOUSE_INDEX;
		data().greenPlayerData.coin1Index = 56;
		startGame(play);
		throwDice(3);
		device.waitFor("the submission", () -> steps(R.string.achievement_five) == 1);
		assertEquals(2, bestScore());
		for (int achievement : ACHIEVEMENTS)
			assertEquals(1, steps(achievement));
		// After the submission the game reports itself over.
		assertTrue(((LudoGame) game()).isGameOver());
	}
}
