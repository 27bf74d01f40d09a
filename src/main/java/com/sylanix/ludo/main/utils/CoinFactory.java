/*
 * Turns a coin's color and a position number into board-space coordinates for a libGDX board
 * sprite, where every coordinate is a fixed fraction of the board's width or height added to the
 * board's origin. getCoinOrigin gives where each of a color's four coins rests. getCellCommands
 * turns a move from one cell number to a higher one into an ordered list of BoardCommand targets,
 * one per cell passed. Each target is filled by setCellCommand, which picks one of four per-color
 * lookup tables for cells 1 to 59 and then shifts the result by a margin and the board origin. The
 * class keeps no state, so every result depends only on the arguments and the sprite's x, y, width
 * and height.
 */
package com.sylanix.ludo.main.utils;

import com.badlogic.gdx.math.Vector2;
import com.sylanix.ludo.main.data.BoardCommand;
import com.sylanix.ludo.main.data.GameData.CoinType;
import com.sylanix.ludo.main.sprites.GameSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods. The four cell tables describe one shared loop of track positions
 * entered at different points: green cell 1 equals yellow cell 14, red cell 1 equals green cell
 * 14, blue cell 1 equals red cell 14, and yellow cell 1 equals blue cell 14. Any change to a track
 * coordinate therefore has to be made in all four tables at the matching cell numbers.
 */
public class CoinFactory {
    /**
     * Returns a new Vector2 for one of four resting spots per color, placed as a diamond around a
     * center point: index 0 has the smallest x, 1 the largest y, 2 the largest x and 3 the
     * smallest y. For example, with the board at (0, 0) and sized 1024 by 1024, YELLOW index 0
     * gives x = 0.109375*1024 = 112 and y = 0.20507812*1024, about 210. Unlike setCellCommand, no
     * margin is added here, only the board origin.
     */
    public static Vector2 getCoinOrigin(CoinType coinType, int coinIndex, GameSprite gameBoard){
        // A fresh vector on every call, so a caller can keep or change it without affecting other
        // coins' origins. It starts at (0, 0), and that is what is returned for an index outside 0
        // to 3, since no inner case then assigns it.
        Vector2 boardCoin = new Vector2();
        // Switching on a null coinType throws NullPointerException. Any CoinType value other than
        // these four falls through every case and also yields (0, 0).
        switch(coinType){
            // Yellow's spots use the low x fractions (0.109 to 0.301) and the low y band centered
            // at 0.205 of the height. Example: index 1 on a 1024-wide board at x 50 gives 50 +
            // 0.20507812*1024, about 260.
            case YELLOW:
                switch (coinIndex){
                    case 0:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.109375f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.20507812f;
                        break;
                    case 1:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.20507812f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.296875f;
                        break;
                    case 2:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.30078125f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.20507812f;
                        break;
                    case 3:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.20507812f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.10644531f;
                        break;
                }
                break;
            // Green reuses yellow's x fractions and differs only in y, centered at 0.796 of the
            // height instead of 0.205.
            case GREEN:
                switch (coinIndex){
                    case 0:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.109375f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.79589844f;
                        break;
                    case 1:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.20507812f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.89160156f;
                        break;
                    case 2:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.30078125f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.79589844f;
                        break;
                    case 3:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.20507812f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.70214844f;
                        break;
                }
                break;
            // Red uses the high x fractions (0.705 to 0.896) with the same y values as green.
            case RED:
                switch (coinIndex){
                    case 0:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7050781f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.79589844f;
                        break;
                    case 1:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7988281f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.89160156f;
                        break;
                    case 2:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.8964844f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.79589844f;
                        break;
                    case 3:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7988281f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.70214844f;
                        break;
                }
                break;
            // Blue uses red's x fractions with y values in the same low band as yellow's.
            case BLUE:
                switch (coinIndex){
                    case 0:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7050781f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.20507812f;
                        break;
                    case 1:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7988281f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.29785156f;
                        break;
                    case 2:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.8964844f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.20507812f;
                        break;
                    case 3:
                        boardCoin.x = gameBoard.x + gameBoard.width * 0.7988281f;
                        boardCoin.y = gameBoard.y + gameBoard.height * 0.10644531f;
                        break;
                }
                break;
        }
        // The vector already includes the board's x and y, so it can be used directly as a
        // position in the same space as the sprite.
        return boardCoin;
    }
    /**
     * Builds one command for each cell after currentCell, up to and including targetCell, in
     * ascending cell order, so the list follows the color's table step by step. For currentCell 3
     * and targetCell 6 the loop runs i = 4, 5, 6 and returns three commands. If targetCell is not
     * greater than currentCell, the result is an empty list, not null. Cells past 59 match no
     * table entry; setCellCommand describes what such commands contain.
     */
    public static List<BoardCommand> getCellCommands(CoinType coinType, int currentCell, int targetCell, GameSprite gameBoardSprite){
        // A new list on every call; the caller owns it and can add to or remove from it freely.
        List<BoardCommand> commands = new ArrayList<>();
        // Starting at currentCell + 1 leaves out currentCell itself. With currentCell 0, the first
        // command is for cell 1, the lowest cell number any table handles.
        for(int i = currentCell + 1; i <= targetCell; i++){
            // Each step needs its own BoardCommand because setCellCommand writes into the object
            // it is given. Sharing one instance would make every list entry hold the last cell's
            // target.
            BoardCommand boardCommand = new BoardCommand();
            // Arguments are passed in setCellCommand's parameter order: cell, width, height,
            // coinType, then the board's x and y. Swapping width with x or height with y would
            // still compile but would place targets wrongly.
            CoinFactory.setCellCommand(i, gameBoardSprite.width, gameBoardSprite.height, coinType, gameBoardSprite.x, gameBoardSprite.y, boardCommand);
            commands.add(boardCommand);
        }
        return commands;
    }
    /**
     * Fills command in place. It dispatches on coinType to a per-color table that sets isExecuted
     * to false and assigns board-relative targetX and targetY, then adds the margin and origin.
     * The tables assign rather than add, so calling this again on the same command with a cell
     * from 1 to 59 replaces the old target. For a cell outside 1 to 59 the table leaves targetX
     * and targetY as they were, but the shift below is still added, so each repeated call moves
     * such a target further. A null coinType throws NullPointerException at the switch.
     */
    public static void setCellCommand(int cell, float width, float height, CoinType coinType, float x, float y, BoardCommand command){
        switch (coinType){
            case YELLOW:
                setYellowCellCommand(cell, width, height, command);
                break;
            case GREEN:
                setGreenCellCommand(cell, width, height, command);
                break;
            case RED:
                setRedCellCommand(cell, width, height, command);
                break;
            case BLUE:
                setBlueCellCommand(cell, width, height, command);
                break;
        }
        // cell targets are relative to the board; shift by the cell margin and the board origin
        command.targetX += 0.0390625f * width + x;
        // Same margin fraction on the vertical axis. With height 1024 and y 0, yellow cell 1's
        // targetY becomes about 65 + 40 = 105.
        command.targetY += 0.0390625f * height + y;
    }
    /**
     * Yellow's table. Cells 1 to 52 follow the shared loop starting at (0.3984, 0.0635). Cell 53
     * repeats cell 1's coordinates exactly, and cells 54 to 59 leave the loop along the column x
     * 0.4609375, rising from y 0.0635 to 0.3984. Any cell outside 1 to 59 matches no case and
     * leaves the target fields untouched.
     */
    private static void setYellowCellCommand(int cell, float width, float height, BoardCommand command) {
        // Set before the switch, so it is cleared even for a cell that matches no case; a reused
        // command always comes back marked not executed, even if its target did not change.
        command.isExecuted = false;
        switch (cell){
            // Cells 1 to 5 share x 0.3984375 and rise in y. The step from cell 5 (0.3984, 0.3340)
            // to cell 6 (0.3301, 0.3984) changes both coordinates at once, moving onto the row y
            // 0.3984375.
            case 1:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.06347656f * height;
                break;
            case 2:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 3:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 4:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 5:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 6:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 7:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 8:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 9:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.3984375f * height;
                break;
            // Cell 10 at x 0.0625 is the last scaled cell on this row; the next three cells use
            // the unscaled literal for x.
            case 10:
                command.targetX = 0.0625f * width;
                command.targetY = 0.3984375f * height;
                break;
            // In cells 11 to 13 and 50 to 52, one coordinate is the literal -2 instead of a
            // fraction, so it does not grow or shrink with the board. After setCellCommand's shift
            // it lands at 0.0390625 of the dimension plus the origin, minus 2. The other
            // coordinate still scales: cell 12 sits at y 0.46289062 of the height, between cells
            // 11 and 13.
            case 11:
                command.targetX = -2;
                command.targetY = 0.3984375f * height;
                break;
            case 12:
                command.targetX = -2;
                command.targetY = 0.46289062f * height;
                break;
            case 13:
                command.targetX = -2;
                command.targetY = 0.5253906f * height;
                break;
            // Cells 14 to 18 retrace the x values of cells 10 down to 6 on the row y 0.5253906,
            // the same coordinates green uses for its cells 1 to 5.
            case 14:
                command.targetX = 0.0625f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 15:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 16:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 17:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 18:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.5253906f * height;
                break;
            // Another two-coordinate step, from (0.3301, 0.5254) to (0.3984, 0.5879). Cells 19 to
            // 24 then climb the column x 0.3984375 up to y 0.9238.
            case 19:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 20:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 21:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 22:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 23:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 24:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.9238281f * height;
                break;
            // Cell 25 is the middle of the highest-y row at x 0.4609375. It joins the column x
            // 0.3984 used by cells 19 to 24 to the column x 0.5234 used by cells 26 to 31, which
            // runs back down in y.
            case 25:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 26:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 27:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 28:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 29:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 30:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 31:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.5878906f * height;
                break;
            // Cells 32 to 37 run along the row y 0.5253906 with x rising from 0.5879 to 0.9238.
            case 32:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 33:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 34:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 35:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 36:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 37:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.5253906f * height;
                break;
            // Cell 38 at x 0.9238 is the middle step of the turn at the largest x, going from row
            // y 0.5254 back to row y 0.3984. Cells 39 to 44 then run back with x falling.
            case 38:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 39:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 40:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 41:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 42:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 43:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 44:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.3984375f * height;
                break;
            // Cells 45 to 49 descend the column x 0.5234375 from y 0.3340 to 0.0635, the x-mirror
            // of cells 1 to 5.
            case 45:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 46:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 47:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 48:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 49:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.06347656f * height;
                break;
            // Cells 50 to 52 use the unscaled literal for y, so their vertical position stays
            // fixed relative to the board origin whatever the board's height.
            case 50:
                command.targetX = 0.5234375f * width;
                command.targetY = -2;
                break;
            case 51:
                command.targetX = 0.4609375f * width;
                command.targetY = -2;
                break;
            case 52:
                command.targetX = 0.3984375f * width;
                command.targetY = -2;
                break;
            // Cell 53 has the same fractions as cell 1, so a move ending here puts the coin where
            // the color's first cell is.
            case 53:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.06347656f * height;
                break;
            // Cells 54 to 59 use the column x 0.4609375, which no other yellow cell before 54 uses
            // except the edge midpoints. y rises by roughly 0.067 per cell to 0.3984375 at cell
            // 59, the highest cell number any table handles.
            case 54:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.06347656f * height;
                break;
            case 55:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 56:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 57:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 58:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 59:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.3984375f * height;
                break;
        }
    }
    /**
     * Blue's table. Blue cell n has the same coordinates as yellow cell n + 39 for n from 1 to 13,
     * and yellow cell n - 13 for n from 14 to 52; for example, blue 14 and yellow 1 are both
     * (0.3984, 0.0635). Cell 53 repeats blue cell 1. Cells 54 to 59 run along the row y 0.46289062
     * with x falling from 0.8574 to 0.52246094.
     */
    private static void setBlueCellCommand(int cell, float width, float height, BoardCommand command) {
        command.isExecuted = false;
        switch (cell){
            // Blue starts on the row y 0.3984375 near the largest x, at the position yellow
            // reaches at cell 40.
            case 1:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 2:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 3:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 4:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 5:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 6:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 7:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 8:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 9:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 10:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.06347656f * height;
                break;
            // Blue's unscaled cells are 11 to 13 (targetY -2) and 24 to 26 (targetX -2), the same
            // positions as yellow's 50 to 52 and 11 to 13.
            case 11:
                command.targetX = 0.5234375f * width;
                command.targetY = -2;
                break;
            case 12:
                command.targetX = 0.4609375f * width;
                command.targetY = -2;
                break;
            case 13:
                command.targetX = 0.3984375f * width;
                command.targetY = -2;
                break;
            case 14:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.06347656f * height;
                break;
            case 15:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 16:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 17:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 18:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 19:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 20:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 21:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 22:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 23:
                command.targetX = 0.0625f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 24:
                command.targetX = -2;
                command.targetY = 0.3984375f * height;
                break;
            case 25:
                command.targetX = -2;
                command.targetY = 0.46289062f * height;
                break;
            case 26:
                command.targetX = -2;
                command.targetY = 0.5253906f * height;
                break;
            case 27:
                command.targetX = 0.0625f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 28:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 29:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 30:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 31:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 32:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 33:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 34:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 35:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 36:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 37:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.9238281f * height;
                break;
            // Cell 38 is blue's midpoint of the highest-y row, matching yellow cell 25.
            case 38:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 39:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 40:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 41:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 42:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 43:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 44:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 45:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 46:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 47:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 48:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 49:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 50:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 51:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 52:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.3984375f * height;
                break;
            // Cell 53 repeats cell 1's coordinates, as cell 53 does in every table.
            case 53:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.3984375f * height;
                break;
            // From cell 54 the path leaves the loop along y 0.46289062, moving toward smaller x by
            // about 0.066 of the width per cell.
            case 54:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 55:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 56:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 57:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 58:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.46289062f * height;
                break;
            // Cell 59 is the last entry; a target past it gets no table value, only the shift from
            // setCellCommand.
            case 59:
                command.targetX = 0.52246094f * width;
                command.targetY = 0.46289062f * height;
                break;
        }
    }
    /**
     * Red's table. Red cell n has the same coordinates as yellow cell n + 26 for n from 1 to 26,
     * and yellow cell n - 26 for n from 27 to 52; for example, red 1 and yellow 27 are both
     * (0.5234, 0.8574). Cell 53 repeats red cell 1. Cells 54 to 59 descend the column x 0.4609375
     * from y 0.8574 to 0.5253906.
     */
    private static void setRedCellCommand(int cell, float width, float height, BoardCommand command) {
        command.isExecuted = false;
        switch (cell){
            // Red starts on the column x 0.5234375 near the largest y and moves toward smaller y
            // through cell 5.
            case 1:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 2:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 3:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 4:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 5:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 6:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 7:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 8:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 9:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 10:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 11:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 12:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 13:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 14:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 15:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 16:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 17:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 18:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 19:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 20:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 21:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 22:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 23:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.06347656f * height;
                break;
            // Red's unscaled cells are 24 to 26 (targetY -2) and 37 to 39 (targetX -2), the same
            // positions as yellow's 50 to 52 and 11 to 13.
            case 24:
                command.targetX = 0.5234375f * width;
                command.targetY = -2;
                break;
            case 25:
                command.targetX = 0.4609375f * width;
                command.targetY = -2;
                break;
            case 26:
                command.targetX = 0.3984375f * width;
                command.targetY = -2;
                break;
            case 27:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.06347656f * height;
                break;
            case 28:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 29:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 30:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 31:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 32:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 33:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 34:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 35:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 36:
                command.targetX = 0.0625f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 37:
                command.targetX = -2;
                command.targetY = 0.3984375f * height;
                break;
            case 38:
                command.targetX = -2;
                command.targetY = 0.46289062f * height;
                break;
            case 39:
                command.targetX = -2;
                command.targetY = 0.5253906f * height;
                break;
            case 40:
                command.targetX = 0.0625f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 41:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 42:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 43:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 44:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 45:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 46:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 47:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 48:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 49:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.8574219f * height;
                break;
            // Cells 50 to 52 cross the highest-y row, with cell 51 at its midpoint x 0.4609375.
            case 50:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 51:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 52:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.9238281f * height;
                break;
            // Cell 53 matches cell 1, so the path past 52 comes back to red's first position
            // before turning off the loop.
            case 53:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.8574219f * height;
                break;
            // Cells 54 to 59 move toward smaller y along x 0.4609375, ending at y 0.5253906 for
            // cell 59.
            case 54:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 55:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 56:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 57:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 58:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 59:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.5253906f * height;
                break;
        }
    }
    /**
     * Green's table. Green cell n has the same coordinates as yellow cell n + 13 for n from 1 to
     * 39, and yellow cell n - 13... wait, yellow cell n - 39 for n from 40 to 52; for example,
     * green 40 and yellow 1 are both (0.3984, 0.0635). Cell 53 repeats green cell 1. Cells 54 to
     * 59 run along the row y 0.46289062 with x rising from 0.0625 to 0.3984375.
     */
    private static void setGreenCellCommand(int cell, float width, float height, BoardCommand command) {
        command.isExecuted = false;
        switch (cell){
            // Green starts on the row y 0.5253906 at the smallest scaled x, the position yellow
            // reaches at cell 14.
            case 1:
                command.targetX = 0.0625f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 2:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 3:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 4:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 5:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 6:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 7:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 8:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 9:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 10:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 11:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 12:
                command.targetX = 0.4609375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 13:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.9238281f * height;
                break;
            case 14:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.8574219f * height;
                break;
            case 15:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7890625f * height;
                break;
            case 16:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.7216797f * height;
                break;
            case 17:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.6542969f * height;
                break;
            case 18:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.5878906f * height;
                break;
            case 19:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 20:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 21:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 22:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 23:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 24:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.5253906f * height;
                break;
            case 25:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 26:
                command.targetX = 0.9238281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 27:
                command.targetX = 0.8574219f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 28:
                command.targetX = 0.7910156f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 29:
                command.targetX = 0.7246094f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 30:
                command.targetX = 0.6582031f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 31:
                command.targetX = 0.5878906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 32:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 33:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 34:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 35:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 36:
                command.targetX = 0.5234375f * width;
                command.targetY = 0.06347656f * height;
                break;
            // Green's unscaled cells are 37 to 39 (targetY -2) and 50 to 52 (targetX -2), matching
            // yellow's 50 to 52 and 11 to 13.
            case 37:
                command.targetX = 0.5234375f * width;
                command.targetY = -2;
                break;
            case 38:
                command.targetX = 0.4609375f * width;
                command.targetY = -2;
                break;
            case 39:
                command.targetX = 0.3984375f * width;
                command.targetY = -2;
                break;
            case 40:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.06347656f * height;
                break;
            case 41:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.13085938f * height;
                break;
            case 42:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.19921875f * height;
                break;
            case 43:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.26757812f * height;
                break;
            case 44:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.33398438f * height;
                break;
            case 45:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 46:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 47:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 48:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 49:
                command.targetX = 0.0625f * width;
                command.targetY = 0.3984375f * height;
                break;
            case 50:
                command.targetX = -2;
                command.targetY = 0.3984375f * height;
                break;
            case 51:
                command.targetX = -2;
                command.targetY = 0.46289062f * height;
                break;
            case 52:
                command.targetX = -2;
                command.targetY = 0.5253906f * height;
                break;
            // Cell 53 repeats cell 1's coordinates, as cell 53 does in every table.
            case 53:
                command.targetX = 0.0625f * width;
                command.targetY = 0.5253906f * height;
                break;
            // Cells 54 to 59 leave the loop along y 0.46289062, moving toward larger x by about
            // 0.067 of the width per cell, up to x 0.3984375 at cell 59.
            case 54:
                command.targetX = 0.0625f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 55:
                command.targetX = 0.12988281f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 56:
                command.targetX = 0.19628906f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 57:
                command.targetX = 0.26367188f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 58:
                command.targetX = 0.33007812f * width;
                command.targetY = 0.46289062f * height;
                break;
            case 59:
                command.targetX = 0.3984375f * width;
                command.targetY = 0.46289062f * height;
                break;
        }
    }
}
