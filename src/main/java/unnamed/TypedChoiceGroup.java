package unnamed;

import javax.microedition.lcdui.ChoiceGroup;

// A drop-in replacement for ChoiceGroup with the addition of a getChoiceType
// method which permits the type to be retrieved.
//
public class TypedChoiceGroup extends ChoiceGroup
{
    private int choiceType;

    public TypedChoiceGroup(String label, int type)
    {
        super(label, type);
        // Keeps the type passed in, so getChoiceType returns exactly that value.
        choiceType = type;
    }

    public int getChoiceType()
    {
        return choiceType;
    }
}
