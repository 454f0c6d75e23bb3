package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

/**
 * Makes the form field of an "sms" action field spec ("label|kind|label1|value1|...").
 */
class ItemFactory {

    /**
     * @param kind 0 text, 1 number, 2 phone number, 3 e-mail address, 4 single choice, 5 multiple choice,
     *             6 pop-up choice, 7 date; any other kind gives a text field
     */
    static Item create(int kind) {
        switch (kind) {
            case 1:
                return new TextField(null, "", 160, TextField.NUMERIC);
            case 2:
                return new TextField(null, "", 160, TextField.PHONENUMBER);
            case 3:
                return new TextField(null, "", 160, TextField.EMAILADDR);
            case 4:
                return new TypedChoiceGroup(null, Choice.EXCLUSIVE);
            case 5:
                return new TypedChoiceGroup(null, Choice.MULTIPLE);
            case 6:
                return new TypedChoiceGroup(null, Choice.POPUP);
            case 7:
                return new DateField(null, DateField.DATE);
            default:
                return new TextField(null, "", 160, TextField.ANY);
        }
    }
}
