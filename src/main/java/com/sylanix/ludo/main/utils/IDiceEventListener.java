/*
 * Single callback that receives the value of a thrown dice.
 */
package com.sylanix.ludo.main.utils;

public interface IDiceEventListener
{
	void diceIsThrown( short randomDiceValue );
}
