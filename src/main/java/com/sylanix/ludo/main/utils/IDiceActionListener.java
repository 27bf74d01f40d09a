/*
 * Notified when a dice roll starts and when it finishes with its value.
 */
package com.sylanix.ludo.main.utils;

public interface IDiceActionListener
{
	void diceRollingFinished( short randomDiceValue );
	void diceRollingStarted();
}
