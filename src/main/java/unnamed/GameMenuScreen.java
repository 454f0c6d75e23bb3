/*
 * Fills the command bar arrays and an item list, then derives row positions measured up from the
 * bar. Mode commands are created before the bar and list store them, and the list is rebuilt on
 * each show. applyItemSettings marks contacts that match given accounts and prefixes their
 * aliases.
 */
package unnamed;

public class GameMenuScreen extends ContactScreen
{
	public static MenuItem leftCommand;
	private MenuItem rightCommand;
	public static MenuItem helpCommand;

	protected void setupCommandBar()
	{
		commandBar.commands = new MenuItem[7];
		commandBar.commands[0] = meScreenItem;
		commandBar.commands[1] = historyItem;
		commandBar.commands[2] = reloadItem;
		commandBar.commands[3] = browserItem;
		commandBar.commands[4] = rightCommand;
		commandBar.commands[5] = messageItem;
		commandBar.commands[6] = alertItem;
		commandBar.leftCommands = new MenuItem[7];
		commandBar.leftCommands[0] = meScreenItem;
		commandBar.leftCommands[1] = deleteItem;
		commandBar.leftCommands[2] = historyItem;
		commandBar.leftCommands[3] = reloadItem;
		commandBar.leftCommands[4] = browserItem;
		commandBar.leftCommands[5] = rightCommand;
		commandBar.leftCommands[6] = messageItem;
		commandBar.rightCommands = new MenuItem[7];
		commandBar.rightCommands[0] = alertItem;
		commandBar.rightCommands[1] = meScreenItem;
		commandBar.rightCommands[2] = deleteItem;
		commandBar.rightCommands[3] = historyItem;
		commandBar.rightCommands[4] = browserItem;
		commandBar.rightCommands[5] = rightCommand;
		commandBar.rightCommands[6] = messageItem;
		// Top of a five-row block above the bar: with screen 320, bar 20 and rows 20, this gives
		// 200.
		rowIndexA = Game.screenHeight - BaseScreen.barHeight - 5*rowHeight;
	}

	public GameMenuScreen()
	{
		mode = 0;
		// addModeCommands must run before setupCommandBar and layoutCommands store rightCommand
		// and helpCommand, or they would hold null.
		buildMenus();
		addModeCommands();
		setupCommandBar();
		layoutCommands();
	}

	private void addModeCommands()
	{
		leftCommand = new MenuItem(Strings.getInstance().menuLabel, new ShowMenuAction(this));
		helpCommand = new MenuItem(Strings.getInstance().settingsSaveLabel, new ShowDialogAction(this));
		rightCommand = new MenuItem(Strings.getInstance().backText, new BackCommandHandler(this));
	}

	public void layoutCommands()
	{
		int rowCount1 = 0;
		int rowCount2 = 0;
		int rowCount3 = 0;
		int rowCount4 = 0;
		// rowCount1 counts all items; rowCount2 starts from backItem, rowCount3 after backItem,
		// and rowCount4 from deleteItem.
		clearItems();
		addItem(settingsItem);
		rowCount1++;
		addItem(backItem);
		rowCount1++;
		rowCount2++;
		if (bookmarkItem != null)
		{
			addItem(bookmarkItem);
			rowCount1++;
			rowCount2++;
			rowCount3++;
		}
		addItem(deleteItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(resetItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(shareItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		// The label follows mode: 0 shows the online text, anything else the offline text.
		if (mode == 0)
			moreItem.text = Strings.getInstance().onlineText;
		else
			moreItem.text = Strings.getInstance().offlineText;
		addItem(moreItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(helpCommand);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		// Each Y is the top of its block; counts are 8, 7, 6, 5 with a bookmark and 7, 6, 5, 5
		// without, so row2Y then equals row3Y.
		inputY = Game.screenHeight - BaseScreen.barHeight - rowCount1*rowHeight;
		bottomRowY = Game.screenHeight - BaseScreen.barHeight - rowCount2*rowHeight;
		row2Y = Game.screenHeight - BaseScreen.barHeight - rowCount3*rowHeight;
		row3Y = Game.screenHeight - BaseScreen.barHeight - rowCount4*rowHeight;
	}

	// the contacts tab opened: its full menu, whatever Back left in its place
	public void onShow()
	{
		super.onShow();
		layoutCommands();
	}

	public void show()
	{
		// Records the mode being left before the superclass shows this screen.
		Game.previousMode = Game.currentMode;
		super.show();
	}

	public void applyItemSettings(AccountInfo[] items)
	{
		try
		{
			for(int i=0; i < items.length; i++)
			{
				for(int j=0; j < contactList.groups.length; j++)
				{
					if(contactList.groups[j].getMembers() != null)
					{
						for(int k=0; k<contactList.groups[j].getMembers().length; k++)
						{
							// On a key match, the member is marked banned, takes extra, and "Bob"
							// becomes "(" + sideLabel + " " + formatted time + ") Bob".
							if(items[i].getKey().equals(contactList.groups[j].getMembers()[k].getKey()))
							{
								((AccountInfo)(contactList.groups[j].getMembers()[k])).banned = true;
								((AccountInfo)(contactList.groups[j].getMembers()[k])).extra = items[i].extra;
								((AccountInfo)(contactList.groups[j].getMembers()[k])).alias = "(" + Strings.getInstance().sideLabel + " " + TextUtil.formatTime(items[i].extra) + ") " + ((AccountInfo)(contactList.groups[j].getMembers()[k])).alias;
								((AccountInfo)(contactList.groups[j].getMembers()[k])).refreshStatus();
							}
						}
					}
				}
			}
			// Any exception skips the remaining updates and this refresh; members already changed
			// stay changed.
			contactList.refresh();
		}
		catch(Throwable e)
		{
		}
	}

}
