/*
 * Holds one named region from ImageLoader together with a position. Because setTexture reads the
 * size from the region, calling it again resets any width and height the owner has scaled.
 */
package com.sylanix.ludo.main.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sylanix.ludo.main.utils.ImageLoader;

/**
 * An image with its place and size; the size is the image's own until the owner scales it.
 */
public class GameSprite {

	public TextureRegion skin;
	public float x, y, width, height;

	public GameSprite(String skinName, float x, float y) {
		this.x = x;
		this.y = y;
		setTexture(skinName);
	}

	public void setTexture(String skinName) {
		skin = ImageLoader.getTexture(skinName);
		width = skin.getRegionWidth();
		height = skin.getRegionHeight();
	}
}
