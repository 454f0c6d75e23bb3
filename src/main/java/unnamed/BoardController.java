/*
 * Turns key presses and taps into cursor moves and move submissions on the panel's board, with
 * both paths applying the same placement test before sending a move through AppController.
 */
package unnamed;

public class BoardController extends Controller {
	
	@Override
	public void keyPressed(int keyCode) {
		if (panel == null)
			return;
		int[][][] board = panel.board;
		
		// The base handler runs before the turn check, so its keys still work when it is not this
		// side's turn.
		super.keyPressed(keyCode);
		
		if (!panel.isMyTurn())
			return;
		
		switch (keyCode) {
			case -5:
			case 53:
				// Cells whose first entry is 1 or 2 are skipped. The turn flag is cleared before
				// sending, so a repeated press cannot send the move twice.
				if (board[panel.cursor[0]][panel.cursor[1]][0] != 2
						&& board[panel.cursor[0]][panel.cursor[1]][0] != 1
						&& panel.isMyTurn()
						&& panel.canMove(new int[] {2}, panel.cursor)) {
					panel.setMyTurn(false);
					AppController.getInstance().sendMove(panel.getGameId(), (short) 2, null, panel.cursor);
				}
				break;
		}
	}
	
	public void pointerPressed(int x, int y) {
		if (panel == null)
			return;
		int[][][] board = panel.board;
		
		for (int row = 0; row < board.length; ++row) {
			for (int col = 0; col < board[row].length; ++col) {
				int[] pos = panel.getSquareCenter(row, col);
				if (x >= pos[0] - panel.squareSize / 2
						&& x <= pos[0] + panel.squareSize / 2
						&& y >= pos[1] - panel.squareSize / 2
						&& y <= pos[1] + panel.squareSize / 2) {
					
					// A tap on the cell already under the cursor places there, while a tap
					// elsewhere only moves the cursor, so placing by pointer takes two taps.
					if (row == panel.cursor[0] && col == panel.cursor[1]) {
						if (board[panel.cursor[0]][panel.cursor[1]][0] != 2
								&& board[panel.cursor[0]][panel.cursor[1]][0] != 1
								&& panel.isMyTurn()
								&& panel.canMove(new int[] {2}, panel.cursor)) {
							panel.setMyTurn(false);
							AppController.getInstance().sendMove(panel.getGameId(), (short) 2, null, panel.cursor);
						}
					} else {
						// cursor movement
						panel.cursor[0] = row;
						panel.cursor[1] = col;
					}
					return;
				}
			}
		}
	}
}
