/*
 * Stand-in for Play Games' real-time multiplayer service
 * (com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer), which no registry here
 * serves. The game's server is not rebuilt: create, join and leave are answered through the
 * listeners of the RoomConfig, messages sent are kept per recipient, and the room's peers (their
 * invitations, joining, connection, messages and disconnection) come from whoever plays the server:
 * a test's own calls. A room is not created while the service cannot be reached, and an invitation
 * the server no longer holds cannot be joined: both answer with a failure and no room. Every
 * answer reaches the app on the main thread, as Play Games delivers it.
 * The player picker and the waiting room are intents.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	private final Map<String, Room> invitedRooms = new HashMap<>();
	private final Map<String, List<String>> delivered = new HashMap<>();
	private Invitation pendingInvitation;
	private Room room;
	private RoomConfig roomConfig;
	private int roomsMade, tokens, sendsToFail;
	private List<Runnable> heldReports;

	public Intent getSelectOpponentsIntent(GoogleApiClient apiClient, int minPlayers, int maxPlayers) {
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
				.putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
	}

	public Intent getWaitingRoomIntent(GoogleApiClient apiClient, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
				.putExtra("room_id", room.getRoomId()).putExtra("min_participants", minParticipantsToStart);
	}

	public synchronized void create(GoogleApiClient apiClient, RoomConfig config) {
		if (!GoogleApiClient.isServiceReachable()) {
			post(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, null));
			return;
		}
		room = new Room("room" + (++roomsMade));
		roomConfig = config;
		addMe(apiClient);
		// The config's auto-match criteria are ignored here, so only invited players are added;
		// the real service also matches other players by those criteria.
		for (String playerId : config.getInvitedPlayerIds())
			room.add(new Participant("p_" + playerId, playerId, playerId));
		final Room created = room;
		post(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, created));
	}

	public synchronized void join(GoogleApiClient apiClient, RoomConfig config) {
		room = invitedRooms.remove(config.getInvitationId());
		if (pendingInvitation != null && pendingInvitation.getInvitationId().equals(config.getInvitationId()))
			pendingInvitation = null;
		roomConfig = config;
		if (room == null) {
			post(() -> config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null));
			return;
		}
		addMe(apiClient);
		final Room joined = room;
		post(() -> config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, joined));
	}

	public synchronized void leave(GoogleApiClient apiClient, RoomUpdateListener listener, String roomId) {
		Participant me = room.getParticipant(room.getParticipantId(apiClient.getPlayerId()));
		me.setConnectedToRoom(false);
		room = null;
		post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
	}

	/** Sends to one participant; the callback gets the outcome and the token returned here. */
	public synchronized int sendReliableMessage(GoogleApiClient apiClient, ReliableMessageSentCallback callback,
			byte[] messageData, String roomId, String recipientParticipantId) {
		// Every send gets a new positive token here, even one that fails, and the failure comes
		// only through the callback; the real service can instead return REAL_TIME_MESSAGE_FAILED
		// (-1) at once.
		final int token = ++tokens;
		final int status;
		Participant recipient = room == null || !room.getRoomId().equals(roomId) ? null : room.getParticipant(recipientParticipantId);
		if (recipient == null) {
			status = GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED;
		} else if (sendsToFail > 0 || !recipient.isConnectedToRoom()) {
			sendsToFail = Math.max(0, sendsToFail - 1);
			status = GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
		} else {
			sentTo(recipientParticipantId).add(new String(messageData));
			status = GamesStatusCodes.STATUS_OK;
		}
		Runnable report = () -> callback.onRealTimeMessageSent(status, token, recipientParticipantId);
		if (heldReports != null)
			heldReports.add(report);
		else
			post(report);
		return token;
	}

	/** Taken by the sign-in stand-in, which hands it to the app on connecting. */
	public synchronized Invitation takePendingInvitation() {
		Invitation invitation = pendingInvitation;
		pendingInvitation = null;
		return invitation;
	}

	private void addMe(GoogleApiClient apiClient) {
		String playerId = apiClient.getPlayerId();
		room.add(new Participant("p_" + playerId, playerId, playerId));
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	// What the game's server does: a test's own calls.

	public synchronized Room getRoom() {
		return room;
	}

	public synchronized RoomConfig getRoomConfig() {
		return roomConfig;
	}

	/** The messages that reached a participant, oldest first. */
	public synchronized List<String> sentTo(String participantId) {
		List<String> messages = delivered.get(participantId);
		if (messages == null)
			delivered.put(participantId, messages = new ArrayList<>());
		return messages;
	}

	/** The next sends fail, as on a network fault. */
	public synchronized void failNextSends(int count) {
		sendsToFail = count;
	}

	/** Delivery reports wait, as on a slow network, until releaseReports. */
	public synchronized void holdReports() {
		heldReports = new ArrayList<>();
	}

	public synchronized void releaseReports() {
		for (Runnable report : heldReports)
			post(report);
		heldReports = null;
	}

	/** A player invites this device's player to a new room; the invitation waits for sign-in. */
	public synchronized Invitation invite(String inviterParticipantId, String inviterName) {
		Room invitedRoom = new Room("room" + (++roomsMade));
		Participant inviter = new Participant(inviterParticipantId, inviterName, inviterName);
		inviter.setConnectedToRoom(true);
		invitedRoom.add(inviter);
		pendingInvitation = new Invitation("invitation" + roomsMade);
		invitedRooms.put(pendingInvitation.getInvitationId(), invitedRoom);
		return pendingInvitation;
	}

	/** A peer joins the room and connects to it. */
	public synchronized void peerJoined(String participantId, String displayName) {
		Participant peer = room.getParticipant(participantId);
		if (peer == null)
			room.add(peer = new Participant(participantId, displayName, displayName));
		peer.setConnectedToRoom(true);
		final Room current = room;
		final RoomStatusUpdateListener listener = roomConfig.getRoomStatusUpdateListener();
		post(() -> {
			listener.onPeerJoined(current, Collections.singletonList(participantId));
			listener.onPeersConnected(current, Collections.singletonList(participantId));
		});
	}

	/** Everyone is in: this device connects to the room and the room is ready. */
	public synchronized void connectRoom(GoogleApiClient apiClient) {
		room.getParticipant(room.getParticipantId(apiClient.getPlayerId())).setConnectedToRoom(true);
		final Room current = room;
		final RoomConfig config = roomConfig;
		post(() -> {
			config.getRoomStatusUpdateListener().onConnectedToRoom(current);
			config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, current);
		});
	}

	public synchronized void peerDisconnected(String participantId) {
		room.getParticipant(participantId).setConnectedToRoom(false);
		final Room current = room;
		final RoomStatusUpdateListener listener = roomConfig.getRoomStatusUpdateListener();
		post(() -> listener.onPeersDisconnected(current, Collections.singletonList(participantId)));
	}

	/** A peer's message reaches this device. */
	public synchronized void receive(String senderParticipantId, String message) {
		final RealTimeMessageReceivedListener listener = roomConfig.getMessageReceivedListener();
		final RealTimeMessage realTimeMessage = new RealTimeMessage(senderParticipantId, message.getBytes());
		post(() -> listener.onRealTimeMessageReceived(realTimeMessage));
	}
}
