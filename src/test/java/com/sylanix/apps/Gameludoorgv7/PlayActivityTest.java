package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import device.RenderDevice;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Test
	public void gameStarts() throws Exception {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		launch.findViewById(R.id.playButton).performClick();
		Intent play = shadowOf(launch).getNextStartedActivity();
		ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, play).setup();
		RenderDevice device = RenderDevice.start(controller.get(), 480, 800);
		Object game = field(controller.get(), "ludoGame");
		device.waitFor("board", () -> field(game, "screen") != null && field(field(game, "screen"), "gameBoard") != null);
		Object screen = field(game, "screen");
		device.waitFrames(10);
		System.out.println("MESSAGE " + field(screen, "message"));
		long t = System.currentTimeMillis();
		device.waitFor("computer", () -> { System.out.println("MESSAGE " + field(screen, "message") + " " + field(screen, "greenPlayerScore")+ " " + field(screen, "bluePlayerScore")); Thread.sleep(300); return System.currentTimeMillis() - t > 8000; });
	}
}
