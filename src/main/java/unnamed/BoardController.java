package unnamed;

public class BoardController extends Controller {
	
	@Override
	public void keyPressed(int keyCode) {
		if (game == null)
			return;
		int[][][] board = game.board;
		
		super.keyPressed(keyCode);
		
		if (!game.canEdit())
			return;
		
		switch (keyCode) {
			case -5:
			case 53:
				if (board[game.cursor[0]][game.cursor[1]][0] != 2
						&& board[game.cursor[0]][game.cursor[1]][0] != 1
						&& game.canEdit()
						&& game.isValidMove(new int[] {2}, game.cursor)) {
					game.setBusy(false);
					AppController.getInstance().sendMove(game.getBoardId(), (short) 2, null, game.cursor);
				}
				break;
		}
	}
	
	public void pointerPressed(int x, int y) {
		if (game == null)
			return;
		int[][][] board = game.board;
		
		for (int row = 0; row < board.length; ++row) {
			for (int col = 0; col < board[row].length; ++col) {
				int[] pos = game.getCellPosition(row, col);
				if (x >= pos[0] - game.cellSize / 2
						&& x <= pos[0] + game.cellSize / 2
						&& y >= pos[1] - game.cellSize / 2
						&& y <= pos[1] + game.cellSize / 2) {
					
					if (row == game.cursor[0] && col == game.cursor[1]) {
						if (board[game.cursor[0]][game.cursor[1]][0] != 2
								&& board[game.cursor[0]][game.cursor[1]][0] != 1
								&& game.canEdit()
								&& game.isValidMove(new int[] {2}, game.cursor)) {
							game.setBusy(false);
							AppController.getInstance().sendMove(game.getBoardId(), (short) 2, null, game.cursor);
						}
					} else {
						// cursor movement
						game.cursor[0] = row;
						game.cursor[1] = col;
					}
					return;
				}
			}
		}
	}
}
