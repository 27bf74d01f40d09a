package com.sylanix.apps.Gameludoorgv7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void opensFromTheLauncherWithTheDefaultOptions() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sylanix.apps.Gameludoorgv7");
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
		assertEquals("Hulk", ((Button) activity.findViewById(R.id.playerGreenBtn)).getText().toString());
		LinearLayout banner = activity.findViewById(R.id.adMobBannerBoard);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
