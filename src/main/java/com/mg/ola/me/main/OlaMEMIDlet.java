package com.mg.ola.me.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;
import unnamed.SettingsStore;

/*
 * The Ola messenger MIDlet: loads the settings, then starts the main canvas with the login screen.
 */
public class OlaMEMIDlet extends MIDlet {
	public static Display display;
	public static OlaMEMIDlet instance;
	public static String deviceId;

	protected void startApp() {
		if (instance != null) {
			Game.resume();
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		deviceId = System.getProperty("phone.imei");
		SettingsStore.getInstance();
		Game.init();
	}

	protected void pauseApp() {
		Game.stopTimer();
	}

	protected void destroyApp(boolean unconditional) {
		Game.stopTimer();
		SettingsStore.getInstance().saveSettings();
	}
}
