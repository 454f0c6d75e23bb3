/*
 * Builds a form screen that stacks an info text box, an optional detail box with the given name, a
 * centred button that runs an EditAction, and two menu items for confirming and for running the
 * button's action. showInfo creates the widgets and must run before the menu items are built,
 * because the second item reuses the button's action. addItem stacks widgets from the top as they
 * arrive, and layout restacks them using the scroll offset.
 */
package unnamed;

public class ConfigScreen extends BaseScreen {
	private MenuItem okButton;
	private MenuItem cancelButton;
	private OlaButton inputField;
	private int tickCount;

	public ConfigScreen(final String name) {
		this.tickCount = 0;
		this.showInfo(name);

		// OK button
		this.okButton = new MenuItem(Strings.getInstance().confirmLabel,
				new ConfirmAction(this));
		this.addItem(this.okButton);

		// Cancel button
		this.cancelButton = new MenuItem(Strings.getInstance().configActionLabel,
				this.inputField.action);
		this.addItem(this.cancelButton);

	}

	public void showInfo(final String name) {
		final TextBox2 tb11 = new TextBox2(Strings.getInstance().configTitle,
				Strings.getInstance().configMessage, this.width - 2);
		tb11.x = 1;
		this.addItem(tb11);

		if (name != null && name.length() > 0) {
			final TextBox2 tb12 = new TextBox2(Strings.getInstance().detailTitle, Strings.getInstance().detailLabel + ": " + name, this.width - 2);
			tb12.x = 1;
			this.addItem(tb12);
		}

		// button at least two thirds of the width
		int bw = 10 + Fonts.headerFont.stringWidth(Strings.getInstance().configActionLabel);
		// Example: screen width 240 and a label 50 px wide give 60, which is raised to 160, and bx
		// = (240-160)/2 = 40 centres the button.
		if (bw < 2 * this.width / 3)
			bw = 2 * this.width / 3;
		final int by = 0;
		final int bh = 3 + Fonts.headerFont.getHeight() + 3;
		final int bx = (this.width - bw) / 2;
		this.inputField = new OlaButton(Strings.getInstance().configActionLabel, new EditAction(this), bx, by, bw, bh);
		this.inputField.weight = 76;
		this.addItem(this.inputField);

		this.clearSelection();
		// Selects the widget added last, here the button, so the screen opens with it selected.
		if (this.items != null) {
			if (this.items.length > 1)
				this.items[this.items.length - 1].setSelected(true);
			else
				this.items[0].setSelected(true);
		}
		this.focusMode = 0;
	}

	/**
	 * Each widget goes 5 px below the previous widget's y plus that widget's width value; the
	 * first starts 5 px below the screen's y.
	 */
	private void addItem(final Widget wg) {
		if (this.items == null || this.items.length == 0) {
			wg.y = this.y + 5;
		} else {
			wg.y = this.items[this.items.length - 1].y
					+ this.items[this.items.length - 1].width + 5;
		}
		super.addItem(wg);
	}

	@Override
	protected void layout() {
		final int padAmount = this.scrollOffset;
		if (this.items != null && this.items.length > 0) {
			// Restacks from the top, adding the title height and the scroll offset to the first
			// widget and chaining the rest with the same spacing rule as addItem.
			this.items[0].y = this.y + 5 + this.titleHeight + padAmount;
			if (this.items.length > 1) {
				for (int i = 1; i < this.items.length; ++i) {
					this.items[i].y = this.items[i - 1].y
							+ this.items[i - 1].width + 5;
				}
			}
		}
		this.refresh();
	}

	protected void tick() {
		super.tick();
		// Counting ticks forces a repaint on every 20th tick, even when nothing else asked for
		// one.
		++this.tickCount;
		if (this.tickCount % 20 == 0)
			this.repaint();
	}
}
