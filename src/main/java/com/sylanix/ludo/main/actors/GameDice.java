/*
 * Animates a die as a sprite actor. rollDice starts a roll that steps through the current colour's
 * frame array, slowing a little on each frame while the actor bounces inside the screen, and stops
 * on the frames of the requested result. Each face owns three consecutive frames, so face n starts
 * at index (n - 1) * 3. The listener, when set, is told when a roll starts and when it finishes.
 * setDiceSkins must supply the colour arrays before setCurrentDiceSkin picks one, and callers can
 * use isDiceNotRolling and isTouched to gate input.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.ludo.main.GameConstants;
import com.sylanix.ludo.main.data.GameData;
import com.sylanix.ludo.main.utils.IDiceActionListener;

public class GameDice extends Actor {

    public enum DiceTouchStates {
        DICE_NOT_TOUCHED, DICE_TOUCHED
    }

    public enum DiceMoveStates {
        X_INCREASE_Y_INCREASE, X_DECREASE_Y_INCREASE, X_INCREASE_Y_DECREASE, X_DECREASE_Y_DECREASE
    }

    private float lastDelta;
    private float durationBetweenFrames, totalDurationBetweenFrames; /*Amount of second to wait between each frame.*/
    private short totalTimesOfFrameSwitching, frameSwitchingIndex;

    private TextureRegion[] diceSkins;
    private TextureRegion[] blueDiceSkins, greenDiceSkins, redDiceSkins, yellowDiceSkins;
    private short frameIndex;

    private boolean isDiceRolling;
    public DiceTouchStates touchStatus;
    private IDiceActionListener listener;
    public short diceResult;

    private DiceMoveStates moveStatus;
    private float xStep, yStep;
    /**
     * adHeight is the floor for vertical bouncing, while the right and top limits are the screen
     * width and height.
     */
    private float screenWidth, screenHeight, ratio, adHeight;

    public GameDice(TextureRegion[] _diceSkins, IDiceActionListener _listener, float _screenWidth, float _screenHeight, float _adHeight) {
        diceSkins = _diceSkins;
        touchStatus = DiceTouchStates.DICE_NOT_TOUCHED;
        frameIndex = 0;

        screenWidth = _screenWidth;
        screenHeight = _screenHeight;

        setWidth(GameConstants.DICE_SIZE_SCREENWIDTH_RATIO * screenWidth);
        setHeight(GameConstants.DICE_SIZE_SCREENWIDTH_RATIO * screenWidth);
        // Display units per texture pixel of the first frame; act applies it to each frame's
        // region size, so frames of different pixel sizes keep their proportions.
        ratio = getWidth() / diceSkins[0].getRegionWidth();
        adHeight = _adHeight;
        listener = _listener;
    }

    public void setDiceSkins(TextureRegion[] redDiceSkins, TextureRegion[] blueDiceSkins, TextureRegion[] greenDiceSkins, TextureRegion[] yellowDiceSkins) {
        this.blueDiceSkins = blueDiceSkins;
        this.greenDiceSkins = greenDiceSkins;
        this.redDiceSkins = redDiceSkins;
        this.yellowDiceSkins = yellowDiceSkins;
    }

    /**
     * Needs setDiceSkins to have run first, or the chosen array is null; a coin type without a
     * case leaves the current skins unchanged.
     */
    public void setCurrentDiceSkin(GameData.CoinType coinType) {
        switch (coinType) {
            case YELLOW:
                diceSkins = yellowDiceSkins;
                break;
            case GREEN:
                diceSkins = greenDiceSkins;
                break;
            case RED:
                diceSkins = redDiceSkins;
                break;
            case BLUE:
                diceSkins = blueDiceSkins;
                break;
        }
    }

    public void setDice(short _diceNo) {
        // Shows the first frame of a face without rolling; for example, _diceNo 4 gives index 9.
        frameIndex = (short) ((_diceNo - 1) * 3);
    }

    public void rollDice(short _diceResult, short timesOfLoopingOfSixFaces, float _duration, float _xStep, float _yStep, DiceMoveStates _moveStatus) {
        isDiceRolling = true;
        if (listener != null) {
            listener.diceRollingStarted();
        }

        totalDurationBetweenFrames = _duration;
        // The gap between frames starts at 0.01 seconds and grows by 0.005 per frame until it
        // reaches or passes _duration, so the die decelerates.
        durationBetweenFrames = 0.01f;
        diceResult = _diceResult;
        // The count is chosen so that the start frame plus the count, wrapped by the array length,
        // lands on (result - 1) * 3. With 18 frames, start frame 0, one loop and result 4: 18 + 1
        // + 18 - 1 + 9 = 45 switches, and 45 mod 18 = 9, the first frame of face 4.
        totalTimesOfFrameSwitching = (short) (diceSkins.length - (frameIndex - 1) + diceSkins.length * timesOfLoopingOfSixFaces - 1 + (_diceResult - 1) * 3);
        frameSwitchingIndex = 0;
        lastDelta = 0;

        xStep = _xStep;
        yStep = _yStep;
        moveStatus = _moveStatus;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(diceSkins[frameIndex], getX(), getY(), getWidth(), getHeight());
    }

    public boolean isDiceNotRolling() {
        return !isDiceRolling;
    }

    public boolean isTouched(float x, float y) {
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isDiceRolling) {
            lastDelta += delta;
            if (lastDelta >= durationBetweenFrames) {
                frameSwitchingIndex++;
                // On the last switch the listener is told before the frame advances and the die
                // moves, and both still happen on this tick; that final advance is what lands on
                // the result frame.
                if (frameSwitchingIndex >= totalTimesOfFrameSwitching) {
                    isDiceRolling = false;
                    if (listener != null) {
                        listener.diceRollingFinished(diceResult);
                    }
                }

                // Set the next frame.
                frameIndex++;
                // Wrap to the first frame so the face sequence loops.
                if (frameIndex >= diceSkins.length) {
                    frameIndex = 0;
                }

                // Each frame is resized by the shared ratio, so the bounds used for the edge
                // checks below follow the current frame.
                setWidth(diceSkins[frameIndex].getRegionWidth() * ratio);
                setHeight(diceSkins[frameIndex].getRegionHeight() * ratio);

                lastDelta = 0;
                if (durationBetweenFrames < totalDurationBetweenFrames) {
                    durationBetweenFrames += 0.005f; // Slow down each dice frame.
                }

                // Each direction moves one step, then checks only the two edges it is heading
                // toward. On a hit it clamps the die inside and reverses that axis, or both axes
                // in a corner; otherwise the direction is kept.
                switch (moveStatus) {
                    case X_INCREASE_Y_INCREASE:
                        setX(getX() + xStep);
                        setY(getY() + yStep);

                        if (getX() + getWidth() >= screenWidth) {
                            setX(screenWidth - getWidth());

                            if (getY() + getHeight() >= screenHeight) {
                                setY(screenHeight - getHeight());
                                moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                            }
                        } else {
                            if (getY() + getHeight() >= screenHeight) {
                                setY(screenHeight - getHeight());
                                moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                            }
                        }
                        break;

                    case X_DECREASE_Y_INCREASE:
                        setX(getX() - xStep);
                        setY(getY() + yStep);

                        if (getX() <= 0) {
                            setX(0);

                            if (getY() + getHeight() >= screenHeight) {
                                setY(screenHeight - getHeight());
                                moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                            }
                        } else {
                            if (getY() + getHeight() >= screenHeight) {
                                setY(screenHeight - getHeight());
                                moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                            }
                        }
                        break;

                    case X_INCREASE_Y_DECREASE:
                        setX(getX() + xStep);
                        setY(getY() - yStep);

                        if (getX() + getWidth() >= screenWidth) {
                            setX(screenWidth - getWidth());

                            // Moving down stops at adHeight, not at zero, so the die stays above
                            // the band the constructor was given.
                            if (getY() <= adHeight) {
                                setY(adHeight);
                                moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                            }
                        } else {
                            if (getY() <= adHeight) {
                                setY(adHeight);
                                moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                            }
                        }



                        break;

                    case X_DECREASE_Y_DECREASE:
                        setX(getX() - xStep);
                        setY(getY() - yStep);

                        // Left and bottom hit together flips both axes, sending the die up and to
                        // the right.
                        if (getX() <= 0) {
                            setX(0);

                            if (getY() <= adHeight) {
                                setY(adHeight);
                                moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                            }
                        } else {
                            if (getY() <= adHeight) {
                                setY(adHeight);
                                moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                            } else {
                                moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                            }
                        }

                        break;
                }
            }
        }
    }
}
