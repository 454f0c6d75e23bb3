package unnamed;

/**
 * The about screen: a version line and four text boxes stacked top to bottom, with Help and Done
 * in the menu.
 */
public class AboutForm extends BaseScreen
{

	private TextBox2 versionField ;
	private TextBox2 firstChoice;
	private TextBox2 secondChoice;
	private TextBox2 thirdChoice;
	private TextBox2 singleChoice;	
	private MenuItem backButton;
	private MenuItem helpButton;

	public AboutForm()
    {
		super();
		
		versionField = new TextBox2(Strings.getInstance().about, null, width);
		versionField.setText(Strings.getInstance().versionPrefix+" "+"3.14"+" "+Strings.getInstance().versionSuffix);
		addToLayout(versionField);
		// The version line starts as the selected item.
		versionField.setSelected(true);
		
		firstChoice = new TextBox2(Strings.getInstance().firstTitle, null, width);
		String[] lines1 = {Strings.getInstance().firstText, Strings.getInstance().firstNote};
		firstChoice.setLines(lines1);
		addToLayout(firstChoice);
		
		secondChoice = new TextBox2(Strings.getInstance().secondTitle, null, width);
		String[] lines2 = {Strings.getInstance().secondText, Strings.getInstance().secondNote};
		secondChoice.setLines(lines2);
		addToLayout(secondChoice);
		
		thirdChoice = new TextBox2(Strings.getInstance().thirdTitle, null, width);
		String[] lines3 = {Strings.getInstance().thirdText,Strings.getInstance().thirdNote, Strings.getInstance().thirdExtra};
		thirdChoice.setLines(lines3);
		addToLayout(thirdChoice);

		singleChoice = new TextBox2(Strings.getInstance().lastTitle, null, width);
		String[] lines4 = {Strings.getInstance().lastText};
		singleChoice.setLines(lines4);
		addToLayout(singleChoice);
    
		helpButton = new MenuItem(Strings.getInstance().help, new HelpHandler(this));
		addItem(helpButton);
		backButton = new MenuItem(Strings.getInstance().done, new DoneHandler(this));
		addItem(backButton);
		
    }

	// Places the item below the last one and adds it.
	private void addToLayout(Widget item)
	{
		// An empty layout puts the item at the top position that layout() gives items[0], so both
		// rules must change together.
		if (items == null  || items.length == 0)
		{
			item.y = headerHeight + 5 + titleHeight + scrollOffset; 
		}
		else
		{
			// The previous item's width field serves as its extent, with a 5-pixel gap. For
			// example, y 40 and width 60 put the next item at y 105.
			item.y = items[items.length - 1].y + items[items.length - 1].width + 5;	
		}
		addItem(item);
	}

    /**
     * Recomputes every position from scrollOffset, so scrolling moves all items by the same
     * amount. The stacking rule is the same one addToLayout uses.
     */
    protected void layout()
    {	
		if (items != null && items.length > 0)
		{
			items[0].y = headerHeight + 5 + titleHeight + scrollOffset;
			if (items.length > 1)
			{
				for (int i = 1; i < items.length; i++)
					items[i].y = items[i - 1].y + items[i - 1].width + 5;
			}			
		}
		// Redraws only after all positions are set.
		refresh();
    } 

	public void handleKey(int key)
	{
		switch (key)
        {
        case -1:
        case -2:
            super.handleKey(key);
            break;
		default:
	        super.handleKey(key);
		}
	}  
}
