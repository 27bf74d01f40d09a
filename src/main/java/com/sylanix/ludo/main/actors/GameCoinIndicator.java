/*
 * Draws a pulsing highlight centred on a board coin by cycling through three textures about every
 * 0.19 seconds of frame time. The actor starts hidden. setBoardCoin attaches the coin, makes the
 * actor visible and stores the coin's centre. setDimensions recomputes size and position after
 * each texture change, so the highlight stays centred.
 */
package com.sylanix.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameCoinIndicator extends Actor {

    public enum CoinIndicatorState {
        DISPLAY1, DISPLAY2, DISPLAY3
    }

    private TextureRegion _state1Skin, _state2Skin, _state3Skin;
    private TextureRegion _skin;
    private float lastDelta;
    private float scale;

    // State
    public float centerX, centerY;
    public CoinIndicatorState status;

    private GameCoin gameCoin;

    public GameCoinIndicator(TextureRegion indicatorS, TextureRegion indicatorM, TextureRegion indicatorL, float coinSize) {
        _state1Skin = indicatorS;
        _state2Skin = indicatorM;
        _state3Skin = indicatorL;

        status = CoinIndicatorState.DISPLAY1;
        _skin = _state1Skin;

        // One scale, taken from the small texture, is used for all three textures, so the larger
        // ones draw larger; coinSize 40 with a 32-pixel small texture gives 1.25 * 40 / 32 =
        // 1.5625.
        scale = 1.25f * coinSize / indicatorS.getRegionWidth();

        setDimensions();
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        lastDelta += delta;
        if (lastDelta > 0.19f) {

            // The skin assigned is the one the current status names, and then status advances, so
            // the first tick shows the small texture again and the visible skin trails status by
            // one step.
            switch (status) {
                case DISPLAY1:
                    _skin = _state1Skin;
                    status = CoinIndicatorState.DISPLAY2;
                    break;
                case DISPLAY2:
                    _skin = _state2Skin;
                    status = CoinIndicatorState.DISPLAY3;
                    break;
                case DISPLAY3:
                    _skin = _state3Skin;
                    status = CoinIndicatorState.DISPLAY1;
                    break;
            }

            setDimensions();
            lastDelta = 0;
        }
    }

    private void setDimensions() {
        setWidth(_skin.getRegionWidth() * scale);
        setHeight(_skin.getRegionHeight() * scale);

        // Re-centre on the stored point after resizing; until setBoardCoin runs, that point is
        // 0,0.
        setX(centerX - getWidth() * 0.5f);
        setY(centerY - getHeight() * 0.5f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(_skin, getX(), getY(), getWidth(), getHeight());
    }

    public boolean isTouched(float x, float y) {
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    public GameCoin getBoardCoin() {
        return gameCoin;
    }

    public void setBoardCoin(GameCoin boardCoin) {
        gameCoin = boardCoin;
        setVisible(true);
        centerX = boardCoin.getX() + boardCoin.getWidth() * 0.5f;
        centerY = boardCoin.getY() + boardCoin.getHeight() * 0.5f;
        setDimensions();
    }
}
