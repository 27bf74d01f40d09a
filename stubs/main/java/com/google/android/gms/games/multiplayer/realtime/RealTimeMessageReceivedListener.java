/*
 * Stand-in for Play Games' message listener (com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener), which no
 * registry here serves.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
