/*
 * Stand-in for Play Games' room listener (com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener), which no
 * registry here serves.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
	void onRoomCreated(int statusCode, Room room);

	void onJoinedRoom(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);

	void onRoomConnected(int statusCode, Room room);
}
