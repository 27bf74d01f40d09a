/*
 * Stand-in for Play Games' entry point (com.google.android.gms.games.Games), which no registry
 * here serves. Leaderboards keep each player's best score submitted and achievements the steps each
 * player added; the Play Games screens (leaderboard, achievements, invitation inbox) are intents
 * whose answers, where they have one, come from a test's own call, as a player would give them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	/** Result extra of the player picker: the ids of the players invited. */
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

	private Games() {
	}

	/**
	 * Play Games exposes Achievements as a static field typed by an interface; here it is a nested
	 * class whose static methods are called the same way.
	 */
	public static final class Achievements {
		private static final Map<String, Integer> steps = new HashMap<>();

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static synchronized void increment(GoogleApiClient apiClient, String achievementId, int numSteps) {
			String key = achievementId + "/" + apiClient.getPlayerId();
			steps.put(key, getSteps(achievementId, apiClient.getPlayerId()) + numSteps);
		}

		public static synchronized int getSteps(String achievementId, String playerId) {
			Integer current = steps.get(achievementId + "/" + playerId);
			return current == null ? 0 : current;
		}
	}

	public static final class Leaderboards {
		private static final Map<String, Long> bestScores = new HashMap<>();

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
		}

		public static synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			// Only a higher score replaces the kept one, whereas real Play Games leaderboards can
			// be set so that a smaller score is better.
			if (score > getBestScore(leaderboardId, apiClient.getPlayerId()))
				bestScores.put(leaderboardId + "/" + apiClient.getPlayerId(), score);
		}

		/** The player's best score kept, or -1 when none was submitted. */
		public static synchronized long getBestScore(String leaderboardId, String playerId) {
			Long best = bestScores.get(leaderboardId + "/" + playerId);
			return best == null ? -1 : best;
		}
	}

	public static final class Invitations {
		public static Intent getInvitationInboxIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}
	}

	public static final class Players {
		public static String getCurrentPlayerId(GoogleApiClient apiClient) {
			return apiClient.getPlayerId();
		}
	}
}
