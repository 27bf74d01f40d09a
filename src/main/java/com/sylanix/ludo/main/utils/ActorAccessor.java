/*
 * Lets the tween engine animate only an actor's x position. The tween type is ignored, and one
 * value is read and written.
 */
package com.sylanix.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor>
{
	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) 
	{
		returnValues[0] = target.getX();
		return 1;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) 
	{
		target.setX(newValues[0]);
	}
 
}
