/*
 * Gathers shared board and layout values: coin indexes for the launch pad and house, timing and
 * speed floats, popup prompt texts with their answers, and ratios that size the dice and coins
 * from the screen width.
 */
package com.sylanix.ludo.main;

public class GameConstants {
	public static String PACKAGE_NAME_SCREENS = "com.sylanix.ludo.main.screens";
	public static String ANDROID_PLAYER_NAME = "Android";
	public static float LARGEST_BOARD_SIZE = 800;
	public static short LAUNCH_PAD_INDEX = 0;
	public static short HOUSE_INDEX = -1; // For "home"
	/**
	 * A coin at home uses -1, while 59 is the index used for the house on the board.
	 */
	public static short HOUSE_INDEX_ON_BOARD = 59;
	public static float WAITING_PERIOD_IN_SECONDS = 0.5f;
	
	public static String USER_POPUP_MESSAGE_FOR_CUTTING_COINS = "Do you want to cut the coin?";
	public static String USER_POPUP_MESSAGE_FOR_CHOOSING_COINS = "Do you want to choose the coin at place 1 or 53?";
	public static String USER_POPUP_MESSAGE_RESPONSE_YES = "Yes";
	public static String USER_POPUP_MESSAGE_RESPONSE_NO = "No";
	public static String USER_POPUP_MESSAGE_RESPONSE_PLACE_1 = "Place 1";
	public static String USER_POPUP_MESSAGE_RESPONSE_PLACE_53 = "Place 53";
	public static float COIN_MOVE_SPEED = 0.1f;
	
	/**
	 * Both ratios are multiplied by screen width; on a 480-wide screen the dice is about 64 units
	 * and a coin about 27.
	 */
	public static float DICE_SIZE_SCREENWIDTH_RATIO = 0.13333f;
	public static float COIN_SIZE_SCREENWIDTH_RATIO = 0.056667f;
	
	public static float BOARD_PLAYER_NAME_CENTER_X1 = 0.2051f;
	public static float BOARD_PLAYER_NAME_CENTER_X2 = 0.8047f;
}
