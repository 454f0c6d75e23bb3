package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A screen painted on the main canvas: its widgets, the header with its title, the soft-key bar and the pop-up menu
 * of its commands. Widgets keep their horizontal size in height and their vertical size in width; a screen's width
 * and height are the usual ones.
 */
public abstract class BaseScreen {
	public static int barHeight;
	public static int headerHeight;

	public int x;
	public int y;
	public int width;
	public int height;
	public String title;
	public int weight = 70;
	public int mode;
	public boolean autoScroll = true;
	public boolean shown;
	public boolean isTopLevel;
	public boolean active = true;
	public int layoutType;
	public int focusMode;
	protected int frame;
	protected int titleHeight;
	protected int scrollOffset;
	protected BaseScreen owner;

	/**
	 * Never null: it starts empty, each add copies it one longer, and dispose resets it to empty,
	 * so loops need no null check.
	 */
	public Widget[] items = new Widget[0];
	public BoundedList menuItems;
	// the screen's own left and right soft keys, in place of its menu and Back
	public BoundedList softItems;
	public BoundedList contextMenu;
	public BoundedList activeMenu;
	public int menuIndex;
	private int menuX;
	private int menuY;
	private int lastPointerY;

	public BaseScreen() {
		width = Game.screenWidth;
		height = Game.screenHeight;
		y = headerHeight;
	}

	// ---- widgets ----

	public void addItem(Object item) {
		// Anything that is not a Widget fails this cast. The first enabled widget added while
		// nothing is selected becomes the selection.
		Widget w = (Widget) item;
		Widget[] grown = new Widget[items.length + 1];
		System.arraycopy(items, 0, grown, 0, items.length);
		grown[items.length] = w;
		items = grown;
		w.setOwner(this);
		if (getSelected() == null && w.isEnabled()) {
			w.setSelected(true);
		}
	}

	public Widget getSelected() {
		for (int i = 0; i < items.length; i++) {
			if (items[i].isSelected()) {
				return items[i];
			}
		}
		return null;
	}

	public void clearSelection() {
		for (int i = 0; i < items.length; i++) {
			items[i].setSelected(false);
		}
	}

	public void scrollUp() {
		moveFocus(-1);
	}

	public void scrollDown() {
		moveFocus(1);
	}

	/**
	 * Moves to the next enabled, visible widget, stopping at either end without wrapping. With
	 * nothing selected, down starts at the first widget and up does nothing.
	 */
	private void moveFocus(int step) {
		int from = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].isSelected()) {
				from = i;
			}
		}
		for (int i = from + step; i >= 0 && i < items.length; i += step) {
			if (items[i].isEnabled() && items[i].visible) {
				clearSelection();
				items[i].setSelected(true);
				scrollToSelection();
				return;
			}
		}
	}

	/**
	 * A widget's vertical extent is its width. Example: top 30 and a widget at y 10 give
	 * scrollOffset += 20; layout then clamps it.
	 */
	public void scrollToSelection() {
		Widget w = getSelected();
		if (w != null) {
			int top = y + titleHeight;
			int bottom = height - barHeight;
			if (w.y < top) {
				scrollOffset += top - w.y;
			} else if (w.y + w.width > bottom) {
				scrollOffset += bottom - w.y - w.width;
			}
		}
		layout();
	}

	public void handleUpDown(int keyCode) {
		Widget w = getSelected();
		if (w != null) {
			// These widget kinds take Up and Down themselves, so the selection does not move.
			String kind = w.getTitle();
			if ("compoList".equals(kind) || "treeItem".equals(kind) || "chatContent".equals(kind)
					|| "smileyPanel".equals(kind)) {
				w.handleKey(keyCode);
				repaint();
				return;
			}
		}
		// -1 is Up; any other code here scrolls down.
		if (keyCode == -1) {
			scrollUp();
		} else {
			scrollDown();
		}
		repaint();
	}

	protected void layout() {
		refresh();
	}

	/**
	 * The given size is not used here.
	 */
	protected void layout(int width, int height) {
		layout();
	}

	// keeps the scrolled content between the header and the soft-key bar, then paints
	public void refresh() {
		// Keeps scrollOffset between -overflow and 0. Example: content ending at 500 unscrolled,
		// bar at 300, offset -250: overflow is 200, so the offset becomes -200. Content that fits
		// gives 0.
		int bottom = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i].visible && items[i].y + items[i].width > bottom) {
				bottom = items[i].y + items[i].width;
			}
		}
		int overflow = bottom - scrollOffset - (height - barHeight);
		if (scrollOffset < -overflow) {
			scrollOffset = overflow > 0 ? -overflow : 0;
		}
		if (scrollOffset > 0) {
			scrollOffset = 0;
		}
		repaint();
	}

	protected void scrollBy(int distance) {
		scrollOffset += distance;
		layout();
	}

	// ---- menus ----

	public void addItem(MenuItem item) {
		if (menuItems == null) {
			menuItems = new BoundedList();
		}
		menuItems.add(item);
	}

	public void clearItems() {
		if (menuItems != null) {
			menuItems.clear();
		}
	}

	public void addMenuItem(MenuItem item) {
		if (contextMenu == null) {
			contextMenu = new BoundedList();
		}
		contextMenu.add(item);
	}

	// opens the command menu anchored at (x, y); y == -1 puts it just above the soft-key bar
	protected void handleKey(int x, int y) {
		// With no menu chosen, the screen's own command menu opens, at its first row.
		if (activeMenu == null) {
			activeMenu = menuItems;
		}
		menuIndex = 0;
		showMenuAt(x, y);
	}

	public void showMenuAt(int x, int y) {
		// An empty or missing menu is not shown and leaves no menu open.
		if (activeMenu == null || activeMenu.isEmpty()) {
			activeMenu = null;
			return;
		}
		int rows = activeMenu.size() * rowHeight();
		// Kept inside the screen's width and above the bar; showMenuRow may then shift a tall menu
		// further.
		menuX = Math.max(0, Math.min(x, width - menuWidth(activeMenu)));
		menuY = y == -1 ? height - barHeight - rows : Math.max(0, Math.min(y, height - barHeight - rows));
		showMenuRow();
		repaint();
	}

	// a menu taller than the screen moves so that its selected row lies between the top and the soft-key bar
	private void showMenuRow() {
		int rowH = rowHeight();
		// Example: rowH 20, row 5 selected: menuY is at least -100 (row top at 0) and at most
		// height - barHeight - 120 (row bottom at the bar).
		menuY = Math.min(Math.max(menuY, -menuIndex * rowH), height - barHeight - (menuIndex + 1) * rowH);
	}

	public void showMenu(int x, int y) {
		activeMenu = contextMenu;
		menuIndex = 0;
		showMenuAt(x, y);
	}

	public void closeMenu() {
		activeMenu = null;
		repaint();
	}

	private void runMenuRow(int index) {
		// The menu closes before the action, so an action that opens another menu keeps it open. A
		// disabled row, drawn with '>', leaves this menu open.
		MenuItem item = (MenuItem) activeMenu.get(index);
		if (item.enabled) {
			closeMenu();
		}
		if (item.action != null) {
			item.action.execute();
		}
	}

	private int rowHeight() {
		// Text is drawn 3 pixels below the row top, leaving 3 pixels below it.
		return Fonts.normalFont.getHeight() + 6;
	}

	private int menuWidth(BoundedList menu) {
		// At least half the screen and 20 pixels wider than the longest text, but never wider than
		// the screen. Example: width 240 and longest text 150 give 170.
		int w = width / 2;
		for (int i = 0; menu != null && i < menu.size(); i++) {
			w = Math.max(w, Fonts.normalFont.stringWidth(((MenuItem) menu.get(i)).text) + 20);
		}
		return Math.min(w, width);
	}

	// ---- life cycle ----

	public void show() {
		Game.selectScreen(this, true);
	}

	public void onShow() {
		shown = true;
		refresh();
	}

	public void onHide() {
		shown = false;
		closeMenu();
	}

	public void setShown(boolean shown) {
		// Only the flag changes; unlike onShow, nothing is refreshed.
		this.shown = shown;
	}

	public void setOwner(BaseScreen owner) {
		this.owner = owner;
	}

	public void resume() {
	}

	public void dispose() {
		items = new Widget[0];
		menuItems = null;
		contextMenu = null;
		activeMenu = null;
	}

	// ---- frame loop and painting ----

	protected void update() {
		frame++;
		// Each widget is positioned before its own update; tick runs after all widgets.
		for (int i = 0; i < items.length; i++) {
			items[i].updatePosition();
			items[i].update();
		}
		tick();
	}

	protected void tick() {
	}

	public void repaint() {
		Game.redraw();
	}

	public void render(Graphics g) {
		// This order sets what covers what: background, widgets, the header over scrolled widgets,
		// the bar, the open menu, and the overlay on top.
		paint(g);
		for (int i = 0; i < items.length; i++) {
			if (items[i].visible) {
				items[i].paint(g);
			}
		}
		// Layout type 1 has no header.
		if (layoutType != 1 && title != null) {
			g.setColor(Game.colors[40]);
			g.fillRect(0, 0, width, headerHeight);
			Fonts.boldFont.drawString(g, title, width / 2, (headerHeight - Fonts.boldFont.getHeight()) / 2, Graphics.HCENTER);
		}
		// A screen with no title, menu or soft keys has no bar, and taps there reach its widgets.
		if (title != null || menuItems != null || softItems != null) {
			paintBar(g);
		}
		BoundedList menu = activeMenu;
		if (menu != null) {
			paintMenu(g, menu);
		}
		paintOverlay(g);
	}

	private void paintBar(Graphics g) {
		// The bar sits at the bottom of the whole canvas, not at this screen's height.
		int top = Game.screenHeight - barHeight;
		Game.drawFocus(g, 0, top, width, barHeight, 40, 20);
		int textY = top + (barHeight - Fonts.boldFont.getHeight()) / 2;
		// Same order as the left soft key: OK while a menu is open, the first soft item, a single
		// command's own text, otherwise the menu label.
		String left = null;
		if (activeMenu != null) {
			left = Strings.getInstance().okLabel;
		} else if (softItems != null) {
			left = ((MenuItem) softItems.get(0)).text;
		} else if (menuItems != null && menuItems.size() == 1) {
			left = ((MenuItem) menuItems.get(0)).text;
		} else if (menuItems != null && menuItems.size() > 1) {
			left = Strings.getInstance().menuLabel;
		}
		if (left != null) {
			Fonts.boldFont.drawString(g, left, 4, textY, 0);
		}
		// softItems needs at least two entries: index 1 is the right key.
		String right = activeMenu != null ? Strings.getInstance().cancel
				: softItems != null ? ((MenuItem) softItems.get(1)).text : Strings.getInstance().backLabel;
		Fonts.boldFont.drawString(g, right, width - 4 - Fonts.boldFont.stringWidth(right), textY, 0);
	}

	// the menu is passed in: a key may close it while it is painted
	private void paintMenu(Graphics g, BoundedList menu) {
		int w = menuWidth(menu);
		int rowH = rowHeight();
		int h = menu.size() * rowH;
		// The clip keeps the menu off the bar; it is reset to the whole canvas afterwards.
		g.setClip(0, 0, width, height - barHeight);
		g.setColor(Game.colors[74]);
		g.fillRect(menuX, menuY, w, h);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = (MenuItem) menu.get(i);
			int rowY = menuY + i * rowH;
			Font font = Fonts.normalFont;
			if (i == menuIndex) {
				Game.drawFocus(g, menuX, rowY, w, rowH, 55, 40);
				font = Fonts.boldFont;
			}
			font.drawString(g, item.text, menuX + 6, rowY + 3, 0);
			if (!item.enabled) {
				font.drawString(g, ">", menuX + w - 10, rowY + 3, 0);
			}
		}
		Game.drawFrame(g, Game.colors[20], menuX, menuY, w, h, 1);
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
	}

	protected void paintOverlay(Graphics g) {
	}

	// ---- keys ----

	public void keyPressed(int keyCode) {
		handleKey(keyCode);
	}

	public void handleKey(int keyCode) {
		if (activeMenu != null) {
			if (keyCode == -1) {
				// Up and Down wrap. Example: with 4 rows, Up from row 0 goes to row 3.
				menuIndex = (menuIndex + activeMenu.size() - 1) % activeMenu.size();
			} else if (keyCode == -2) {
				menuIndex = (menuIndex + 1) % activeMenu.size();
			} else if (keyCode == -5 || keyCode == -6) {
				runMenuRow(menuIndex);
			} else if (keyCode == -7 || keyCode == -11) {
				closeMenu();
			}
			// Runs after every key so the selected row stays on screen. It reads only menuIndex,
			// so a closed menu does no harm.
			showMenuRow();
			repaint();
		} else if (softItems != null && (keyCode == -6 || keyCode == -7)) {
			((MenuItem) softItems.get(keyCode == -6 ? 0 : 1)).action.execute();
		} else if (keyCode == -6) {
			// A single command runs at once; several open the menu just above the bar.
			if (menuItems != null && menuItems.size() == 1) {
				((MenuItem) menuItems.get(0)).action.execute();
			} else {
				handleKey(13, -1);
			}
		} else if (keyCode == -7 || keyCode == -11) {
			onBack();
		} else if (keyCode == -1 || keyCode == -2) {
			handleUpDown(keyCode);
		} else {
			onKey(keyCode);
		}
	}

	public void onKey(int keyCode) {
		Widget w = getSelected();
		if (w != null) {
			w.handleKey(keyCode);
		}
		repaint();
	}

	public void onKeyPressed(int keyCode) {
		Widget w = getSelected();
		if (w != null) {
			w.onKeyRepeat(keyCode);
		}
	}

	public void onBack() {
		Game.goBack();
	}

	// ---- pointer ----

	public void pointerPressed(int x, int y) {
		// Recorded first, so the next drag is measured from this press.
		lastPointerY = y;
		if (activeMenu != null) {
			// Division rounds toward zero, so only the y >= menuY test rejects taps just above the
			// menu.
			int row = (y - menuY) / rowHeight();
			if (x >= menuX && x < menuX + menuWidth(activeMenu) && y >= menuY && y < height - barHeight
					&& row < activeMenu.size()) {
				menuIndex = row;
				runMenuRow(row);
			} else {
				closeMenu();
			}
		} else if (y >= Game.screenHeight - barHeight && (title != null || menuItems != null || softItems != null)) {
			// A tap on the bar acts as a soft key: the left half as -6, the right half as -7.
			handleKey(x < width / 2 ? -6 : -7);
		} else {
			onPointerPressed(x, y);
		}
	}

	public void onPointerPressed(int x, int y) {
		// Searched from the last added, which is painted last and so lies on top. Height is the
		// horizontal extent and width the vertical one; edges count as hits.
		for (int i = items.length - 1; i >= 0; i--) {
			Widget w = items[i];
			if (w.visible && w.isEnabled() && x >= w.x && x <= w.x + w.height && y >= w.y && y <= w.y + w.width) {
				if (!w.isSelected()) {
					clearSelection();
					w.setSelected(true);
				}
				w.onPointerPressed(x, y);
				repaint();
				return;
			}
		}
	}

	public void pointerReleased(int x, int y) {
		Widget w = getSelected();
		// Releases are ignored while a menu is open.
		if (w != null && activeMenu == null) {
			w.onPointerReleased(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		// Distance since the last press or drag; both the selected widget and the screen's scroll
		// get it.
		int distance = y - lastPointerY;
		lastPointerY = y;
		Widget w = getSelected();
		if (w != null) {
			w.onPointerDragged(distance);
		}
		scrollBy(distance);
	}
}
