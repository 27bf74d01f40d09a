/*
 * Keeps one GoogleApiClient per helper and turns its connection callbacks into calls on whichever
 * listener is current. setup must run before onStart, beginUserInitiatedSignIn, isSignedIn or
 * getApiClient, since they all use the client that setup creates. A successful connection also
 * records any invitation carried in its connection hint, and that id stays until the next
 * successful connection replaces it.
 */
package com.sylanix.apps.Gameludoorgv7.gpgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * The app's bridge to Play Games sign-in. A screen's onStart tries a silent sign-in, which fails
 * until the player has once signed in; beginUserInitiatedSignIn asks the player to sign in. Either
 * outcome reaches the listener, which decides whether a failure is shown.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/** Play Games, the only client served. */
	public static final int CLIENT_GAMES = 0x01;

	/**
	 * Receives every sign-in outcome. The listener that hears an outcome is whichever one setup,
	 * setListener or onStart set last.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Only the activity given here ever reaches the client; later screens change the listener,
	 * never this.
	 */
	private final Activity activity;
	private GameHelperListener listener;
	private GoogleApiClient apiClient;
	/**
	 * Id of the invitation that came with the last successful connection, or null when that
	 * connection brought none.
	 */
	private String invitationId;

	/**
	 * Creates no client; setup does, so every other call needs setup to have run first.
	 */
	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		// The helper is both the connection callback and the failure callback, so onConnected and
		// onConnectionFailed reach the listener current at the time the result arrives.
		apiClient = new GoogleApiClient(activity, this, this);
	}

	/**
	 * Hands the helper, and its signed-in client, over to another screen. The sign-in here opens no
	 * screen of its own, so the helper keeps no activity but the one that set it up.
	 */
	public void setListener(Activity activity, GameHelperListener listener) {
		this.listener = listener;
	}

	/**
	 * The screen that starts takes the sign-in results back from a screen that took them with
	 * setListener.
	 */
	public void onStart(Activity activity) {
		// A starting screen that is itself a listener takes the results; any other activity leaves
		// the current listener in place.
		if (activity instanceof GameHelperListener)
			listener = (GameHelperListener) activity;
		// When already connected, nothing is called, so a screen that starts after sign-in gets no
		// fresh onSignInSucceeded from here and no new invitation check.
		if (!apiClient.isConnected())
			apiClient.connect();
	}

	/** The sign-in here needs no screen of its own, so no result is the helper's to finish. */
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		// Already connected: success is reported straight away without touching the client.
		if (apiClient.isConnected())
			listener.onSignInSucceeded();
		else
			apiClient.connect(GoogleApiClient.SIGN_IN_MODE_REQUIRED);
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean hasInvitation() {
		return invitationId != null;
	}

	public String getInvitationId() {
		return invitationId;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// The hint may carry an invitation under Multiplayer.EXTRA_INVITATION; a connection
		// without one clears any earlier id.
		Invitation invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
		invitationId = invitation == null ? null : invitation.getInvitationId();
		// The id is stored before the listener is told, so onSignInSucceeded can already read
		// hasInvitation and getInvitationId.
		listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed() {
		// invitationId is left as it was, so hasInvitation can still report an id from an earlier
		// successful connection.
		listener.onSignInFailed();
	}
}
