/*
 * Tweens a coin's x and y together as two values, ignoring the tween type. The count of 2 returned
 * tells the engine how many slots setValues receives.
 */
package com.sylanix.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.ludo.main.actors.GameCoin;

public class CoinAccessor implements TweenAccessor<GameCoin> 
{
    @Override
    public int getValues(GameCoin target, int tweenType, float[] returnValues) 
    {
    	returnValues[0] = target.getX();
    	returnValues[1] = target.getY();
    	return 2;
    }

    @Override
    public void setValues(GameCoin target, int tweenType, float[] newValues) 
    {
    	target.setPosition(newValues[0], newValues[1]);
    }
}
