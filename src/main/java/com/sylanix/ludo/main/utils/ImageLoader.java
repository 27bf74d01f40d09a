/*
 * Caches one TextureRegion for each PNG in the internal images folder, keyed by the file name
 * without its extension. All three methods share the static map under the class lock.
 */
package com.sylanix.ludo.main.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's images, assets/images/NAME.png, as regions by NAME. Textures belong to the GL context
 * of the game that loads them: load runs on its render thread when the game is created, and
 * dispose frees them with the game, so a later game loads its own.
 */
public class ImageLoader {

	private static final Map<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public static synchronized void load() {
		// Frees and clears whatever an earlier game loaded, so a second load keeps no textures
		// from an older context.
		dispose();
		for (FileHandle image : Gdx.files.internal("images").list(".png"))
			regions.put(image.nameWithoutExtension(), new TextureRegion(new Texture(image)));
	}

	public static synchronized TextureRegion getTexture(String name) {
		// An unknown name gives null, and GameSprite.setTexture then fails when it reads the
		// region's width.
		return regions.get(name);
	}

	public static synchronized void dispose() {
		for (TextureRegion region : regions.values())
			region.getTexture().dispose();
		regions.clear();
	}
}
