/*
 * Plain pair of a text label and an integer value.
 */
package unnamed;

public class LabeledValue
{

    public String label;
    public int value;

    public LabeledValue(String s, int i)
    {
        label = "";
        value = 0;
        label = s;
        value = i;
    }
}
