/*
 * Keeps one player's four coins on the board as a scene2d group: it restores their saved positions
 * from PlayerData, animates moves and reports each step, finished move and win to the listener.
 * moveCoin either launches a coin from the launch pad straight to index 1, or builds a tween
 * timeline from CoinFactory's cell commands. act must run each frame to advance that timeline, and
 * when the timeline completes, control returns through onEvent to commandsFinished. Every
 * placement and move method sets the shared currentCoin field, and the tween callbacks later act
 * on whichever coin it holds. Cutting takes two calls: markOverlappingCoinsForCut flags coins,
 * then removeTheCutMarkedCoins sends them back to the launch pad.
 */
package com.sylanix.ludo.main.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.data.BoardCommand;
import com.sylanix.ludo.main.data.PlayerData;
import com.sylanix.ludo.main.sprites.GameSprite;
import com.sylanix.ludo.main.utils.CoinAccessor;
import com.sylanix.ludo.main.utils.CoinFactory;
import com.sylanix.ludo.main.utils.IPlayerEventListener;
import com.sylanix.ludo.main.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GamePlayer extends Group implements TweenCallback {

	public enum PlayerState {
		WAITING, MOVING_COIN
	};

	public enum PlayerStage {
		PLAYING, WON, NOT_PLAYING
	};

	public static enum PlayerType {
		USER, ANDROID, NONE
	};

	private PlayerState status;

	private float coinMoveSpeed = 0.1f;

	/**
	 * Cell commands for the move in progress; each one adds two tweens to the timeline built in
	 * moveCoin.
	 */
	private List<BoardCommand> commands;

	public PlayerData data;

	private IPlayerEventListener eventListener;

	public GameCoin[] coins;

	/**
	 * The coin last placed or moved; the tween callbacks and commandsFinished read it when they
	 * fire, so changing it mid-move makes them act on a different coin.
	 */
	private GameCoin currentCoin;

	private TweenManager tweenManager;

	private GameSprite gameBoardSprite;

	/**
	 * Stays between 0 and 99 from calculateScore, becomes 100 only on a win and 0 after
	 * getDisconnected.
	 */
	public int score;

	public GamePlayer(final PlayerData playerData, final String pictureName,
			final GameSprite gameBoardSprite, final float size, final float coinMoveSpeed,
			final IPlayerEventListener listener, final float screenWidth) {

		// The listener must be usable before construction ends, because initializeCoins places
		// saved coins and fires coinStepped for each one.
		data = playerData;
		this.gameBoardSprite = gameBoardSprite;
		eventListener = listener;
		this.coinMoveSpeed = coinMoveSpeed;

		coins = new GameCoin[4];

		for (int i = 0; i < 4; i++) {
			// Each coin gets five sprites, picked by suffix on pictureName: plain, shadowed, and
			// the two-, three- and four-stack images that setNumbersOnCoins switches between.
			// Every coin starts at its launch pad origin.
			GameCoin coin = new GameCoin(getSprite(pictureName + "L", size), getSprite(pictureName
					+ "ShadowedL", size), getSprite(pictureName + "LTwo", size), getSprite(
					pictureName + "LThree", size), getSprite(pictureName + "LFour", size),
					CoinFactory.getCoinOrigin(playerData.coinType, i, gameBoardSprite), screenWidth);

			coins[i] = coin;
			addActor(coin);
		}

		initializeCoins();

		// registerAccessor is static in the tween engine, so it applies to every TweenManager,
		// while each player still runs its own manager.
		Tween.registerAccessor(GameCoin.class, new CoinAccessor());
		tweenManager = new TweenManager();

		status = PlayerState.WAITING;
	}

	private void initializeCoins() {

		// An index above LAUNCH_PAD_INDEX is a path cell. HOUSE_INDEX is drawn at the
		// HOUSE_INDEX_ON_BOARD cell, and its index is then set back to HOUSE_INDEX so win checks
		// find it. Any other value leaves the coin at the origin set in the constructor.
		if (data.coin1Index > GameConstants.LAUNCH_PAD_INDEX) {
			placeCoinOnBoard(0, data.coin1Index);
		} else if (data.coin1Index == GameConstants.HOUSE_INDEX) {
			placeCoinOnBoard(0, GameConstants.HOUSE_INDEX_ON_BOARD);
			coins[0].index = GameConstants.HOUSE_INDEX;
		}

		if (data.coin2Index > GameConstants.LAUNCH_PAD_INDEX) {
			placeCoinOnBoard(1, data.coin2Index);
		} else if (data.coin2Index == GameConstants.HOUSE_INDEX) {
			placeCoinOnBoard(1, GameConstants.HOUSE_INDEX_ON_BOARD);
			coins[1].index = GameConstants.HOUSE_INDEX;
		}

		if (data.coin3Index > GameConstants.LAUNCH_PAD_INDEX) {
			placeCoinOnBoard(2, data.coin3Index);
		} else if (data.coin3Index == GameConstants.HOUSE_INDEX) {
			placeCoinOnBoard(2, GameConstants.HOUSE_INDEX_ON_BOARD);
			coins[2].index = GameConstants.HOUSE_INDEX;
		}

		if (data.coin4Index > GameConstants.LAUNCH_PAD_INDEX) {
			placeCoinOnBoard(3, data.coin4Index);
		} else if (data.coin4Index == GameConstants.HOUSE_INDEX) {
			placeCoinOnBoard(3, GameConstants.HOUSE_INDEX_ON_BOARD);
			coins[3].index = GameConstants.HOUSE_INDEX;
		}

		calculateScore();
	}

	@Override
	public void act(final float delta) {
		tweenManager.update(delta);
		switch (status) {
		case WAITING:
			return;
		}
	}

	private void calculateScore() {
		// Each coin below LAUNCH_PAD_INDEX adds HOUSE_INDEX_ON_BOARD, and every other coin adds
		// its own index. For example, a sum of 100 gives ceil(42.37) = 43.
		score = 0;
		for (GameCoin coin : coins) {
			score += (coin.index < GameConstants.LAUNCH_PAD_INDEX) ? GameConstants.HOUSE_INDEX_ON_BOARD
					: coin.index;
		}

		// scale the summed positions to a percentage, capped at 99 until the player has won
		score = Math.min(99, (int) Math.ceil(score * 0.4237f));
	}

	private void commandsFinished() {
		// A move ending on or past HOUSE_INDEX_ON_BOARD counts as home, so the index becomes
		// HOUSE_INDEX, the value that checkIfPlayerHasWon and totalCoinsInHouse look for.
		if (currentCoin.index >= GameConstants.HOUSE_INDEX_ON_BOARD) {
			currentCoin.index = GameConstants.HOUSE_INDEX;
		}

		status = PlayerState.WAITING;

		// On a win the score is fixed at 100 and the stack images are not refreshed. Otherwise the
		// score and images are updated before coinMoved is sent.
		if (checkIfPlayerHasWon()) {
			score = 100;
			data.playerStage = PlayerStage.WON;
			eventListener.playerHasWon(currentCoin);
		} else {
			calculateScore();
			setNumbersOnCoins();
			eventListener.coinMoved(currentCoin);
		}
	}

	/**
	 * Sends all four coins to their launch pads, firing coinStepped once per coin, and marks the
	 * player as not playing.
	 */
	public void getDisconnected() {
		data.playerStage = PlayerStage.NOT_PLAYING;
		int count = 0;
		for (GameCoin coin : coins) {
			coin.index = GameConstants.LAUNCH_PAD_INDEX;
			placeCoinOnLaunchPad(count++);
		}
		score = 0;
	}

	private boolean checkIfPlayerHasWon() {
		for (GameCoin coin : coins) {
			if (coin.index != GameConstants.HOUSE_INDEX) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Scales around the centre so the drawn width equals size; for example, a 128-pixel region
	 * with size 64 gets scale 0.5.
	 */
	private Sprite getSprite(final String spriteName, final float size) {
		Sprite sprite = new Sprite(ImageLoader.getTexture(spriteName));
		sprite.setOriginCenter();
		sprite.setScale(size / sprite.getRegionWidth());
		return sprite;
	}

	@Override
	public void onEvent(final int type, final BaseTween<?> source) {
		currentCoin.setNormal();
		commandsFinished();
	}

	private void placeCoinOnLaunchPad(final int coinIndex) {
		currentCoin = coins[coinIndex];
		currentCoin.index = GameConstants.LAUNCH_PAD_INDEX;
		currentCoin.setPosition(CoinFactory.getCoinOrigin(data.coinType, coinIndex, gameBoardSprite));

		setNumbersOnCoins();
		eventListener.coinStepped(currentCoin);
	}

	/**
	 * Jumps the coin to the cell CoinFactory writes into the BoardCommand, with no tween, and sets
	 * the index directly.
	 */
	private void placeCoinOnBoard(final int coinIndex, final int boardPosition) {
		currentCoin = coins[coinIndex];
		currentCoin.index = boardPosition;

		BoardCommand com = new BoardCommand();
		CoinFactory.setCellCommand(currentCoin.index, gameBoardSprite.width, gameBoardSprite.height,
				data.coinType, gameBoardSprite.x, gameBoardSprite.y, com);

		currentCoin.setPosition(com.targetX, com.targetY);

		setNumbersOnCoins();
		eventListener.coinStepped(currentCoin);
	}

	/**
	 * Launching is instant: the coin goes to index 1 and fires coinMoved and coinStepped at once,
	 * without entering MOVING_COIN.
	 */
	private void launchCoinOnBoard(final int coinIndex) {

		currentCoin = coins[coinIndex];
		currentCoin.index = 1;

		BoardCommand com = new BoardCommand();
		CoinFactory.setCellCommand(currentCoin.index, gameBoardSprite.width, gameBoardSprite.height,
				data.coinType, gameBoardSprite.x, gameBoardSprite.y, com);

		currentCoin.setPosition(com.targetX, com.targetY);

		calculateScore();
		setNumbersOnCoins();
		eventListener.coinMoved(currentCoin);
		eventListener.coinStepped(currentCoin);
	}

	public void moveCoin(final int coinIndex, final int noOfSteps) {
		currentCoin = coins[coinIndex];

		// Removing and re-adding puts the coin last among the group's children, so it draws above
		// the other coins.
		this.removeActor(currentCoin);
		this.addActor(currentCoin);

		if (currentCoin.index != GameConstants.LAUNCH_PAD_INDEX) {

			commands = CoinFactory.getCellCommands(data.coinType, currentCoin.index,
					currentCoin.index + noOfSteps, gameBoardSprite);

			status = PlayerState.MOVING_COIN;

			currentCoin.setMoving();

			Timeline tweens = Timeline.createSequence();

			// Per cell, a tween lasting coinMoveSpeed seconds ends by restoring the normal look,
			// raising the index by one and firing coinStepped. A 0.01 s tween to the same point
			// then restores the moving look for the next cell. For example, three commands from
			// index 10 end at 13.
			for (int i = 0; i < commands.size(); i++) {
				final BoardCommand com = commands.get(i);

				tweens.push(
						Tween.to(currentCoin, 1, coinMoveSpeed).target(
								com.targetX, com.targetY).setCallback(new TweenCallback() {
							@Override
							public void onEvent(final int type, final BaseTween<?> source) {
								currentCoin.setNormal();
								currentCoin.index++;
								eventListener.coinStepped(currentCoin);
							}
						}));

				tweens.push(
						Tween.to(currentCoin, 1, .01f).target(com.targetX,
								com.targetY).setCallback(new TweenCallback() {
							@Override
							public void onEvent(final int type, final BaseTween<?> source) {
								currentCoin.setMoving();
							}
						}));
			}

			tweens.setCallback(this);

			tweens.start(tweenManager);

		} else {
			launchCoinOnBoard(coinIndex);
		}
	}

	public int totalCoinsInHouse() {
		int total = 0;

		for (GameCoin coin : coins) {
			if (coin.index == GameConstants.HOUSE_INDEX) {
				total++;
			}
		}
		return total;
	}

	public int totalCoinsInLaunchPad() {
		int total = 0;

		for (GameCoin coin : coins) {
			if (coin.index == GameConstants.LAUNCH_PAD_INDEX) {
				total++;
			}
		}
		return total;
	}

	public int totalCoinsInPaths() {
		int total = 0;

		for (GameCoin coin : coins) {
			if (coin.index > GameConstants.LAUNCH_PAD_INDEX) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Matches by reference and returns 4, the array length, when the coin is not one of this
	 * player's.
	 */
	public int getCoinIndexOnArray(final GameCoin coin) {
		int index = 0;

		for (GameCoin gameCoin : coins) {
			if (coin == gameCoin) {
				return index;
			}
			index++;
		}

		return index;
	}

	public List<Integer> getCoinIndicesOnPath() {
		List<Integer> coins = new ArrayList<Integer>();
		int index = 0;
		for (GameCoin coin : this.coins) {
			if (coin.index > GameConstants.LAUNCH_PAD_INDEX) {
				coins.add(index);
			}
			index++;
		}

		return coins;
	}

	/**
	 * Returns the first launch pad coin in array order, or -1 if none is there.
	 */
	public int getACoinIndexOnLaunchPad() {
		int index = 0;

		for (GameCoin coin : coins) {
			if (coin.index == GameConstants.LAUNCH_PAD_INDEX) {
				return index;
			}
			index++;
		}
		return -1;
	}

	public List<Integer> getCoinIndicesOnLaunchPad() {
		List<Integer> coins = new ArrayList<Integer>();
		int index = 0;
		for (GameCoin coin : this.coins) {
			if (coin.index == GameConstants.LAUNCH_PAD_INDEX) {
				coins.add(index);
			}
			index++;
		}

		return coins;
	}

	/**
	 * Only coins on a path are flagged, and the x and y floats must be exactly equal. Flags stay
	 * set until removeTheCutMarkedCoins or clearAllMarks clears them.
	 */
	public boolean markOverlappingCoinsForCut(final GameCoin coinToCheckFor) {
		boolean result = false;

		for (GameCoin coin : coins) {
			if ((coin.index > GameConstants.LAUNCH_PAD_INDEX) && (coin.getX() == coinToCheckFor.getX())
					&& (coin.getY() == coinToCheckFor.getY())) {
				coin.isMarkedForCut = true;
				result = true;
			}
		}

		return result;
	}

	public boolean removeTheCutMarkedCoins() {
		boolean result = false;
		int coinIndex = 0;

		for (GameCoin coin : coins) {
			if (coin.isMarkedForCut) {
				placeCoinOnLaunchPad(coinIndex);
				coin.isMarkedForCut = false;
				result = true;
			}
			coinIndex++;
		}

		// The score is recalculated even when nothing was removed, but the stack images are
		// redrawn only after a removal.
		calculateScore();
		if (result) {
			setNumbersOnCoins();
		}

		return result;
	}

	/**
	 * Returns the first coin in array order at that index, or null.
	 */
	public GameCoin getCoinWhichHas(final int boardIndex) {
		for (GameCoin coin : coins) {
			if (coin.index == boardIndex) {
				return coin;
			}
		}
		return null;
	}

	public int getCoinsCountWhichHave(final int boardIndex) {
		int count = 0;
		for (GameCoin coin : coins) {
			if (coin.index == boardIndex) {
				count++;
			}
		}

		return count;
	}

	/**
	 * For each coin off the launch pad, size counts the coins sharing its index, itself included,
	 * and also pairs indices 1 and 53. Launch pad coins keep size 0 and look normal. For example,
	 * two coins at index 10 both get setTwo.
	 */
	public void setNumbersOnCoins() {
		for (GameCoin coin : coins) {
			int size = 0;
			for (GameCoin shadowCoin : coins) {
				if (coin.index != GameConstants.LAUNCH_PAD_INDEX) {
					if ((coin.index == shadowCoin.index)
							|| (coin.index == 1 && shadowCoin.index == 53)
							|| (coin.index == 53 && shadowCoin.index == 1)) {
						size++;
					}
				}
			}

			switch (size) {
			case 0:
			case 1:
				coin.setNormal();
				break;
			case 2:
				coin.setTwo();
				break;
			case 3:
				coin.setThree();
				break;
			case 4:
				coin.setFour();
				break;
			default:
				break;
			}
		}
	}

	public void clearAllMarks() {
		coins[0].isMarkedForCut = false;
		coins[1].isMarkedForCut = false;
		coins[2].isMarkedForCut = false;
		coins[3].isMarkedForCut = false;
	}

	/**
	 * Uses the same test as markOverlappingCoinsForCut, but returns array positions and sets no
	 * flags.
	 */
	public List<Integer> getOverlappingCoinIndicesOnPath(final GameCoin coinToCheckFor) {
		List<Integer> coins = new ArrayList<Integer>();
		int index = 0;
		for (GameCoin coin : this.coins) {
			if ((coin.index > GameConstants.LAUNCH_PAD_INDEX) && (coin.getX() == coinToCheckFor.getX())
					&& (coin.getY() == coinToCheckFor.getY())) {
				coins.add(index);
			}
			index++;
		}

		return coins;
	}

}
