/*
 * Draws a titled column of single-choice CheckBoxItems and moves a highlight over them by key or
 * by pointer. The selected index is the highlighted row, while the checked flag on the items marks
 * the chosen one. select leaves only the chosen item checked and then fires listener. Keys pressed
 * past either end pass focus to the owner by scrolling, and every key or pointer event ends with
 * owner.refresh.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ChoiceList extends Widget {
	public int selected = 0;
	public String[] labels;
	public String title;
	private CheckBoxItem[] items; 
	public Action listener = null;
	public ChoiceList(String title, String[] labels, int x, int y) {
		this.x = x;
		this.y = y;
		this.title = title;
		this.labels = labels;
		items = new CheckBoxItem[labels.length];
		int width = Fonts.smallFont.stringWidth(title);
		for (int i = 0; i < items.length; i++) {
			items[i] = new CheckBoxItem(labels[i]);
			items[i].enabled = false;
			items[i].x = x;
			// Row 0 holds the title and item i sits on row i+1, each row being the font height
			// plus 2. With a 12-pixel font, item 1 sits at y+28.
			items[i].y = y + (i + 1) * (Fonts.smallFont.getHeight() + 2);
			if (items[i].height > width)
				width = items[i].height;
		}
		// Item 0 starts highlighted but not checked, and getSelectedIndex still reports 0 through
		// its fallback.
		items[0].setSelected(true);
		// height ends as the largest of the title's pixel width and the item heights, and width as
		// the stacked extent: 3 labels with a 12-pixel font give 4*14=56. drawContent and the hit
		// test read the pair in this same order.
		this.height = width;
		this.width = (labels.length + 1) * (Fonts.smallFont.getHeight() + 2);
	}
	/**
	 * Item positions are absolute and set only here and in the constructor, so this must run after
	 * x or y changes.
	 */
	public void relayout() {
		for (int i = 0; i < items.length; i++) {
			items[i].x = x;
			items[i].y = y + (i + 1) * (Fonts.smallFont.getHeight() + 2);
		}
	}
	public void drawContent(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(x + 1, y + 1, height - 2, width - 2);
		if (isSelected()) {
			Fonts.smallFont.setFace(Font.FACE_SYSTEM);
			Fonts.smallFont.setStyle(Font.STYLE_BOLD);
			Fonts.smallFont.drawString(g, title, x, y, 0);
			Fonts.smallFont.reset();			
			Game.drawFocus(g, items[selected].x - 1, items[selected].y - 1, items[selected].height + 2, items[selected].width, 40, 75);	
		} else {
			Fonts.smallFont.setFace(Font.FACE_SYSTEM);
			Fonts.smallFont.drawString(g, title, x, y, 0);			
		}
		for (int i = 0; i < items.length; i++)
			items[i].drawContent(g);
	}
	public String getTitle() {
		return "compoList";
	}
	// raw key codes: -1 up, -2 down, -5 fire
	public void onKey(int keyCode) {
		if (keyCode == -1) {
			// From the first row, up hands focus back to the owner, so the modulo below never
			// wraps.
			if (selected == 0)
				owner.scrollUp();
			else {
				items[selected].setSelected(false);
				selected = (selected + labels.length - 1) % labels.length;
				items[selected].setSelected(true);
			}
		} else
		if (keyCode == -2) {
			if (selected == labels.length - 1)
				owner.scrollDown();
			else {
				items[selected].setSelected(false);
				selected = (selected + 1) % labels.length;
				items[selected].setSelected(true);
			}
		} else
		if (keyCode == -5) {
			// Fire checks the highlighted row, which is how a key choice reaches listener.
			select(selected, true);
		}
		owner.refresh();
	}
	public void onPointerPressed(int x, int y) {
		// Only a tap inside the whole list is tested against each item's box, and a hit checks
		// that item.
		if (x >= this.x && x <= this.x + this.height && y >= this.y && y <= this.y + this.width)
			for (int i = 0; i < items.length; i++)
				if (x >= items[i].x && x <= items[i].x + items[i].height && y >= items[i].y && y <= items[i].y + items[i].width)
					select(i, true);
		owner.refresh();
	}
	public void onPointerReleased(int x, int y) {}
	public void select(int index, boolean action) {
		// An already checked item returns at once, so picking the chosen row again does not run
		// listener a second time.
		if (items[index].checked) return;
		selected = index;
		if (index >= 0 && index < items.length) {
			for (int i = 0; i < items.length; i++ ) {
				items[i].checked = false;
				items[i].setSelected(false);
			}
			items[index].checked = true;
			items[index].setSelected(true);
		}
		if (action && listener != null)
			listener.execute();
	}
	/**
	 * After this, items is null, so the list must not be drawn or keyed again.
	 */
	public void clearItems() {
		for (int i = 0; i < items.length; i++) {
			items[i].clearItems();
			items[i] = null;
		}
		items = null;
		super.clearItems();
	}
	/**
	 * Returns the first checked item, or 0 when no item is checked.
	 */
	public int getSelectedIndex() {
		for (int i = 0; i < items.length; i++) {
			if (items[i].checked) {
				return i;
			}
		}
		return 0;
	}
}
