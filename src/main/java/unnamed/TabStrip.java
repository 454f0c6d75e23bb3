/*
 * Draws a horizontal strip of tab icons, each tied to a screen, and switches the game between
 * those screens. Keys and taps move selectedIndex. tick eases scrollX toward scrollTarget and
 * renders the newly chosen screen after a 5-tick delay. It activates that screen through
 * handleKey(-5) once the flash countdown runs out, while clampScroll keeps the chosen tab in view.
 * Within this class only selectTabByName calls Game.selectScreen, and it saves the old index in
 * previousIndex for restoreLastTab.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TabStrip extends BaseScreen {
	/**
	 * Ticks after the last move before the highlighted tab is activated; scrollBy restarts the
	 * same countdown.
	 */
	public static int flashDuration = 20; // 20 ticks

	private BoundedList tabs;
	/**
	 * Index held before the last switch; restoreLastTab returns to it.
	 */
	public int previousIndex;
	public int selectedIndex;
	private int labelY; // y coordinate of the tab images
	private int flashTimer; // flash countdown
	private int selectDelay; // selected menu delay until render

	/**
	 * Set when selectDelay runs out, so the next paint renders the selected tab's screen once
	 * beneath the strip.
	 */
	private boolean repaintPending;
	/**
	 * scrollX is the drawn left edge of the first tab and moves toward scrollTarget in tick, so
	 * changing the target animates the strip.
	 */
	private int scrollX;
	private int scrollTarget;
	/**
	 * Every tab takes a slot as wide as the selected icon; centerOffset is the margin that centres
	 * a smaller normal icon in that slot, e.g. widths 40 and 30 give 5.
	 */
	private int tabWidth;
	private int centerOffset;

	public TabStrip(int x, int y, int width, int height) {
		// init vars
		this.tabs = new BoundedList();
		this.previousIndex = 0;
		this.selectedIndex = 0;
		this.flashTimer = 0;
		this.selectDelay = 0;
		this.repaintPending = false;
		// set variables
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.labelY = y + 5;
		this.tabWidth = Game.selectedWidth;
		this.centerOffset = (Game.selectedWidth - Game.normalWidth) / 2;
	}

	/**
	 * Tabs are kept in order of index: with existing currentValues 1 and 3, index 2 stops the scan
	 * at position 1 and goes between them; a negative index or an empty strip appends.
	 */
	public void addTab(BaseScreen menuEntry, String label, String hint,
			int iconIndex, int textIndex, int index) {
		// check to see if empty or insert at end
		if ((this.tabs.size() == 0) || (index < 0)) {
			this.tabs.add(new MenuItemData(this, menuEntry, label, hint,
					iconIndex, textIndex, index));

		} else {
			// if not empty, find insert position based on index value
			int insertIndex = 0;
			for (int i = 0; ((i < this.tabs.size()) && (index > ((MenuItemData) this.tabs
					.get(i)).currentValue)); i++)
				insertIndex++;
			this.tabs.insert(
					new MenuItemData(this, menuEntry, label, hint, iconIndex,
							textIndex, index), insertIndex);
		}// else

		// always set owner to this
		menuEntry.setOwner(this);

		// Centres the tabs: width 240 with 4 tabs of 40 gives (240-160)/2 = 40; the value turns
		// negative once the tabs overflow, and clampScroll corrects it later from handleKey or
		// onShow.
		this.scrollTarget = (this.width - this.tabs.size() * this.tabWidth) / 2;

	}// addTab

	/**
	 * Removes only the last tab with that label. A selection after the removed slot moves back by
	 * one, e.g. 3 becomes 2 after removing 1, so the same tab stays selected; removing the
	 * selected tab selects its left neighbour.
	 */
	public void removeTab(String leeble) {
		for (int i = this.tabs.size() - 1; i >= 0; i--) {
			if (((MenuItemData) this.tabs.get(i)).label.equals(leeble)) {
				this.tabs.removeAt(i);
				if (this.selectedIndex >= i && this.selectedIndex > 0)
					this.selectedIndex--;
				break;
			}
		}
		this.scrollTarget = (this.width - this.tabs.size() * this.tabWidth) / 2;
	}

	protected void tick() {
		if (this.scrollX != this.scrollTarget) {
			if (Game.smoothScroll) {
				// Halves the remaining gap each tick: 0 toward 40 goes 20, 30, 35, 37, 38, 39,
				// then snaps. The snap within 1 px is needed because a gap of 1 divided by 2 is 0
				// and would never close.
				if (this.scrollTarget - this.scrollX >= -1
						&& this.scrollTarget - this.scrollX <= 1)
					this.scrollX = this.scrollTarget;
				else
					this.scrollX += (this.scrollTarget - this.scrollX) / 2;
			} else {
				this.scrollX = this.scrollTarget; // instant move
			}
			repaint();
		}

		// When the countdown after a move ends, the highlighted tab is activated the same way as
		// key code -5.
		if (this.flashTimer > 0) {
			--this.flashTimer;
			if (this.flashTimer == 0)
				this.handleKey(-5);
		}
		// After a 5-tick pause, the next paint draws the chosen screen first.
		if (this.selectDelay > 0) {
			--this.selectDelay;
			if (this.selectDelay == 0) {
				this.repaintPending = true;
				repaint();
			}
		}
		((MenuItemData) this.tabs.get(this.selectedIndex)).menuEntry.update();
	}

	protected void paint(Graphics g) {
		// skip painting if no tabs
		if (this.tabs.size() == 0)
			return;

		MenuItemData mid = (MenuItemData) this.tabs.get(this.selectedIndex);

		// The screen is rendered before the strip, so the strip is painted over it.
		if (this.repaintPending) {
			mid.menuEntry.render(g);
			this.repaintPending = false;
		}
		g.setColor(0x000000);
		g.fillRect(this.x, this.y, this.width, this.height);
		for (int i = 0; i < this.tabs.size(); i++) {
			MenuItemData mid2 = (MenuItemData) this.tabs.get(i);

			// Icons come from sprite sheets: the clip opens a window one icon wide and the image
			// is shifted left by maxValue icons, so only that frame shows; the selected tab uses
			// minValue on the larger sheet.
			if (i != this.selectedIndex) {
				g.setClip(this.scrollX + (i * this.tabWidth) + this.centerOffset, this.y,
						Game.normalWidth, this.height);
				g.drawImage(Game.normalImage,this.scrollX + (i * this.tabWidth)
						- (mid2.maxValue * Game.normalWidth) + this.centerOffset,
						this.labelY + this.centerOffset, 0);
			}

			else {
				g.setClip(this.scrollX + (i * this.tabWidth), this.y,
						Game.selectedWidth, this.height);
				g.drawImage(Game.selectedImage,this.scrollX + (i * this.tabWidth)
						- (mid2.minValue * Game.selectedWidth), this.labelY,
						0);

				// All six lines share one y, and each is 2 px shorter at both ends and brighter,
				// so they overlap into an underline that brightens toward the middle; with dist 40
				// and scrollX 0, the first spans x 2 to 37 and the last 12 to 27.
				int tempx = this.scrollX + (i * this.tabWidth) - 1 + 3;
				int tempy = this.y + 3 + Game.selectedWidth + 3;
				int dist = Game.selectedWidth;
				g.setColor(0x555500); g.drawLine(tempx, tempy, tempx - 2 + dist - 3, tempy);
				g.setColor(0x777700); g.drawLine(tempx + 2, tempy, tempx - 2 + dist - 5, tempy);
				g.setColor(0x999900); g.drawLine(tempx + 4, tempy, tempx - 2 + dist - 7, tempy);
				g.setColor(0xbbbb00); g.drawLine(tempx + 6, tempy, tempx - 2 + dist - 9, tempy);
				g.setColor(0xdddd00); g.drawLine(tempx + 8, tempy, tempx - 2 + dist - 11, tempy);
				g.setColor(0xffff00); g.drawLine(tempx + 10, tempy, tempx - 2 + dist - 13, tempy);

			}
		}
		// The clip is reset to the full screen before the hint text and the frame are drawn.
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		Fonts.textFont.setColor(0xffffff);
		// A positive currentValue puts its number before the hint, e.g. "2. " followed by the
		// hint.
		if (mid.currentValue > 0) {
			Fonts.textFont.drawString(g, (new StringBuffer()).append(
					mid.currentValue).append(". ").append(mid.hint)
					.toString(), this.x + this.width / 2, this.y + this.height
					- Fonts.textFont.getHeight() - 5, 1);
		} else {
			Fonts.textFont.drawString(g, mid.hint, this.x + this.width / 2,
					this.y + this.height - Fonts.textFont.getHeight() - 5,
					1);
		}

		Game.drawFrame(g, 10, this.x - 10, this.y - 1,
				this.width + 20, this.height, 1);

	}// paint

	/**
	 * When all tabs fit, they are centred. Otherwise the selected tab is kept at least 30 px from
	 * either edge, but the strip's ends stop 10 px inside the edges. For width 240 and 8 tabs of
	 * 40, selecting the first tab gives a target of 10, and the last gives 240-10-320 = -90.
	 */
	private void clampScroll() {
		if (this.tabs.size() * this.tabWidth < this.width) {
			this.scrollTarget = (this.width - this.tabs.size() * this.tabWidth) / 2;
			repaint();
			return;
		}
		if (this.scrollTarget + this.selectedIndex * this.tabWidth <= 30) {
			this.scrollTarget = 30 - this.selectedIndex * this.tabWidth;
			if (this.scrollTarget >= 10)
				this.scrollTarget = 10;
		} else if (this.scrollTarget + this.selectedIndex * this.tabWidth
				+ Game.selectedWidth >= this.width - 30) {
			this.scrollTarget = this.width - 30
					- (this.selectedIndex * this.tabWidth + Game.selectedWidth);
			if (this.selectedIndex == this.tabs.size() - 1
					&& this.scrollTarget + this.selectedIndex * this.tabWidth
							+ Game.selectedWidth <= this.width - 10)
				this.scrollTarget = this.width - 10
						- (this.selectedIndex * this.tabWidth + Game.selectedWidth);
		}
	}

	public void handleKey(int keyCode) {

		// Need to translate arrow keys
		int code = keyCode;
		// With remapNavKeys, -1 and -2 are handled as -3 and -4, so those keys also move between
		// tabs.
		if (Game.remapNavKeys) {
			if (keyCode == -1)
				code = -3;
			else if (keyCode == -2)
				code = -4;
		}// if try remap

		// Besides the moves, -11 and -7 go back, -5, -6, -1 and -2 activate the selected tab, and
		// the key codes 48 to 57 of digits 0 to 9 pick a hotkey tab.
		if (code == -4) {
			// Moves wrap at both ends; adding the size before subtracting keeps the left move
			// non-negative, e.g. 4 tabs from index 0 give (0+4-1)%4 = 3. Both moves restart the
			// flash countdown and the preview delay.
			this.selectedIndex = (this.selectedIndex + 1) % this.tabs.size();
			this.flashTimer = flashDuration;
			this.selectDelay = 5;

		} else if (code == -3) {
			this.selectedIndex = ((this.selectedIndex + this.tabs.size()) - 1)
					% this.tabs.size();
			this.flashTimer = flashDuration;
			this.selectDelay = 5;

		} else if (code == -11 || code == -7)
			Game.goBack();
		else if (code == -5 || code == -6 || code == -1 || code == -2) {
			activateSelected();

			// Pass -1 and -2 on to the active screen
			if (code == -1 || code == -2) {
				// -1 and -2 also reach the screen just activated, after the tab switch, and are
				// recorded as the pending key.
				Game.pendingKeyState = 1;
				Game.pendingKey = code;
				Game.getActiveScreen().handleKey(code);
			}// if pend

		} else if (code >= 48 && code <= 57)
			selectHotkey(code - 48);
		// Every key, handled or not, ends with the scroll clamped around the current selection and
		// a repaint.
		clampScroll();
		repaint();
	}

	/**
	 * Activation goes through the label, so it shares selectTabByName's bookkeeping of
	 * previousIndex.
	 */
	private void activateSelected() {
		String zz = ((MenuItemData) this.tabs.get(this.selectedIndex)).label;
		selectTabByName(zz);
	}

	public void pointerPressed(int pX, int pY) {
		// Inside the strip only the icon row reacts: a tap on the selected icon activates it, and
		// a tap on another tab selects its column, e.g. scrollX 40, tab width 40 and x 130 give
		// (130-40)/40 = 2. Taps outside the strip activate the current tab and are passed to the
		// active screen.
		if (pY >= this.y && pY <= this.y + this.height) {
			if (pY <= this.labelY + Game.selectedWidth) {
				if (pX > this.scrollX + this.selectedIndex * this.tabWidth
						&& pX < this.scrollX + this.selectedIndex
								* this.tabWidth + Game.selectedWidth) {
					handleKey(-5);
				} else if (pX >= this.scrollX
						&& pX < this.scrollX + this.tabs.size() * this.tabWidth) {
					this.selectedIndex = (pX - this.scrollX) / this.tabWidth;
					clampScroll();
					this.selectDelay = 5;
				}
			}
			repaint();
		} else {
			activateSelected();
			Game.getActiveScreen().pointerPressed(pX, pY);
		}
	}

	/**
	 * Manual scrolling only moves the target when the tabs overflow, keeping it between width-10
	 * minus the total width and 10, so neither end moves more than 10 px inside its edge; it also
	 * restarts the flash countdown, so the highlighted tab activates afterwards.
	 */
	protected void scrollBy(int distance) {
		super.scrollBy(distance);
		if (this.tabs.size() * this.tabWidth < this.width)
			return;
		this.scrollTarget += distance;
		if (distance > 0) {
			if (this.scrollTarget >= 10)
				this.scrollTarget = 10;
		} else if (this.scrollTarget + this.tabs.size() * this.tabWidth <= this.width - 10)
			this.scrollTarget = this.width - 10 - this.tabs.size()
					* this.tabWidth;
		this.flashTimer = flashDuration;
	}

	public void onShow() {
		super.onShow();
		// Game.tabsVisible mirrors whether the strip is shown; onHide clears it.
		Game.tabsVisible = true;
		clampScroll();
	}

	public void onHide() {
		super.onHide();
		Game.tabsVisible = false;
	}

	/**
	 * Matches by identity with the active screen and changes only the indices, without calling
	 * selectScreen; when no tab matches, nothing changes.
	 */
	public void syncToCurrentScreen() {
		if (this.tabs == null || this.tabs.size() == 0)
			return;

		for (int i = 0; i < this.tabs.size(); i++) {
			if (((MenuItemData) this.tabs.get(i)).menuEntry == Game
					.getActiveScreen()) {
				this.previousIndex = this.selectedIndex;
				this.selectedIndex = i;

				return;
			}
		}
	}

	/**
	 * Scans from the end, so with duplicate labels the last tab wins; an unknown label changes
	 * nothing.
	 */
	public void selectTabByName(String leebl) {
		for (int i = this.tabs.size() - 1; i >= 0; i--) {
			MenuItemData mid = (MenuItemData) this.tabs.get(i);
			if (mid.label.equals(leebl)) {
				Game.selectScreen(mid.menuEntry, false);
				this.previousIndex = this.selectedIndex;
				this.selectedIndex = i;

				onTabChanged();
				break;

			}// if

		}// for
	}

	public void selectHotkey(int hotkey) {
		try {
			// An index past the end of Game.hotkeys throws, and the catch turns any failure into a
			// message.
			selectTabByName(Game.hotkeys[hotkey]);
		} catch (Throwable t) {
			Game.showMessage("Tab Hotkey ko hop le");
		}
	}

	public BaseScreen getSelectedScreen() {
		return ((MenuItemData) this.tabs.get(this.selectedIndex)).menuEntry;
	}

	public void keyPressed(int keyCode) {
		handleKey(keyCode);
		return;
	}

	protected void paintOverlay(Graphics g) {
	}

	private void onTabChanged() {
	}

	public void reselect() {
		// An out-of-range index, e.g. after tabs were removed, falls back to the first tab and
		// resets previousIndex too.
		if (this.selectedIndex > this.tabs.size() - 1 || this.selectedIndex < 0)
			this.previousIndex = this.selectedIndex = 0;

		selectTabByName(((MenuItemData) this.tabs.get(this.selectedIndex)).label);
	}

	public void dispose() {
		this.tabs.clear();
		this.tabs = null;
		this.previousIndex = this.selectedIndex = 0;
	}

	public void resume() {
		restoreLastTab();
	}

	public void restoreLastTab() {
		// After reselect, previousIndex equals the restored index, because selectTabByName saves
		// the current one first: previous 2 and selected 4 both end as 2.
		this.selectedIndex = this.previousIndex;
		reselect();
	}

	// chat
	// the screen of the tab is laid out again: what it shows changed
	public void update(String label) {
		// Every tab with this label is laid out again at the full screen size, not only the first
		// match.
		for (int i = 0; i < this.tabs.size(); i++) {
			MenuItemData mid = (MenuItemData) this.tabs.get(i);
			if (mid.label.equals(label)) {
				mid.menuEntry.layout(Game.screenWidth, Game.screenHeight);
			}
		}
	}
}
