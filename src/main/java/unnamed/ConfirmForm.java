/*
 * Shows an Action2 model's fields as a Form with OK and Back, and on OK joins the field values
 * into one message for the model's address. Commands are told apart by label alone. A summary that
 * isn't free leads to a confirmation Alert with the price, which AlertListener handles. The send
 * path and Back both empty and drop Game.pendingForm, so it must hold a Form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ConfirmForm extends Form implements CommandListener{
	
    public Displayable backScreen;
    Action2 model;
    private String summary;
    /**
     * Defaults to true, which sends the message through Game.sendSms.
     */
    private boolean directMode = true;
	
    public ConfirmForm(String title, String summary, Action2 model, Displayable backScreen){
		super(title);
		this.backScreen=backScreen;
		this.summary = summary;
		this.setModel(model);
		addCommand(new Command(Strings.getInstance().okText, Command.ITEM, 0));
		addCommand(new Command(Strings.getInstance().backText, Command.BACK, 0));
		setCommandListener(this);		
	}
		
	/**
	 * Empties the form and rebuilds it. Each ChoiceGroup field is cleared and refilled from its
	 * labels before it is appended, so calling this twice does not duplicate choices.
	 */
	public void setModel(Action2 model){
		this.model=model;
		this.deleteAll();
		for(int i=0; i<model.getFields().length; i++){
			FormField field=model.getFields()[i];
			if(field.getItem() instanceof ChoiceGroup){
				ChoiceGroup choiceGroup=(ChoiceGroup)field.getItem();
				choiceGroup.deleteAll();
				String[] labels=field.getLabels();
				if(labels!=null)
					for(int j=0; j<labels.length; j++)
						choiceGroup.append(labels[j], null);
			}
			append(field.getItem());
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		if(model==null) return;
		// Any command whose label differs from backText counts as OK, so okText and backText must
		// be different strings.
		if(!c.getLabel().equals(Strings.getInstance().backText)){
			for(int i=0; i<model.getFields().length; i++){				
				// A null or empty value stops the send and shows a missingFieldText Alert over
				// this form.
				if(model.getFields()[i].getFormattedValue()==null
						||model.getFields()[i].getFormattedValue().length()==0){
					Alert a=new Alert(Strings.getInstance().missingFieldText);
					OlaMEMIDlet.display.setCurrent(a, this);
					return;
				}
			}
			// no price or a free one: send without asking
			if (this.summary == null || this.summary.toLowerCase().equals("MI\u1ec4N PH\u00cd".toLowerCase()) || this.summary.toLowerCase().equals("FREE".toLowerCase())) {
				String msg=model.getPrefix();
				if (model.getFields() != null) {
					for (int i = 0; i < model.getFields().length; i++) {				
						// Values follow the prefix, each after one space: prefix REG with values A
						// and 5 gives REG A 5.
						msg+=" "+model.getFields()[i].getFormattedValue();
					}
				} 
				// The direct path shows the canvas and hands SmsSentAction to Game.sendSms as its
				// callback. The other path sends to the single address through AppController and
				// shows the sent text at once.
				if (this.directMode) {
					Game.clearPending();
					OlaMEMIDlet.display.setCurrent(Game.getCanvas());
					Game.sendSms(msg, model.getAddress(), new SmsSentAction(this));
				} else {
					AppController.getInstance().sendMessage(new String[]{model.getAddress()}, msg, (short) 0);
					OlaMEMIDlet.display.setCurrent(Game.getCanvas());
					Game.showMessage(Strings.getInstance().sentText);
				}
				((Form) Game.pendingForm).deleteAll();
				Game.pendingForm = null;
				return;
			}
			// This Alert stays until the user answers, and AlertListener receives its OK or Back.
			Alert a=new Alert(Strings.getInstance().confirmTitle);
			a.setString(Strings.getInstance().priceLabel+": "+this.summary+". "+Strings.getInstance().confirmTail);
			a.setType(AlertType.CONFIRMATION);
			a.setTimeout(Alert.FOREVER);
			a.addCommand(new Command(Strings.getInstance().okText, Command.OK, 1));
			a.addCommand(new Command(Strings.getInstance().backText, Command.BACK, 1));
			a.setCommandListener(new AlertListener(this));
			OlaMEMIDlet.display.setCurrent(a);
		} else {
			OlaMEMIDlet.display.setCurrent(backScreen);		
			((Form) Game.pendingForm).deleteAll();
			Game.pendingForm = null;
		}
	}
	
	public void setDirectMode(boolean direct) {
		this.directMode = direct;
	}
	
	static boolean isDirectMode(ConfirmForm form){
		return form.directMode;
	}
}
