/*
 * Stand-in for Play Games' entry point (com.google.android.gms.games.Games), which no registry
 * here serves. Leaderboards keep the best score submitted and achievements the steps added; the
 * Play Games screens (leaderboard, achievements, invitation inbox) are intents whose answers, where
 * they have one, come from a test's own call, as a player would give them.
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

	public static final class Achievements {
		private static final Map<String, Integer> steps = new HashMap<>();

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static synchronized void increment(GoogleApiClient apiClient, String achievementId, int numSteps) {
			Integer current = steps.get(achievementId);
			steps.put(achievementId, (current == null ? 0 : current) + numSteps);
		}

		public static synchronized int getSteps(String achievementId) {
			Integer current = steps.get(achievementId);
			return current == null ? 0 : current;
		}
	}

	public static final class Leaderboards {
		private static final Map<String, Long> bestScores = new HashMap<>();

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
		}

		public static synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long best = bestScores.get(leaderboardId);
			if (best == null || score > best)
				bestScores.put(leaderboardId, score);
		}

		/** The best score kept, or -1 when none was submitted. */
		public static synchronized long getBestScore(String leaderboardId) {
			Long best = bestScores.get(leaderboardId);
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
