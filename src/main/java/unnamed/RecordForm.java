/*
 * Records, plays back, saves and sends a single audio clip from a Form whose command set changes
 * with its state. Commands are matched by label against Strings, so each label must be distinct.
 * Starting and stopping a recording run on RecordStartThread and RecordStopThread. The package
 * static accessors at the end expose the private player, record control, buffer, start time and
 * commands to other classes. The static flags are shared by every instance, while data holds the
 * clip bytes that play, save and send read.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

public class RecordForm extends Form implements CommandListener {
	
	/**
	 * These flags are static and so shared by all instances. The record command resets recording,
	 * saved, playing and dirty to false, and saved chooses the path of Save and Edit.
	 */
	public static boolean recording = false;	
	public static boolean saved = false;
	public static String recordName = null;
	public static boolean playing = false;
	public static boolean dirty = false;
	/**
	 * Shown in the alert when Save is pressed for a clip already saved.
	 */
	public static String savedName;	
	
	private Player player;	
	
	private Command cmdRecord;
	private Command cmdOpen;
	private Command cmdBack;
	private Command cmdSave;
	private Command cmdSend;
	private Command cmdEdit;
	private Command cmdPlay;
	private Command cmdStop;	
	private Command cmdOptions;
	
	private long startTime;	
	private RecordControl recordControl;
	private ByteArrayOutputStream outputStream;
	/**
	 * The clip bytes. Play does nothing while this is null, and Send also needs a length above 0.
	 */
	public byte[] data = null;
	/**
	 * When false, Save is left out each time the post-recording commands are rebuilt.
	 */
	public boolean canSave = true;
	private VolumeControl volumeControl;
	
	public static boolean initialized = false;

	// a request to send the records to a phone number (ConfirmInputAction): asked, answered, the answer, its options
	public static boolean requested;
	public static boolean loaded;
	public static String result;
	public static int options;
	
	public RecordForm() {
		super(Strings.getInstance().recordTitle);		
		// initialized is static, so creating a form clears it for every instance.
		this.initialized = false;		
		
		cmdRecord = new Command(Strings.getInstance().recordStartText, Command.OK, 0);
		cmdOpen = new Command(Strings.getInstance().stopRecordText, Command.OK, 0);
		cmdPlay = new Command(Strings.getInstance().playText, Command.ITEM, 1);
		cmdEdit = new Command(Strings.getInstance().editText, Command.ITEM, 2);
		cmdSave = new Command(Strings.getInstance().saveText, Command.ITEM, 3);
		cmdSend = new Command(Strings.getInstance().sendText, Command.ITEM, 4);
		cmdOptions = new Command(Strings.getInstance().optionsText, Command.ITEM, 5);
		cmdStop = new Command(Strings.getInstance().stopText, Command.BACK, 0);		
		cmdBack = new Command(Strings.getInstance().backText, Command.BACK, 0);

		// A new form offers only Record and Back, plus a hint text.
		this.addCommand(cmdRecord);
		this.addCommand(cmdBack);		
		this.append(Strings.getInstance().recordHint);
		this.setCommandListener(this);
	}
	
	
	/**
	 * Stops the player and ignores any failure of stop, then deallocates and closes it. It also
	 * drops the clip bytes, buffer and record control so their memory can be reclaimed; System.gc
	 * is only a request to the VM. Back calls this, so the form keeps no clip after it is left.
	 */
	public void release(){
		if(player!=null){
			try {
				player.stop();
			} catch (Throwable e){
				e.printStackTrace();
			}				
			player.deallocate();	
			player.close();
			player=null;
		}
		data=null;		
		outputStream=null;
		recordControl=null;
		System.gc();
	}
	public void commandAction(Command command, Displayable displayable) {
		if (command.getLabel().equals(Strings.getInstance().recordStartText)) {
			recording = false;
			saved = false;
			playing = false;
			dirty = false;
			// The recording work runs on a separate thread rather than inside this command
			// callback.
			new RecordStartThread(this).start();
		} else if (command.getLabel().equals(Strings.getInstance().stopRecordText)) {
			new RecordStopThread(this).start();
		} else if (command.getLabel().equals(Strings.getInstance().stopText)){
			// A failure from stop is ignored, and the full post-playback command set is rebuilt in
			// any case.
			try {
				player.stop();
			} catch (Throwable e) {
			}
			this.clearCommands();
			// The order is play, record, edit, save when canSave is true, send, options and back;
			// the play error path below rebuilds the same set.
			this.addCommand(cmdPlay);
			this.addCommand(cmdRecord);
			this.addCommand(cmdEdit);			
			if (canSave)
				this.addCommand(cmdSave);
			this.addCommand(cmdSend);
			this.addCommand(cmdOptions);			
			this.addCommand(cmdBack);				
		} else if(command.getLabel().equals(Strings.getInstance().playText)){
			if(data!=null){
				try {					
					// the player of the last playing goes before a new one takes its place
					if (player != null)
						player.close();
					// Tries the mime type that TextUtil returns for 13. If the player can't be
					// created with it, Manager is asked again with a null type.
					String mimeType = TextUtil.getMimeType((short)13);
					ByteArrayInputStream is=new ByteArrayInputStream(data, 0, data.length);
					try { 
						player=Manager.createPlayer(is, mimeType);
					} catch (Throwable e) {
						player=Manager.createPlayer(is, null);
					}					
					// The player is realized before its VolumeControl is requested, and volume
					// goes to 100 only when the player offers one. After prefetch and start, Stop
					// is the only command left.
					player.realize();
					player.addPlayerListener(new RecordPlayerListener(this));
					this.volumeControl = (VolumeControl) ((Controllable) player).getControl("VolumeControl");
					if (this.volumeControl != null)
						this.volumeControl.setLevel(100);
					player.prefetch();
					player.start();
					this.clearCommands();
					this.addCommand(cmdStop);					
				} catch (Throwable e) {
					deleteAll();
					// The error text gives the size in whole KB and the time since startTime:
					// 20480 bytes give 20KB.
					append(Strings.getInstance().errorText+" "+(data.length/1024)+"KB"+Strings.getInstance().durationLabelText+" "+(System.currentTimeMillis()-startTime)+" ms");
					this.clearCommands();
					this.addCommand(cmdPlay);
					this.addCommand(cmdRecord);
					this.addCommand(cmdEdit);			
					if (canSave)							
						this.addCommand(cmdSave);
					this.addCommand(cmdSend);
						this.addCommand(cmdOptions);			
					this.addCommand(cmdBack);						
				}
			}			
		} else if(command.getLabel().equals(Strings.getInstance().backText)){						
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
			release();
		} else if(command.getLabel().equals(Strings.getInstance().sendText)){			
			// Only a non-empty clip is sent, and the canvas shows busy progress while
			// AppController sends it.
			if (this.data != null && this.data.length > 0) {
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());
				Game.setBusy(true);
				Game.showProgress();
				AppController.getInstance().send(this.data, false);
			}
		} else if(command.getLabel().equals(Strings.getInstance().saveText)){
			// A clip already saved only shows savedName in an alert and is not saved again.
			if (saved) {
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());
				Game.clearPending();
				Game.showAlert(Strings.getInstance().savedTitle(), RecordForm.savedName);
			} else {
				// playing is set to true before the save, and the canvas shows progress while
				// AppController stores the bytes.
				playing = true;
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());
				Game.setBusy(true);
				Game.showProgress();
				AppController.getInstance().save(this.data, false);
			}
		} else if(command.getLabel().equals(Strings.getInstance().editText)){
			// Both branches show the same name dialog with a 140-character input limit. Only the
			// OK action differs: SaveNameAction for a saved clip, SelectNameAction otherwise.
			if (saved) {
				String[] labels = new String[2];
				labels[0] = Strings.getInstance().saveText;
				labels[1] = Strings.getInstance().cancelText;
				Action[] actions = new Action[2];
				actions[0] = new SaveNameAction(this);
				actions[1] = Game.cancelAction;
				Game.showDialog(Strings.getInstance().saveDialogTitle, labels, actions, 4);
				Game.textInput.setMaxLength(140);
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());
			} else {
				String[] labels = new String[2];
				labels[0] = Strings.getInstance().saveText;
				labels[1] = Strings.getInstance().cancelText;
				Action[] actions = new Action[2];
				actions[0] = new SelectNameAction(this);
				actions[1] = Game.cancelAction;
				Game.showDialog(Strings.getInstance().saveDialogTitle, labels, actions, 4);
				Game.textInput.setMaxLength(140);
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());				
			}
		} else if(command.getLabel().equals(Strings.getInstance().optionsText)){
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
			String[] labels = new String[2];
			labels[0] = Strings.getInstance().okText;
			labels[1] = Strings.getInstance().closeLabel;
			
			// Index 0 goes with okText and index 1 with closeLabel, so the actions must keep this
			// order.
			Action[] actions = new Action[2];
			actions[1] = new CloseAction(this);
			actions[0] = new RecordOptionsAction(this);
			
			Game.showDialog(Strings.getInstance().optionsDialogTitle, labels, actions, 1);
		}
	}
    
    /**
     * Removes every command. In MIDP, removing a command that is not shown has no effect, so this
     * works from any state.
     */
    private void clearCommands() {	
		this.removeCommand(cmdOpen);
		this.removeCommand(cmdRecord);
		this.removeCommand(cmdSend);  
		this.removeCommand(cmdSave);
		this.removeCommand(cmdSend);
		this.removeCommand(cmdOptions);			
		this.removeCommand(this.cmdEdit);
		this.removeCommand(cmdPlay);
		this.removeCommand(cmdStop);			
        this.removeCommand(cmdBack);
    }


	/**
	 * Other package classes read and set the private player, recording objects, start time and
	 * commands through these static accessors.
	 */
	static void setPlayer(RecordForm instance, Player p) {
		instance.player=p;
	}


	static Player getPlayer(RecordForm instance) {
		return instance.player;
	}


	static void setRecordControl(RecordForm instance,
			RecordControl recordControl) {
		instance.recordControl=recordControl;
	}


	static void setOutputStream(RecordForm instance,
			ByteArrayOutputStream outputStream) {
		instance.outputStream=outputStream;
	}


	static RecordControl getRecordControl(RecordForm instance) {
		return instance.recordControl;
	}


	static ByteArrayOutputStream getOutputStream(RecordForm instance) {
		return instance.outputStream;
	}


	static void setStartTime(RecordForm instance, long currentTimeMillis) {
		instance.startTime=currentTimeMillis;
	}


	static void clearCommandsOf(RecordForm instance) {
		instance.clearCommands();
	}


	static Command getCmdOpen(RecordForm instance) {
		return instance.cmdOpen;
	}


	static Command getCmdRecord(RecordForm instance) {
		return instance.cmdRecord;
	}


	static long getStartTime(RecordForm instance) {
		return instance.startTime;
	}


	static Command getCmdPlay(RecordForm instance) {
		return instance.cmdPlay;
	}


	static Command getCmdEdit(RecordForm instance) {
		return instance.cmdEdit;
	}


	static Command getCmdSave(RecordForm instance) {
		return instance.cmdSave;
	}


	static Command getCmdSend(RecordForm instance) {
		return instance.cmdSend;
	}


	static Command getCmdOptions(RecordForm instance) {
		return instance.cmdOptions;
	}


	static Command getCmdBack(RecordForm instance) {
		return instance.cmdBack;
	}


	static VolumeControl getVolumeControl(RecordForm instance) {
		return instance.volumeControl;
	}
}
