/*
 * Stand-in for Google Play services' GoogleApiClient (play-services-base), which no registry here
 * serves. The sign-in service is not rebuilt: the device has one account, remembered in the app's
 * own preferences once it has signed in. A silent connect() succeeds only after that account has
 * once signed in through a user-initiated connect(SIGN_IN_MODE_REQUIRED); no connect succeeds
 * while a test's own call has made the service unreachable. A pending match invitation from the
 * multiplayer stand-in rides on the connection hint, as Play Games hands it over.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

public class GoogleApiClient {

	/** Asks the player to sign in when no account has signed in yet. */
	public static final int SIGN_IN_MODE_REQUIRED = 1;
	/** Never asks: connects only an account that has signed in before. */
	public static final int SIGN_IN_MODE_OPTIONAL = 2;

	/**
	 * The real ConnectionCallbacks also declares onConnectionSuspended(int); this one has only
	 * onConnected.
	 */
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	/**
	 * The real onConnectionFailed receives a ConnectionResult; this one takes no argument.
	 */
	public interface OnConnectionFailedListener {
		void onConnectionFailed();
	}

	private static final String ACCOUNT_KEY = "signed_in_player_id";
	private static boolean serviceReachable = true;
	private static int accountsMade;

	private final SharedPreferences account;
	private final ConnectionCallbacks connectionCallbacks;
	private final OnConnectionFailedListener failedListener;
	private String playerId;

	/**
	 * The real client is abstract and is made through GoogleApiClient.Builder; this one is
	 * constructed directly.
	 */
	public GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
		this.account = context.getSharedPreferences("play_games_account", Context.MODE_PRIVATE);
		this.connectionCallbacks = connectionCallbacks;
		this.failedListener = failedListener;
	}

	/** A silent connect: it never asks the player to sign in. */
	public void connect() {
		connect(SIGN_IN_MODE_OPTIONAL);
	}

	public void connect(int signInMode) {
		String signedIn = account.getString(ACCOUNT_KEY, null);
		if (!serviceReachable || (signedIn == null && signInMode != SIGN_IN_MODE_REQUIRED)) {
			failedListener.onConnectionFailed();
			return;
		}
		if (signedIn == null) {
			signedIn = "player" + (++accountsMade);
			account.edit().putString(ACCOUNT_KEY, signedIn).commit();
		}
		playerId = signedIn;
		Bundle connectionHint = new Bundle();
		Invitation invitation = Games.RealTimeMultiplayer.takePendingInvitation();
		if (invitation != null)
			connectionHint.putParcelable(Multiplayer.EXTRA_INVITATION, invitation);
		connectionCallbacks.onConnected(connectionHint);
	}

	public boolean isConnected() {
		return playerId != null;
	}

	/** The signed-in player, or null while not connected. */
	public String getPlayerId() {
		return playerId;
	}

	public static boolean isServiceReachable() {
		return serviceReachable;
	}

	/** A test's own call: the service answers, or cannot be reached (no network). */
	public static void setServiceReachable(boolean reachable) {
		serviceReachable = reachable;
	}
}
