/*
 * Shows contact records as a grouped list, one collapsible Category per record, each holding
 * MarkupTag members whose status is -8 when the record's flags are 1 and -9 otherwise. The
 * constructor creates the menu items and loads the records; markContactBlocked and addContact
 * later change members in place by matching a group key and a member's contactId against the
 * numbers passed in. Opening the item menu copies the selection into LoginScreen's static fields
 * and offers block or unblock by the member's status, and the menu actions read the selection back
 * through items.
 */
package unnamed;

//
// Description: Group contact group list
//
public class ContactGroupScreen extends ListScreen {
    // the phone number picked to forward an item to (ForwardAction fills its dialog with it)
    public static String selectedContact;
    /**
     * Menu items are created once in createButtons and reused each time buildMenu or
     * buildContactMenu refills a list.
     */
    private MenuItem backItem;
    private MenuItem cancelItem;
    private MenuItem addContactItem;
    private MenuItem blockItem;
    private MenuItem unblockItem;
    private MenuItem searchItem;
    private MenuItem createItem;
    private MenuItem exportItem;
    private MenuItem refreshItem;
    // the menu of the selected item
    private BoundedList itemMenu;

    /**
     * grouped is set and the items are created before loadContacts fills the list; a null array
     * only shows the no-data message.
     */
    public ContactGroupScreen(ContactRecord[] g) {
	commandBar.setTitle(Strings.getInstance().contactGroupsTitle);
	commandBar.emptyText = Strings.getInstance().contactGroupsHint;
	grouped = true;
	createButtons();
	loadContacts(g);
    }

    private void createButtons() {
	createItem = new MenuItem(Strings.getInstance().createLabel, new CreateItemAction(this));
	addContactItem = new MenuItem(Strings.getInstance().contactsLabel, new OpenContactsAction(this));
	searchItem = new MenuItem(Strings.getInstance().searchLabel, new ForwardAction(this));
	blockItem = new MenuItem(Strings.getInstance().blockLabel, new BlockRequestAction(this));
	unblockItem = new MenuItem(Strings.getInstance().unblockLabel, new UnblockItemAction(this));
	cancelItem = new MenuItem(Strings.getInstance().cancelLabel, new CancelItemAction(this));
	backItem = new MenuItem(Strings.getInstance().messageLabel, new StartChatAction(this));
	exportItem = null;
	// The export entry exists only when export options and a label are present, and it starts
	// disabled; buildMenu skips it while it is null.
	if (Game.exportOptions != null && Game.exportOptions.length > 0 && Options.exportLabel != null) {
	    exportItem = new MenuItem(Options.exportLabel, new ClearSelectionAction(this));
	    exportItem.enabled = false;
	}
	refreshItem = new MenuItem(Strings.getInstance().refreshLabel, new RefreshListAction(this));
	buildMenu();
    }

    /**
     * Builds a new list on each call, so repeated calls never add an item twice; search is listed
     * only when search sources exist.
     */
    private void buildMenu() {
	menuItems = new BoundedList();
	if (Game.searchSources != null && Game.searchSources.size() > 0) {
	    menuItems.add(searchItem);
	}
	menuItems.add(addContactItem);
	menuItems.add(GameMenuScreen.leftCommand);
	menuItems.add(createItem);
	menuItems.add(ContactScreen.meScreenItem);
	if (exportItem != null) {
	    menuItems.add(exportItem);
	}
	menuItems.add(GameMenuScreen.helpCommand);
	menuItems.add(ContactScreen.contactsItem);
	menuItems.add(refreshItem);
    }

    protected void refreshCategory(Category g) {
	// Refreshes the whole list, whatever category is passed.
	items.refresh();
    }

    public void markContactBlocked(long blockerID, FileStat detail) {
	Category g;
	MarkupTag k;

	// Finds the group whose key parses to blockerID, then its member whose contactId equals
	// detail.size, and gives that member status -8. With no match nothing changes and no refresh
	// happens; a group key that is not a number throws NumberFormatException out of this method.
	for (int i = 0; i < items.getGroups().length; i++) {
	    g = items.getGroups()[i];
	    if (Long.parseLong(g.getKey()) == blockerID)
		if (g.getMembers() != null && g.getMembers().length > 0) {
		    for (int j = 0; j < g.getMembers().length; j++) {
			k = (MarkupTag) g.getMembers()[j];
			if (Long.parseLong(k.contactId) == detail.size) {
			    // Every other -8 member of the group drops to -9, so afterwards only the matched
			    // member holds -8; the loop also visits k, which is why k is set only after it.
			    for (int n = 0; n < g.getMembers().length; n++) {
				MarkupTag other = (MarkupTag) g.getMembers()[n];
				if (other.getStatus() == -8) {
				    other.setStatus(-9);
				}
			    }
			    k.setStatus(-8);
			    items.refresh();
			    return;
			}
		    }
		}
	}

    }

    /**
     * Example: a member found with count 2 becomes count 3 and text name(3). A member not found is
     * added to the matching group, or, when no group matches and blockerName is not null, to a new
     * group keyed by blockerID.
     */
    public void addContact(String blockerName, long blockerID, FileStat detail) {
	try {
	    for (int i = 0; i < items.getGroups().length; i++) {
		Category g = items.getGroups()[i];
		if (Long.parseLong(g.getKey()) == blockerID) {
		    if (g.getMembers() != null && g.getMembers().length > 0) {
			for (int j = 0; j < g.getMembers().length; j++) {
			    MarkupTag k = (MarkupTag) g.getMembers()[j];
			    if (Long.parseLong(k.contactId) == detail.size) {
				k.count++;
				// An existing member's text shows its count, while a new member's text shows
				// detail.type.
				k.setText((new StringBuffer(
					String.valueOf(detail.name)))
					.append("(").append(k.count)
					.append(")").toString());
				items.refresh();
				return;
			    }
			}
		    }
		    // Reached when the group matched but holds no member with that id; the new member has
		    // its count bumped after resetState and status -9.
		    MarkupTag k = new MarkupTag();
		    k.contactKey = String.valueOf(detail.size);
		    k.setContactId(String.valueOf(detail.size));
		    k.timestamp = 0L;
		    k.resetState();
		    k.count++;
		    k.setText((new StringBuffer(String.valueOf(detail.name))).append("(")
			    .append(detail.type).append(")").toString());
		    k.numericId = detail.size;
		    k.setStatus(-9);
		    k.detail = (new StringBuffer(String.valueOf(Game
			    .formatAmount(detail.modified)))).append(" Ken").toString();
		    k.read = true;
		    k.icon = -99;
		    g.addMember(k);
		    items.refresh();
		    return;
		}
	    }
	    // With no matching group and no name, nothing is added.
	    if (blockerName == null)
		return;
	    MarkupTag k = new MarkupTag();
	    k.contactKey = String.valueOf(detail.size);
	    k.setContactId(String.valueOf(detail.size));
	    k.timestamp = 0L;
	    k.resetState();
	    k.count++;
	    k.setText((new StringBuffer(String.valueOf(detail.name))).append("(").append(
		    detail.type).append(")").toString());
	    k.numericId = detail.size;
	    k.setStatus(-9);
	    k.detail = (new StringBuffer(String.valueOf(Game.formatAmount(detail.modified))))
		    .append(" Ken").toString();
	    k.read = true;
	    k.icon = -99;
	    // The new group ends collapsed with status -7, the same state loadContacts leaves its
	    // groups in.
	    Category g = new Category(blockerName);
	    g.setKey(String.valueOf(blockerID));
	    g.deletable = false;
	    g.setCollapsed(true);
	    g.expanded = false;
	    g.checked = false;
	    g.setStatus(-7);
	    g.addMember(k);
	    items.addGroup(g);
	    items.refresh();
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * All groups are built and installed with setGroups first, because setAccounts finds each
     * group by key. Example: a record with id 7 and 2 contacts becomes group "7" with detail "2",
     * then gets 2 members.
     */
    public void loadContacts(ContactRecord[] g) {
	if (g == null) {
	    Game.showNoData();
	    return;
	}
	items.setType(1);
	Category gr[] = new Category[g.length];
	for (int i = 0; i < gr.length; i++) {
	    gr[i] = new Category();
	    gr[i].setKey(String.valueOf(g[i].id));
	    gr[i].setName(g[i].name);
	    if (g[i].contacts != null) {
		gr[i].detail = String.valueOf(g[i].contacts.length);
	    } else {
		gr[i].detail = "0";
	    }
	    gr[i].deletable = false;
	    gr[i].setCollapsed(true);
	    gr[i].expanded = false;
	    gr[i].checked = false;
	}
	items.setGroups(gr);
	for (int i = 0; i < gr.length; i++) {
	    // a group without contacts gets an empty member list
	    MarkupTag rp[] = new MarkupTag[g[i].contacts != null ? g[i].contacts.length : 0];
	    for (int j = 0; j < rp.length; j++) {
		rp[j] = new MarkupTag();
		rp[j].contactKey = String.valueOf(g[i].contacts[j].size);
		rp[j].setContactId(String.valueOf(g[i].contacts[j].size));
		rp[j].timestamp = 0L;
		rp[j].resetState();
		rp[j].setText((new StringBuffer(String.valueOf(g[i].contacts[j].name)))
			.append("(").append(g[i].contacts[j].type).append(")").toString());
		rp[j].numericId = g[i].contacts[j].size;
		// Flags 1 give status -8, which buildContactMenu answers with the unblock entry.
		if (g[i].contacts[j].flags == 1) {
		    rp[j].setStatus(-8);
		} else {
		    rp[j].setStatus(-9);
		}
		rp[j].detail = (new StringBuffer(String.valueOf(Game
			.formatAmount(g[i].contacts[j].modified)))).append(" Ken").toString();
		rp[j].read = true;
		rp[j].icon = -99;
	    }
	    // setAccounts expands the group, sets status -6, clears detail and closes the dialog; the
	    // next two lines collapse it again and set -7.
	    setAccounts(gr[i].getKey(), rp);
	    gr[i].setCollapsed(true);
	    gr[i].setStatus(-7);
	}
    }

    public void setAccounts(String groupName, ChatTarget[] accounts) {
	// Appends the members to the group with this key without removing earlier ones, so a second
	// call adds them again.
	Category g = items.findGroup(groupName);
	for (int i = 0; i < accounts.length; i++) {
	    g.addMember(accounts[i]);
	}
	g.setCollapsed(false);
	g.setStatus(-6);
	g.detail = null;
	items.refresh();
	Game.closeDialog();
    }

    /**
     * Clears and reuses the single itemMenu list. The selection is cast to MarkupTag, so a member
     * must be selected; status -8 gives unblock and any other status gives block.
     */
    private void buildContactMenu() {
	MarkupTag k;
	k = (MarkupTag) items.getSelected();
	if (itemMenu == null) {
	    itemMenu = new BoundedList();
	} else {
	    itemMenu.clear();
	}
	if (k.getStatus() != -8) {
	    itemMenu.add(blockItem);
	} else {
	    itemMenu.add(unblockItem);
	}
	if (Game.searchSources != null && Game.searchSources.size() > 0) {
	    itemMenu.add(searchItem);
	}
	itemMenu.add(cancelItem);
	itemMenu.add(backItem);
    }

    protected void openMenu() {
	// Opens the item menu at half the screen width, at the command bar's y.
	openMenuAt(width / 2, commandBar.y);
    }

    /**
     * Before the base key handling runs, rebuilds the screen menu, empties the item menu and
     * resets menuIndex to 0.
     */
    protected void handleKey(int i1, int i2) {
	buildMenu();
	if (itemMenu == null) {
	    itemMenu = new BoundedList();
	} else {
	    itemMenu.clear();
	}
	menuIndex = 0;
	super.handleKey(i1, i2);
    }

    /**
     * Saves the selection's name and key in LoginScreen for the actions to read, then builds and
     * shows the item menu.
     */
    protected void openMenuAt(int i1, int i2) {
	LoginScreen.currentUser = items.getSelected().getName();
	try {
	    LoginScreen.currentUserId = Long.parseLong(items.getSelected().getKey());
	} catch (Throwable t) {
	    LoginScreen.currentUserId = 0;
	}
	buildContactMenu();
	activeMenu = itemMenu;
	super.showMenuAt(i1, i2);
    }
}
