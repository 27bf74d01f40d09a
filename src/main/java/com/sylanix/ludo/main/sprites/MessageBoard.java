/*
 * Shows a one-line text banner centred horizontally, which starts just above the top screen edge.
 * startTweenY and endTweenY give the hidden and fully shown heights, and MessageBoardAccessor
 * tweens y between them. setMessage must run to centre the text inside the banner.
 */
package com.sylanix.ludo.main.sprites;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MessageBoard extends GameSprite
{
	public float startTweenY, endTweenY;
	
	private float messageX = 0, messageY = 0;
	private String message;
	private BitmapFont bitmapFont;
	private float screenWidth = 0, screenHeight = 0;

	public MessageBoard(String skinName, float x, float y, float screenWidth, float screenHeight, BitmapFont bitmapFont)
	{
		super(skinName, x, y);
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.bitmapFont = bitmapFont;
		
		setTexture(skinName);
		
		// The banner is exactly one font line tall.
		height = bitmapFont.getLineHeight();
		
		setPosition();
	}
	
	public void setMessage( String message )
	{
		this.message = message;
		
		GlyphLayout tb = new GlyphLayout(bitmapFont, message);
		// The offsets are relative to the banner, so the text moves with y while the banner is
		// tweened.
		messageX = (width - tb.width) * 0.5f;
		messageY = (height + tb.height) * 0.5f;
	}
	
	private void setPosition()
	{
		x = (screenWidth - width) * 0.5f;
		// For example, with screenHeight 480 and height 32, the banner starts at 480 (off screen)
		// and ends at 448.
		startTweenY = y = screenHeight;
		endTweenY = y - height;
	}
	
	public void draw(SpriteBatch spriteBatch) 
	{
		spriteBatch.draw(skin, x, y, width, height);
		bitmapFont.draw(spriteBatch, message, x + messageX, y + messageY);
	}
}
