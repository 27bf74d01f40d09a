/*
 * Stand-in for Play Games' real-time message (com.google.android.gms.games.multiplayer.realtime.RealTimeMessage), which no
 * registry here serves.
 */
package com.google.android.gms.games.multiplayer.realtime;

/**
 * The real message also reports, through isReliable(), whether it was sent reliably.
 */
public final class RealTimeMessage {

	private final String senderParticipantId;
	private final byte[] messageData;

	public RealTimeMessage(String senderParticipantId, byte[] messageData) {
		this.senderParticipantId = senderParticipantId;
		this.messageData = messageData;
	}

	public String getSenderParticipantId() {
		return senderParticipantId;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
