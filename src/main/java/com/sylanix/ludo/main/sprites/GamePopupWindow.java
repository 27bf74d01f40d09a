/*
 * Draws a centred popup with a message and two buttons, and tests touches against those buttons.
 * All layout is computed once in the constructor from the measured width and height of the message
 * text, and draw only reuses the cached rectangles and text positions. The boolean flag chooses
 * between two sets of message and label strings. draw uses the same flag to pick the same strings,
 * so each string is drawn where it was measured. Touch points given to the hit tests must be in
 * the same coordinate space as the screen size passed to the constructor.
 */
package com.sylanix.ludo.main.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.utils.ImageLoader;

public class GamePopupWindow extends Actor
{
	private BitmapFont bitmapFont;
	private Rectangle bgRect, okButtonRect, cancelButtonRect;
	private float messageX = 0, messageY = 0, yesButtonX = 0, yesButtonY = 0, noButtonX = 0, noButtonY = 0;
	private TextureRegion woodTexture, buttonTexture;
	/**
	 * Set only in the constructor, so the layout computed there stays matched to the strings that
	 * draw picks.
	 */
	private boolean askForChoosingCoin;
	
	public GamePopupWindow( float screenWidth, float screenHeight, BitmapFont bitmapFont, boolean askForChoosingCoin )
	{
		this.bitmapFont = bitmapFont;
		this.askForChoosingCoin = askForChoosingCoin;
		
		woodTexture = ImageLoader.getTexture("boardHead");
		buttonTexture = ImageLoader.getTexture("buttonHead");
		
		// The box is 1.5 text widths wide and 6 text heights tall. For example, a 200x20 message
		// gives a 300x120 box, centred on the screen.
		GlyphLayout tb = new GlyphLayout(bitmapFont, askForChoosingCoin? GameConstants.USER_POPUP_MESSAGE_FOR_CHOOSING_COINS: GameConstants.USER_POPUP_MESSAGE_FOR_CUTTING_COINS);
		bgRect = new Rectangle(0, 0, tb.width * 1.5f, tb.height * 6f );
		bgRect.x = (screenWidth - bgRect.width) * 0.5f;
		bgRect.y = (screenHeight - bgRect.height) * 0.5f;
		messageX = bgRect.x + (bgRect.width - tb.width) * 0.5f;
		// The text is placed one text height below the box top (bgRect.y + 6h), with its top edge
		// at that y.
		messageY = bgRect.y + tb.height * 5f;
		
		// Each button is 30% of the box in both dimensions, for example 90x36 for a 300x120 box.
		// Both buttons sit one text height above the box bottom.
		okButtonRect = new Rectangle(0, 0, bgRect.width * 0.3f, bgRect.height * 0.3f );
		// The buttons flank the screen centre with a gap of 0.2 button widths: this one ends 0.1
		// widths left of centre, and the cancel button starts 0.1 widths right of it.
		okButtonRect.x = screenWidth * 0.5f - (okButtonRect.width * 1.1f);
		okButtonRect.y = bgRect.y + tb.height;
		
		cancelButtonRect = new Rectangle(0, 0, bgRect.width * 0.3f, bgRect.height * 0.3f );
		cancelButtonRect.x = screenWidth * 0.5f + (cancelButtonRect.width * 0.1f);
		cancelButtonRect.y = bgRect.y + tb.height;
		
		// tb is reused to measure each label. Adding half the label height to the midpoint centres
		// the text vertically, because it is drawn downward from its y.
		tb = new GlyphLayout(bitmapFont, askForChoosingCoin? GameConstants.USER_POPUP_MESSAGE_RESPONSE_PLACE_1: GameConstants.USER_POPUP_MESSAGE_RESPONSE_YES);
		yesButtonX = okButtonRect.x + (okButtonRect.width - tb.width) * 0.5f;
		yesButtonY = okButtonRect.y + (okButtonRect.height + tb.height) * 0.5f;	
		
		tb = new GlyphLayout(bitmapFont, askForChoosingCoin? GameConstants.USER_POPUP_MESSAGE_RESPONSE_PLACE_53: GameConstants.USER_POPUP_MESSAGE_RESPONSE_NO);
		noButtonX = cancelButtonRect.x + (cancelButtonRect.width - tb.width) * 0.5f;
		noButtonY = cancelButtonRect.y + (cancelButtonRect.height + tb.height) * 0.5f;	
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
		
	}
	
	@Override
	public void draw(Batch spriteBatch, float parentAlpha) 
	{	
		// Background first, then the buttons, then the text, so each layer is drawn over the one
		// before it.
		spriteBatch.draw(woodTexture, bgRect.x, bgRect.y, bgRect.width, bgRect.height);
		spriteBatch.draw(buttonTexture, okButtonRect.x, okButtonRect.y, okButtonRect.width, okButtonRect.height);
		spriteBatch.draw(buttonTexture, cancelButtonRect.x, cancelButtonRect.y, cancelButtonRect.width, cancelButtonRect.height);
		
		if (askForChoosingCoin)
		{
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_FOR_CHOOSING_COINS, messageX, messageY);
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_RESPONSE_PLACE_1, yesButtonX, yesButtonY);
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_RESPONSE_PLACE_53, noButtonX, noButtonY);
		}else
		{
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_FOR_CUTTING_COINS, messageX, messageY);
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_RESPONSE_YES, yesButtonX, yesButtonY);
			bitmapFont.draw(spriteBatch, GameConstants.USER_POPUP_MESSAGE_RESPONSE_NO, noButtonX, noButtonY);
		}
	}
	
	public void resetButtons()
	{
		
	}
	
	public void setButton( Rectangle areaRect, float buttonWidth )
	{
		
	}
	
	public boolean isOkButtonPressed( float x, float y )
	{
		// The edges are inclusive, so a touch exactly on the border counts as a hit.
		return x >= okButtonRect.x && x <= okButtonRect.x + okButtonRect.width 
			&& y >= okButtonRect.y && y <= okButtonRect.y + okButtonRect.height;
	}
	
	public boolean isCancelButtonPressed( float x, float y )
	{
		return x >= cancelButtonRect.x && x <= cancelButtonRect.x + cancelButtonRect.width 
			&& y >= cancelButtonRect.y && y <= cancelButtonRect.y + cancelButtonRect.height;
	}
	
	public void okButtonPressed()
	{
	
	}
	
	public void cancelButtonPressed()
	{
	
	}

}
