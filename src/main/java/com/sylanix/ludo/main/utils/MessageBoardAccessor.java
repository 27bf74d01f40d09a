/*
 * Tweens a message board's public y field as one value, ignoring the tween type. This lets the
 * board slide between its startTweenY and endTweenY.
 */
package com.sylanix.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.ludo.main.sprites.MessageBoard;

public class MessageBoardAccessor implements TweenAccessor<MessageBoard>
{
	@Override
	public int getValues(MessageBoard target, int tweenType, float[] returnValues) 
	{
		returnValues[0] = target.y;
		return 1;
	}

	@Override
	public void setValues(MessageBoard target, int tweenType, float[] newValues) 
	{
		target.y = newValues[0];
	}
 
}
