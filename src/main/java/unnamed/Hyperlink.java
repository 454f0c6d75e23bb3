package unnamed;

/*
 * A promotion line shown in new chat windows, with the actions offered in its menu.
 */
public class Hyperlink {
	private final String text;
	private final Action2[] actions;

	public Hyperlink(String text, Action2[] actions) {
		this.text = text;
		this.actions = actions;
	}

	public String getText() {
		return text;
	}

	public Action2[] getActions() {
		return actions;
	}
}
