/*
 * Holds the launch and play activities and the render device, and gives tests the steps and
 * readings they share. A test calls openLaunchScreen and click, then pressPlay for the intent, and
 * startGame to build the play activity and wait for its board. Readings follow the game's private
 * fields by reflection, from the activity to ludoGame, then screen, then gameBoard. Taps flip
 * board coordinates to screen pixels with HEIGHT. Dice faces are forced by seeding
 * MathUtils.random before the throw. leaveTheGame runs after each test, and tests with loops also
 * call it between runs.
 */
package com.sylanix.apps.Gameludoorgv7;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sylanix.ludo.main.actors.GameBoard;
import com.sylanix.ludo.main.actors.GamePlayer;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.sprites.GameSprite;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import device.RenderDevice;

/** Starts the game as the app does, from the launch screen, and reads what its screen shows. */
abstract class PlaySupport {

	/**
	 * The size of the surface the device renders, also used to flip y from the board's coordinates
	 * to the screen's.
	 */
	static final int WIDTH = 480, HEIGHT = 800;

	ActivityController<LaunchActivity> launchController;
	LaunchActivity launch;
	ActivityController<PlayActivity> controller;
	PlayActivity activity;
	RenderDevice device;

	@After
	public void leaveTheGame() {
		// Restores the service as reachable, so a test that changed it cannot affect the next one.
		GoogleApiClient.setServiceReachable(true);
		// a dead render thread never answers the pause, so its activity is left as it is
		if (controller != null && !activity.isDestroyed() && !device.hasFailed()) {
			// The isDestroyed check skips activities that a test has already destroyed or left by
			// calling this method itself.
			activity.finish();
			controller.pause().stop().destroy();
		}
	}

	static ApplicationData appData() {
		return (ApplicationData) RuntimeEnvironment.getApplication();
	}

	static GameData data() {
		return appData().gameData;
	}

	LaunchActivity openLaunchScreen() {
		launchController = Robolectric.buildActivity(LaunchActivity.class).setup();
		launch = launchController.get();
		return launch;
	}

	void click(int id) {
		launch.findViewById(id).performClick();
		// Idling the main looper lets posted work, such as dialogs and started intents, finish
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses Play on the launch screen; the game data is then as the launch screen leaves it. */
	Intent pressPlay() {
		click(R.id.playButton);
		// Robolectric records the intent instead of starting the activity. getNextStartedActivity
		// takes that intent, which is then passed to startGame.
		return shadowOf(launch).getNextStartedActivity();
	}

	/** Starts the activity the launch screen opened and gives its game a surface and frames. */
	void startPlay(Intent intent) {
		controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
		activity = controller.get();
		device = RenderDevice.start(activity, WIDTH, HEIGHT);
		// Waits until the screen exists and has set its first message, which shows that frames
		// have run.
		device.waitFor("the screen", () -> screen() != null && field(screen(), "message") != null);
	}

	void startGame(Intent intent) {
		startPlay(intent);
		// The board appears later than the screen, so startGame waits for it as well.
		device.waitFor("the board", () -> board() != null);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on its own class, so the loop climbs the
		// superclasses. The first match from the subclass upward wins. If no class has the field,
		// NoSuchFieldException is thrown with its name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	Object game() throws Exception {
		return field(activity, "ludoGame");
	}

	Object screen() throws Exception {
		return field(game(), "screen");
	}

	GameBoard board() throws Exception {
		return (GameBoard) field(screen(), "gameBoard");
	}

	String message() throws Exception {
		return (String) field(screen(), "message");
	}

	String shown(String label) throws Exception {
		return (String) field(screen(), label);
	}

	GameBoard.BoardStates status() throws Exception {
		return (GameBoard.BoardStates) field(board(), "status");
	}

	/** Waits until it is this player's turn to throw by touch. */
	void waitForTurn(GameData.CoinType coinType) throws Exception {
		try {
			// Both the player and the state must match, because the waiting state alone also holds
			// for the player before.
			device.waitFor(coinType + "'s throw", () -> board().currentPlayer.data.coinType == coinType
					&& status() == GameBoard.BoardStates.USER_WAITING_TO_THROW_DICE);
		} catch (AssertionError e) {
			// The failure is rethrown with the screen's message and board state added, for
			// diagnosis.
			throw new AssertionError(e.getMessage() + "; the screen shows \"" + message() + "\" in " + status(), e);
		}
	}

	void waitForMessage(String text) {
		device.waitFor("\"" + text + "\"", () -> text.equals(message()));
	}

	/** Seeds MathUtils.random so that the game's next random calls satisfy the wish. */
	static void seed(Predicate<RandomXS128> wish) {
		// Tries seeds from 1 upward until a fresh generator with that seed satisfies the wish; it
		// never returns if no seed does. The game's next calls on MathUtils.random then replay the
		// same sequence, but only if they are the same calls in the same order as in the wish.
		for (long seed = 1; ; seed++) {
			if (wish.test(new RandomXS128(seed))) {
				MathUtils.random.setSeed(seed);
				return;
			}
		}
	}

	/** The next MathUtils.random(1, 6) gives this face. */
	static void seedDice(int face) {
		// MathUtils.random(1, 6) is 1 + nextInt(6), so seedDice(3) takes the first seed whose
		// nextInt(6) gives 2.
		seed(random -> random.nextInt(6) + 1 == face);
	}

	/** Taps Resume on the exit overlay that Back shows. */
	void tapResume() throws Exception {
		GameSprite overlay = (GameSprite) field(screen(), "exitOption");
		// Resume sits at 3/4 of the overlay's width and 7/8 of its height, flipped to screen
		// pixels.
		device.tap(overlay.x + overlay.width * 3 / 4, HEIGHT - (overlay.y + overlay.height * 7 / 8));
	}

	/** A tap on an actor of the board, in screen pixels (y down). */
	void tapOn(Actor actor) {
		// The actor's centre in y-up board coordinates, flipped before the tap.
		float x = actor.getX() + actor.getWidth() / 2, y = actor.getY() + actor.getHeight() / 2;
		device.tap(x, HEIGHT - y);
	}

	Actor dice() throws Exception {
		return (Actor) field(board(), "gameDice");
	}

	/** A person throws the virtual dice by touching and releasing it. */
	void throwDice(int face) throws Exception {
		seedDice(face);
		tapOn(dice());
	}

	int[] coins(GamePlayer player) {
		// Copies the four coin places into an array so assertArrayEquals can compare them.
		int[] indices = new int[4];
		for (int i = 0; i < 4; i++)
			indices[i] = player.coins[i].index;
		return indices;
	}

	static AlertDialog dialog() {
		// The latest dialog shown is cast to AlertDialog, so a dialog of another type throws
		// ClassCastException.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs the effects of the click before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
