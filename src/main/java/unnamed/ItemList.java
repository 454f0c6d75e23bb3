package unnamed;

/*
 * The rows of a list view: groups (Category) each followed by its members while it is open. The view (TreeView)
 * draws entries and asks refresh() every frame, so refresh only marks a change when the rows really differ.
 */
public class ItemList {
	public Category[] groups = new Category[0];
	// the rows on show, in order
	public ChatTarget[] entries = new ChatTarget[0];
	// set when the rows changed; the view repaints and clears it
	public boolean changed;
	// 0 contacts, 1 groups of items (contact groups, buddy categories), 2 rooms
	private int type;
	private int selectedIndex;
	private int limit;
	// run once by the next refresh
	private Action onUpdate;
	private TreeView view;

	public void setView(TreeView view) {
		this.view = view;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getViewMode() {
		return type;
	}

	public Category[] getGroups() {
		return groups;
	}

	public void setGroups(Category[] groups) {
		this.groups = groups == null ? new Category[0] : groups;
		refresh();
	}

	public void addGroup(Category group) {
		Category[] grown = new Category[groups.length + 1];
		System.arraycopy(groups, 0, grown, 0, groups.length);
		grown[groups.length] = group;
		groups = grown;
		refresh();
	}

	public Category findGroup(String key) {
		for (int i = 0; i < groups.length; i++) {
			if (key.equals(groups[i].getKey())) {
				return groups[i];
			}
		}
		return null;
	}

	public void clear() {
		groups = new Category[0];
		entries = new ChatTarget[0];
		selectedIndex = 0;
		changed = true;
	}

	// builds the rows again from the groups when they are not the rows on show (the view asks every frame)
	public void refresh() {
		int count = 0;
		boolean same = true;
		for (int i = 0; i < groups.length; i++) {
			same = same && count < entries.length && entries[count] == groups[i];
			count++;
			ChatTarget[] members = groups[i].getMembers();
			for (int j = 0; groups[i].expanded && members != null && j < members.length; j++) {
				same = same && count < entries.length && entries[count] == members[j];
				count++;
			}
		}
		if (!same || count != entries.length) {
			ChatTarget[] rows = new ChatTarget[count];
			int n = 0;
			for (int i = 0; i < groups.length; i++) {
				rows[n++] = groups[i];
				ChatTarget[] members = groups[i].getMembers();
				for (int j = 0; groups[i].expanded && members != null && j < members.length; j++) {
					rows[n++] = members[j];
				}
			}
			entries = rows;
			changed = true;
		}
		setSelectedIndex(selectedIndex);
		if (onUpdate != null) {
			Action action = onUpdate;
			onUpdate = null;
			action.execute();
		}
	}

	// the rows changed in place (their checks): the view paints them again
	public void notifyChanged() {
		changed = true;
	}

	public void setOnUpdate(Action action) {
		onUpdate = action;
	}

	public int countVisible(Category filter) {
		return entries.length;
	}

	public ChatTarget getItem(Category filter, int index) {
		return index >= 0 && index < entries.length ? entries[index] : null;
	}

	public boolean isCheckable(ChatTarget row) {
		return row != null && row.getKind() != 2;
	}

	public boolean isEmpty() {
		return entries.length == 0;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index >= entries.length ? entries.length - 1 : index;
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
	}

	public ChatTarget getSelected() {
		return getItem(null, selectedIndex);
	}

	// a member row is selected (not a group)
	public boolean hasSelection() {
		return getSelected() != null && getSelected().getKind() != 2;
	}

	// the selected group, or the group of the selected member
	public Category getCurrent() {
		for (int i = selectedIndex; i >= 0 && i < entries.length; i--) {
			if (entries[i].getKind() == 2) {
				return (Category) entries[i];
			}
		}
		return null;
	}

	public int indexOf(String key) {
		for (int i = 0; i < entries.length; i++) {
			if (key.equals(entries[i].getKey())) {
				return i;
			}
		}
		return -1;
	}

	// the member with this id (or key) in any group, open or not
	public ChatTarget find(String id) {
		return find(id, -1);
	}

	// the row of this id; a contact only on the list of that provider (0 Ola, 1 Yahoo) unless provider is -1
	public ChatTarget find(String id, int provider) {
		for (int i = 0; i < groups.length; i++) {
			ChatTarget[] members = groups[i].getMembers();
			for (int j = 0; members != null && j < members.length; j++) {
				boolean contact = members[j] instanceof AccountInfo;
				String key = contact ? ((AccountInfo) members[j]).getId() : members[j].getKey();
				if (id.equalsIgnoreCase(key)
						&& (provider == -1 || contact && ((AccountInfo) members[j]).getProvider() == provider)) {
					return members[j];
				}
			}
		}
		return null;
	}

	public boolean containsContact(String id) {
		return find(id) != null;
	}

	public boolean containsName(String name) {
		for (int i = 0; i < groups.length; i++) {
			ChatTarget[] members = groups[i].getMembers();
			for (int j = 0; members != null && j < members.length; j++) {
				if (name.equalsIgnoreCase(members[j].getDisplayName())) {
					return true;
				}
			}
		}
		return false;
	}

	// the selected member leaves the group named from for the group named to (made when missing)
	public void switchPath(String from, String to) {
		ChatTarget member = getSelected();
		Category source = null;
		Category target = null;
		for (int i = 0; i < groups.length; i++) {
			if (from.equals(groups[i].getName())) {
				source = groups[i];
			}
			if (to.equals(groups[i].getName())) {
				target = groups[i];
			}
		}
		if (source == null || member == null || member.getKind() == 2) {
			return;
		}
		source.remove(member.getKey());
		if (target == null) {
			target = new Category(to);
			target.addMember(member);
			addGroup(target);
		} else {
			target.addMember(member);
			refresh();
		}
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
