/*
 * Stand-in for Play Games' room settings (com.google.android.gms.games.multiplayer.realtime.RoomConfig), which no
 * registry here serves.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {

	/**
	 * The config reads the builder's fields each time, so changes made to the builder after
	 * build() show through; the real RoomConfig takes its values when it is built.
	 */
	private final Builder builder;

	private RoomConfig(Builder builder) {
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return builder.roomUpdateListener;
	}

	public RoomStatusUpdateListener getRoomStatusUpdateListener() {
		return builder.statusListener;
	}

	public RealTimeMessageReceivedListener getMessageReceivedListener() {
		return builder.messageListener;
	}

	public String getInvitationId() {
		return builder.invitationId;
	}

	public String[] getInvitedPlayerIds() {
		return builder.invitees.toArray(new String[0]);
	}

	public Bundle getAutoMatchCriteria() {
		return builder.autoMatchCriteria;
	}

	public static final class Builder {
		private final RoomUpdateListener roomUpdateListener;
		private RoomStatusUpdateListener statusListener;
		private RealTimeMessageReceivedListener messageListener;
		private String invitationId;
		private final ArrayList<String> invitees = new ArrayList<>();
		private Bundle autoMatchCriteria;

		private Builder(RoomUpdateListener roomUpdateListener) {
			this.roomUpdateListener = roomUpdateListener;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			statusListener = listener;
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitees.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			this.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
