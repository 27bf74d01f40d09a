/*
 * Stand-in for Play Games' room (com.google.android.gms.games.multiplayer.realtime.Room), which no
 * registry here serves.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

/**
 * The real Room is an interface the service fills in, with a status and creator as well; this one
 * holds only an id and its participants.
 */
public final class Room {

	private final String roomId;
	private final List<Participant> participants = new ArrayList<>();

	Room(String roomId) {
		this.roomId = roomId;
	}

	synchronized void add(Participant participant) {
		participants.add(participant);
	}

	public String getRoomId() {
		return roomId;
	}

	public synchronized ArrayList<Participant> getParticipants() {
		return new ArrayList<>(participants);
	}

	public synchronized ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (Participant participant : participants)
			ids.add(participant.getParticipantId());
		return ids;
	}

	public synchronized Participant getParticipant(String participantId) {
		for (Participant participant : participants)
			if (participant.getParticipantId().equals(participantId))
				return participant;
		return null;
	}

	/** The participant id of a player in this room, or null. */
	public synchronized String getParticipantId(String playerId) {
		for (Participant participant : participants)
			if (playerId.equals(participant.getPlayerId()))
				return participant.getParticipantId();
		return null;
	}
}
