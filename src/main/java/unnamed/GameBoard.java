package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/*
 * The board game played with a chat contact: a 3 x 3 board on which each player first places three pieces, then
 * moves one of them a turn to a free neighbouring cell. board[row][column][0] is 0 for a free cell, 2 for my piece
 * and 1 for the other player's. While I have pieces to place the keys and taps go to a BoardController, then to a
 * BoardInputHandler. My moves go to the other player through the server (C109); theirs come back as S109
 * (SessionListener.onPosition). The one who starts a new game moves first.
 */
public class GameBoard extends BaseScreen {
	/**
	 * The board is 3 x 3, and each player places at most three pieces (PIECES), so at least three
	 * cells are always free.
	 */
	private static final int SIZE = 3;
	private static final int PIECES = 3;
	/**
	 * One board per contact id for the life of the class: of() hands back the same board and its
	 * game each time.
	 */
	private static final Hashtable boards = new Hashtable();

	// the contact played with: its id is the game's id
	public AccountInfo opponent;
	public int[][][] board;
	public int[] cursor = new int[2];
	public int[] selected;
	public int squareSize;
	private boolean myTurn;
	private int left;
	private int top;
	private final Controller placing = new BoardController();
	private final Controller moving = new BoardInputHandler();

	private GameBoard(String contactId) {
		opponent = new AccountInfo();
		opponent.setId(contactId);
		title = contactId;
		placing.panel = this;
		moving.panel = this;
		// Square cells sized to the smaller free side: width 240, height 320, header and bars 30
		// give min(232, 200) / 3 = 66, and left = (240 - 198) / 2 = 21.
		squareSize = Math.min(width - 8, height - headerHeight - 3 * barHeight) / SIZE;
		left = (width - SIZE * squareSize) / 2;
		top = headerHeight + 4;
		addItem(new MenuItem(Strings.getInstance().gameTexts()[0], new NewGameAction(this)));
		setState((short) 0);
	}

	// the board of the game with this contact, made the first time
	static GameBoard of(String contactId) {
		GameBoard game = (GameBoard) boards.get(contactId);
		if (game == null) {
			game = new GameBoard(contactId);
			boards.put(contactId, game);
		}
		return game;
	}

	// a new game on an empty board: 1 I started it and move first, 2 the other player did, 0 none yet
	public void setState(short state) {
		// A fresh array rather than a cleared one; the last index holds the single cell value.
		board = new int[SIZE][SIZE][1];
		cursor[0] = 0;
		cursor[1] = 0;
		selected = null;
		// States 0 and 2 both leave the turn with the other player.
		myTurn = state == 1;
	}

	public boolean isMyTurn() {
		return myTurn;
	}

	// false when my move is made: the selected piece, or a new one, goes to the cursor and the other player is next
	public void setMyTurn(boolean mine) {
		if (!mine) {
			// Here selected is the from cell; while it is null a new piece is placed.
			play(selected, cursor, 2);
		}
		myTurn = mine;
	}

	// the other player's move (from null: a new piece); then it is my turn
	void onMove(int[] from, int[] to) {
		play(from, to, 1);
		myTurn = true;
		repaint();
	}

	private void play(int[] from, int[] to, int piece) {
		if (from != null) {
			board[from[0]][from[1]][0] = 0;
		}
		board[to[0]][to[1]][0] = piece;
	}

	public String getGameId() {
		return opponent.getId();
	}

	// where a cell's centre is on the screen
	public int[] getSquareCenter(int row, int column) {
		return new int[] { left + column * squareSize + squareSize / 2, top + row * squareSize + squareSize / 2 };
	}

	// whether a piece may go to the cell to: a new piece (from = {2}) while I have fewer than three on the board, one
	// of mine (from = {row, column}) once all three are placed, and then only to a neighbouring cell; to must be free
	public boolean canMove(int[] from, int[] to) {
		// to must lie within 0..2 on both axes, or the lookup throws.
		if (board[to[0]][to[1]][0] != 0) {
			return false;
		}
		if (from.length == 1) {
			return count(2) < PIECES;
		}
		int rows = to[0] - from[0];
		int columns = to[1] - from[1];
		// Diagonal cells count as neighbours: a step of -1..1 on each axis.
		return count(2) == PIECES && rows >= -1 && rows <= 1 && columns >= -1 && columns <= 1;
	}

	private int count(int piece) {
		int n = 0;
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				if (board[row][column][0] == piece) {
					n++;
				}
			}
		}
		return n;
	}

	private Controller controller() {
		// Placing ends as soon as my third piece is on the board.
		return count(2) < PIECES ? placing : moving;
	}

	public void keyPressed(int keyCode) {
		// With a menu open, or for these three key codes, the screen's own handling applies and
		// the board is untouched.
		if (activeMenu == null && keyCode != -6 && keyCode != -7 && keyCode != -11) {
			controller().keyPressed(keyCode);
			repaint();
		} else {
			super.keyPressed(keyCode);
		}
	}

	public void pointerPressed(int x, int y) {
		// Taps below the board go to the screen (menu, bar).
		if (activeMenu == null && y < top + SIZE * squareSize) {
			controller().pointerPressed(x, y);
			repaint();
		} else {
			super.pointerPressed(x, y);
		}
	}

	protected void paint(Graphics g) {
		super.paint(g);
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				int x = left + column * squareSize;
				int y = top + row * squareSize;
				boolean chosen = selected != null && selected[0] == row && selected[1] == column;
				g.setColor(chosen ? Game.colors[80] : Game.colors[92]);
				g.fillRect(x, y, squareSize, squareSize);
				Game.drawFrame(g, Game.colors[30], x, y, squareSize + 1, squareSize + 1, 1);
				if (board[row][column][0] != 0) {
					// My pieces are drawn in colors[50], the other player's in black.
					g.setColor(board[row][column][0] == 2 ? Game.colors[50] : 0x000000);
					g.fillArc(x + 6, y + 6, squareSize - 12, squareSize - 12, 0, 360);
				}
				if (row == cursor[0] && column == cursor[1]) {
					// Drawn after the piece so the cursor frame shows over it.
					Game.drawFrame(g, 0xcc0000, x + 2, y + 2, squareSize - 3, squareSize - 3, 2);
				}
			}
		}
		// gameTexts()[0] is the new-game menu label; 1 and 2 are the turn lines.
		String turn = Strings.getInstance().gameTexts()[myTurn ? 1 : 2];
		Fonts.normalFont.drawString(g, turn, width / 2, top + SIZE * squareSize + 6, Graphics.HCENTER);
	}
}
