/*
 * Stand-in for Play Games' status codes (com.google.android.gms.games.GamesStatusCodes), which no
 * registry here serves.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_INTERNAL_ERROR = 1;
	public static final int STATUS_NETWORK_ERROR_OPERATION_FAILED = 6;
	public static final int STATUS_REAL_TIME_MESSAGE_SEND_FAILED = 7001;
	public static final int STATUS_REAL_TIME_ROOM_NOT_JOINED = 7004;

	private GamesStatusCodes() {
	}
}
