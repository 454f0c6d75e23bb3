package unnamed;

/**
 * Turns key and pointer input into tile selection and moves on the board panel.
 */
public class BoardInputHandler extends Controller {
    public BoardInputHandler() {
        super();
    }

    /** Handle physical key presses. Overrides Controller.keyPressed. */
    public void keyPressed(int keyCode) {
        if (panel == null)
            return;

        super.keyPressed(keyCode);

        // The base handler sees every key; selection and moves below need the player's turn.
        if (!panel.isMyTurn())
            return;

        // Get the current state of the board.
        int[][][] board = panel.board;

        switch (keyCode) {
        case -5:
		// 53 is Canvas.KEY_NUM5 and acts the same as -5.
		case 53:
            if (panel.selected == null) {
                // Only a square whose first value is 2 can be selected.
                if (board[panel.cursor[0]][panel.cursor[1]][0] == 2)
                    panel.selected = new int[] { panel.cursor[0], panel.cursor[1] };
                break;
            } else {
                // Pressing on the selected square again cancels the selection.
                if (panel.selected[0] == panel.cursor[0] && panel.selected[1] == panel.cursor[1]) {
                    panel.selected = null;
                    break;
                }
                // Move the selected tile to an empty square if the move is allowed.
                if (board[panel.cursor[0]][panel.cursor[1]][0] == 0
                        && panel.canMove(panel.selected, panel.cursor)) {
                    // The turn is cleared before sending, so further input is ignored until it is
                    // given back.
                    panel.setMyTurn(false);
                    AppController.getInstance().sendMove(
                            panel.getGameId(),
                            (short) 1, panel.selected, panel.cursor);
                    // Unset any selected tile.
                    panel.selected = null;                    
                }
                break;
            }
        }
    }

    /**
     * Handle stylus press.
     */
    public void pointerPressed(int x, int y) {
        if (panel == null)
            return;

        super.pointerPressed(x, y);

        int[][][] board = panel.board;
        
        //  Look for a square that was pressed.
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board[i].length; j++) {
                // Position of the center of the grid[i,j].
                int[] sqpos = panel.getSquareCenter(i, j);

                // The press falls inside the square around that center.
                if (x >= sqpos[0] - panel.squareSize / 2 && x <= sqpos[0] + panel.squareSize / 2
                        && y >= sqpos[1] - panel.squareSize / 2 && y <= sqpos[1] + panel.squareSize / 2) {
                    // Indicate press position as independent from selected.
                    panel.cursor[0] = i;
                    panel.cursor[1] = j;

                    // Selection works here even off-turn. While a selection is held, any value-2
                    // square clears it instead of selecting anew.
                    if (board[i][j][0] == 2) {
                        // Toggle the selection of this square.
                        if (panel.selected != null) {
                            panel.selected = null;
                        } else {
                            panel.selected = new int[] { i, j };
                        }
                    } else if (board[i][j][0] == 0) {
                        // Move the selected tile to this empty square if allowed.
                        if (panel.isMyTurn() && panel.selected != null && panel.canMove(panel.selected, panel.cursor)) {
                            panel.setMyTurn(false);
                            AppController.getInstance().sendMove(
                                    panel.getGameId(),
                                    (short) 1,
                                    panel.selected, panel.cursor);
                            // Unset any selected tile.
                            panel.selected = null;
                        }
                    }

                    // Only the first matching square is handled.
                    return;
                }
            }
        }
    }
}
