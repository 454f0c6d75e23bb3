/*
 * Holds a label, the Action run when the item is chosen, a count that starts at zero and an
 * enabled flag that starts true.
 */
package unnamed;

public class MenuItem {
	public String text;
	public Action action;
	public int count;
	public boolean enabled;

	public MenuItem(final String text, final Action action) {
		this.text = "";
		this.action = null;
		this.count = 0;
		this.enabled = true;

		this.text = text;
		this.action = action;
	}
}
