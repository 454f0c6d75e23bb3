package unnamed;

public class SettingsForm extends BaseForm
{

	private TextBox2 versionField ;
	private TextBox2 firstChoice;
	private TextBox2 secondChoice;
	private TextBox2 thirdChoice;
	private TextBox2 singleChoice;	
	private MenuItem backButton;
	private MenuItem helpButton;

	public SettingsForm()
    {
		super();
		
		versionField = new TextBox2(Texts.getInstance().about, null, screenWidth);
		versionField.setText(Texts.getInstance().versionPrefix+" "+"3.14"+" "+Texts.getInstance().versionSuffix);
		addToLayout(versionField);
		versionField.setSelected(true);
		
		firstChoice = new TextBox2(Texts.getInstance().firstTitle, null, screenWidth);
		String[] lines1 = {Texts.getInstance().firstText, Texts.getInstance().firstNote};
		firstChoice.setLines(lines1);
		addToLayout(firstChoice);
		
		secondChoice = new TextBox2(Texts.getInstance().secondTitle, null, screenWidth);
		String[] lines2 = {Texts.getInstance().secondText, Texts.getInstance().secondNote};
		secondChoice.setLines(lines2);
		addToLayout(secondChoice);
		
		thirdChoice = new TextBox2(Texts.getInstance().thirdTitle, null, screenWidth);
		String[] lines3 = {Texts.getInstance().thirdText,Texts.getInstance().thirdNote, Texts.getInstance().thirdExtra};
		thirdChoice.setLines(lines3);
		addToLayout(thirdChoice);

		singleChoice = new TextBox2(Texts.getInstance().lastTitle, null, screenWidth);
		String[] lines4 = {Texts.getInstance().lastText};
		singleChoice.setLines(lines4);
		addToLayout(singleChoice);
    
		helpButton = new MenuItem(Texts.getInstance().help, new HelpHandler(this));
		addButton(helpButton);
		backButton = new MenuItem(Texts.getInstance().done, new DoneHandler(this));
		addButton(backButton);
		
    }

	// Places the item below the last one and adds it.
	private void addToLayout(Widget item)
	{
		if (items == null  || items.length == 0)
		{
			item.y = headerHeight + 5 + titleHeight + top; 
		}
		else
		{
			item.y = items[items.length - 1].y + items[items.length - 1].width + 5;	
		}
		addItem(item);
	}

    protected void layout()
    {	
		if (items != null && items.length > 0)
		{
			items[0].y = headerHeight + 5 + titleHeight + top;
			if (items.length > 1)
			{
				for (int i = 1; i < items.length; i++)
					items[i].y = items[i - 1].y + items[i - 1].width + 5;
			}			
		}
		refreshLayout();
    } 

	public void handleKey(int key)
	{
		switch (key)
        {
        case -1:
        case -2:
            handleRotation(key);
            break;
		default:
	        super.handleKey(key);
		}
	}  
}
