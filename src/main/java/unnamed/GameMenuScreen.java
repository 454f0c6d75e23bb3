package unnamed;

public class GameMenuScreen extends ContactScreen
{
	public static MenuItem leftCommand;
	private MenuItem rightCommand;
	public static MenuItem helpCommand;

	protected void setupCommandBar()
	{
		CommandGroups.firstGroup = new MenuItem[7];
		CommandGroups.firstGroup[0] = showMovesFlag;
		CommandGroups.firstGroup[1] = clearHistory;
		CommandGroups.firstGroup[2] = undo;
		CommandGroups.firstGroup[3] = openRemote;
		CommandGroups.firstGroup[4] = rightCommand;
		CommandGroups.firstGroup[5] = sendItem;
		CommandGroups.firstGroup[6] = soundFlag;
		CommandGroups.secondGroup = new MenuItem[7];
		CommandGroups.secondGroup[0] = showMovesFlag;
		CommandGroups.secondGroup[1] = deleteSaved;
		CommandGroups.secondGroup[2] = clearHistory;
		CommandGroups.secondGroup[3] = undo;
		CommandGroups.secondGroup[4] = openRemote;
		CommandGroups.secondGroup[5] = rightCommand;
		CommandGroups.secondGroup[6] = sendItem;
		CommandGroups.thirdGroup = new MenuItem[7];
		CommandGroups.thirdGroup[0] = soundFlag;
		CommandGroups.thirdGroup[1] = showMovesFlag;
		CommandGroups.thirdGroup[2] = deleteSaved;
		CommandGroups.thirdGroup[3] = clearHistory;
		CommandGroups.thirdGroup[4] = openRemote;
		CommandGroups.thirdGroup[5] = rightCommand;
		CommandGroups.thirdGroup[6] = sendItem;
		rowIndexA = Game.screenHeight - BaseScreen.bottomBarHeight - 5*rowHeight;
	}

	public GameMenuScreen()
	{
		mode = 0;
		buildMenus();
		addModeCommands();
		setupCommandBar();
		layoutCommands();
	}

	private void addModeCommands()
	{
		leftCommand = new MenuItem(Strings.getInstance().playerName + " " + " Alex", new ShowMenuAction(this));
		infoItem = new MenuItem(Strings.getInstance().helpText, new ShowDialogAction(this));
		rightCommand = new MenuItem(Strings.getInstance().backText, new BackCommandHandler(this));
	}

	public void layoutCommands()
	{
		int rowCount1 = 0;
		int rowCount2 = 0;
		int rowCount3 = 0;
		int rowCount4 = 0;
		clearItems();
		addItem(titleItem);
		rowCount1++;
		addItem(subtitleItem);
		rowCount1++;
		rowCount2++;
		if (optionalItem != null)
		{
			addItem(optionalItem);
			rowCount1++;
			rowCount2++;
			rowCount3++;
		}
		addItem(deleteItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(dialItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(savedGameItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		if (mode == 0)
			statusIcon.text = Strings.getInstance().onlineText;
		else
			statusIcon.text = Strings.getInstance().offlineText;
		addItem(statusIcon);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		addItem(infoItem);
		rowCount1++;
		rowCount2++;
		rowCount3++;
		rowCount4++;
		inputY = Game.screenHeight - BaseScreen.bottomBarHeight - rowCount1*rowHeight;
		bottomRowY = Game.screenHeight - BaseScreen.bottomBarHeight - rowCount2*rowHeight;
		row2Y = Game.screenHeight - BaseScreen.bottomBarHeight - rowCount3*rowHeight;
		row3Y = Game.screenHeight - BaseScreen.bottomBarHeight - rowCount4*rowHeight;
	}

	public void show()
	{
		Game.previousMode = Game.currentMode;
		super.show();
	}

	public void applyItemSettings(AccountInfo[] items)
	{
		try
		{
			for(int i=0; i < items.length; i++)
			{
				for(int j=0; j < Items.groups.length; j++)
				{
					if(Items.groups[j].getEntries() != null)
					{
						for(int k=0; k<Items.groups[j].getEntries().length; k++)
						{
							if((Items.groups[j].getEntries()[k].getKey()).equals(items[i].getAccountKey()))
							{
								((AccountInfo)(Items.groups[j].getEntries()[k])).banned = true;
								((AccountInfo)(Items.groups[j].getEntries()[k])).extra = items[i].extra;
								((AccountInfo)(Items.groups[j].getEntries()[k])).alias = "(" + Strings.getInstance().sideLabel + " " + TextUtil.format(items[i].extra) + ") " + ((AccountInfo)(Items.groups[j].getEntries()[k])).alias;
								((AccountInfo)(Items.groups[j].getEntries()[k])).refreshStatus();
							}
						}
					}
				}
			}
			Items.refreshList();
		}
		catch(Throwable e)
		{
		}
	}

}
