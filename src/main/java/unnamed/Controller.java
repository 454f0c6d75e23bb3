package unnamed;

import javax.microedition.lcdui.Canvas;

/*
 * The keys and taps of a board game: the arrows (or 2, 4, 6, 8) move the board's cursor inside the board. The
 * subclasses place pieces (BoardController) or move them (BoardInputHandler) on the same board.
 */
public class Controller {
	public GameBoard panel;

	public void keyPressed(int keyCode) {
		int[] cursor = panel.cursor;
		int size = panel.board.length;
		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			// Adding size before subtracting keeps the value non-negative, so the cursor wraps
			// from the first row to the last: size 8, row 0 goes to 7.
			cursor[0] = (cursor[0] + size - 1) % size;
		} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
			cursor[0] = (cursor[0] + 1) % size;
		} else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
			cursor[1] = (cursor[1] + size - 1) % size;
		} else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
			cursor[1] = (cursor[1] + 1) % size;
		}
	}

	public void pointerPressed(int x, int y) {
	}
}
