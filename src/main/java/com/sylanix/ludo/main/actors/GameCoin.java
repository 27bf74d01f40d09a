/*
 * A board coin drawn with one of five sprites: a plain one, a moving one and three that carry
 * numbers. Every position call moves all five sprites together, so switching skin never makes the
 * coin jump. getX and getY read the position back from the active sprite and not from the Actor's
 * own fields. canMoveBy checks a dice value against the coin's track index.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.GameConstants;

public class GameCoin extends Actor{
	
	/**
	 * Track position, starting at the launch pad index.
	 */
	public int index = 0;
	public boolean isMarkedForCut = false;
	/**
	 * True only while the two, three or four skin is active.
	 */
	public boolean hasNumberOnIt;
	public Vector2 origin;
	
	private float skinScale = 1f;
	private Sprite skin;
	private Sprite normalSkin;
	private Sprite movingSkin;
	private Sprite twoSkin;
	private Sprite threeSkin;
	private Sprite fourSkin;
	
	public GameCoin(Sprite normalSkin, Sprite movingSkin, Sprite twoSkin, Sprite threeSkin, Sprite fourSkin, Vector2 origin, float screenWidth){
		this.normalSkin = normalSkin;
		this.movingSkin = movingSkin;
		this.twoSkin = twoSkin;
		this.threeSkin = threeSkin;
		this.fourSkin = fourSkin;
		this.origin = origin;
		index = GameConstants.LAUNCH_PAD_INDEX;
		// setNormal runs before skinScale is computed, so it first applies a scale of 1; draw
		// applies the scale again every frame, which corrects it.
		setNormal();
		setPosition(origin.x, origin.y);
		// Sizes the coin to 5% of screen width: a screen of 1080 and a region width of 108 give a
		// scale of 0.5.
		skinScale = (screenWidth * 0.05f)/normalSkin.getRegionWidth();
	}
	
	public boolean canMoveBy(int diceResult){
		// A coin can move only once it is past the house index, and only if the move does not
		// overshoot HOUSE_INDEX_ON_BOARD; landing exactly on that index is allowed.
		if((index > GameConstants.HOUSE_INDEX) && (index + diceResult <= GameConstants.HOUSE_INDEX_ON_BOARD)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void setNormal(){
		hasNumberOnIt = false;
		skin = normalSkin;
		skin.setScale(skinScale);
	}
	
	public void setMoving(){
		hasNumberOnIt = false;
		skin = movingSkin;
		skin.setScale(skinScale);
	}
	
	public void setTwo(){
		hasNumberOnIt = true;
		skin = twoSkin;
		skin.setScale(skinScale);
	}
	
	public void setThree(){
		hasNumberOnIt = true;
		skin = threeSkin;
		skin.setScale(skinScale);
	}
	
	public void setFour(){
		hasNumberOnIt = true;
		skin = fourSkin;
		skin.setScale(skinScale);
	}
	
	@Override
    public void setPosition(float x, float y){
		// The given point is where each sprite's origin lands, and the Actor's own x and y are
		// left unchanged; getX and getY undo this offset.
		normalSkin.setPosition(x - normalSkin.getOriginX(), y - normalSkin.getOriginY());
		movingSkin.setPosition(x - movingSkin.getOriginX(), y - movingSkin.getOriginY());
		twoSkin.setPosition(x - twoSkin.getOriginX(), y - twoSkin.getOriginY());
		threeSkin.setPosition(x - threeSkin.getOriginX(), y - threeSkin.getOriginY());
		fourSkin.setPosition(x - fourSkin.getOriginX(), y - fourSkin.getOriginY());
	}
	
	public void setPosition(Vector2 vector) {
		normalSkin.setPosition(vector.x - normalSkin.getOriginX(), vector.y - normalSkin.getOriginY());
		movingSkin.setPosition(vector.x - movingSkin.getOriginX(), vector.y - movingSkin.getOriginY());
		twoSkin.setPosition(vector.x - twoSkin.getOriginX(), vector.y - twoSkin.getOriginY());
		threeSkin.setPosition(vector.x - threeSkin.getOriginX(), vector.y - threeSkin.getOriginY());
		fourSkin.setPosition(vector.x - fourSkin.getOriginX(), vector.y - fourSkin.getOriginY());
	}
	
	public void move(float x, float y){
		// Shifts every sprite by a relative offset so they stay aligned.
		normalSkin.setPosition(normalSkin.getX() + x, normalSkin.getY() + y);
		movingSkin.setPosition(movingSkin.getX() + x, movingSkin.getY() + y);
		twoSkin.setPosition(twoSkin.getX() + x, twoSkin.getY() + y);
		threeSkin.setPosition(threeSkin.getX() + x, threeSkin.getY() + y);
		fourSkin.setPosition(fourSkin.getX() + x, fourSkin.getY() + y);
	}
	
	@Override
	public float getX(){
		return (skin.getX() + skin.getOriginX());
	}
	
	@Override
	public float getY(){
		return (skin.getY() + skin.getOriginY());
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
		skin.setScale(skinScale);
        skin.draw(batch);
    }	
}
