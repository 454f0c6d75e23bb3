package unnamed;

/*
 * A plain row of a list (a game of the store): its text, the code shown under it when selected, the label of what is
 * done with it, and what the list may do with it.
 */
public class ListItem extends ChatTarget {
	public String actionLabel;
	public boolean expandable;
	public boolean editable;
	public boolean deletable;
	public boolean selectable;

	public void setCode(String code) {
		detail = code;
		read = true;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
