/*
 * Holds a target x/y point and an executed flag; toString prints all three.
 */
package com.sylanix.ludo.main.data;

public class BoardCommand
{
	public float targetX=0, targetY=0;
	public boolean isExecuted=true;

	@Override
	public String toString() {
		return "TargetX["+targetX+"] TargetY["+targetY+"] Status["+isExecuted+"]";
	}
}
