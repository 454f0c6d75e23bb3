package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class FormField {
    private Item item;

    private String labels[], values[];

    public Item getItem() {
        return item;
    }

    public void setItem(final Item item) {
        this.item = item;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(final String[] labels) {
        this.labels = labels;
    }

    public void setValues(final String[] values) {
        this.values = values;
    }

    public String getFormattedValue() {
        if (item instanceof TextField) {
            final TextField tf = (TextField) item;
            String ret = tf.getString();
            if ((ret == null) || (ret.length() == 0)) {
                return null;
            } else {
                ret = ret.trim();
                if (ret.indexOf(" ") > 0) {
                    ret = "\"" + ret + "\"";
                }
                return ret;
            }
        } else if (item instanceof TypedChoiceGroup) {
            final TypedChoiceGroup tg = (TypedChoiceGroup) item;
            String ret = "";
            if (tg.getChoiceType() == Choice.MULTIPLE) {
                final boolean sels[] = new boolean[((ChoiceGroup) tg).size()];
                ((ChoiceGroup) tg).getSelectedFlags(sels);
                try {
                    for (int i = 0; i < sels.length; i++) {
                        if (sels[i]) {
                            if (ret.length() > 0) {
                                ret = ret + " " + values[i];
                            } else {
                                ret = values[i];
                            }
                        }
                    }
                } catch (final Throwable t) {
                }
            } else {
                try {
                    ret = values[((ChoiceGroup) tg).getSelectedIndex()];
                } catch (final Throwable t) {
                }
            }
            if ((ret == null) || (ret.length() == 0)) {
                return null;
            } else {
                ret = ret.trim();
                if (ret.indexOf(" ") > 0) {
                    ret = "\"" + ret + "\"";
                }
                return ret;
            }
        } else if (item instanceof DateField) {
            final DateField df = (DateField) item;
            if (df.getDate() == null) {
                return null;
            }
            return String.valueOf(df.getDate().getTime());
        }
        return null;
    }

    public String toString() {
        if (item == null) {
            return "";
        }
        String ret = "[Type] " + item.getClass().getName() + " [Label] " + item.getLabel();
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                ret += " [Label] " + labels[i] + " [Value] " + values[i];
            }
        }
        return ret;
    }
}
