/*
 * A plain holder that ties a screen entry to a label, a hint and an integer value with its minimum
 * and maximum, plus the TabStrip that owns it.
 */
package unnamed;

class MenuItemData
{
    public BaseScreen menuEntry;
    public String label;
    public String hint;
    public int minValue;
    public int maxValue;
    public int currentValue;
    final TabStrip parentBox;

    public MenuItemData(TabStrip _parent, BaseScreen entry, String _label, String _hint, int min, int max, int value)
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
