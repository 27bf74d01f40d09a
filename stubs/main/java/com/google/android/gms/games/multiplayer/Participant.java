/*
 * Stand-in for a Play Games room participant (com.google.android.gms.games.multiplayer.Participant),
 * which no registry here serves.
 */
package com.google.android.gms.games.multiplayer;

public final class Participant {

	private final String participantId, playerId, displayName;
	private volatile boolean connectedToRoom;

	public Participant(String participantId, String playerId, String displayName) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isConnectedToRoom() {
		return connectedToRoom;
	}

	/**
	 * The real Participant has no setter; the service sets its connection state.
	 */
	public void setConnectedToRoom(boolean connectedToRoom) {
		this.connectedToRoom = connectedToRoom;
	}
}
