package unnamed;

class MenuItemData
{
    public MenuEntry menuEntry;
    public String label;
    public String hint;
    public int minValue;
    public int maxValue;
    public int currentValue;
    final MenuBox parentBox;

    public MenuItemData(MenuBox _parent, MenuEntry entry, String _label, String _hint, int min, int max, int value)
    {
        parentBox = _parent;
        menuEntry = null;
        label = "";
        hint = "";
        menuEntry = entry;
        label = _label;
        hint = _hint;
        minValue = min;
        maxValue = max;
        currentValue = value;
    }
}
