package unnamed;

/*
 * State shared by the screens and the session: what the server sent at login, transfers in progress,
 * the switches of the settings screens and the requests waiting for an answer.
 */
public class Options {
	// server options menu (login packet): its entries and its title
	public static Action2[] extraOptions;
	public static String extraOptionsTitle;
	public static String exportLabel;
	/**
	 * The values of the last server list (onListA, onListB, onListC), kept beside the labels
	 * shown.
	 */
	public static String[] choices;
	// server pairs and values from the login packet
	public static String[] keys;
	public static String[] values;
	public static String[] keys2;
	public static String[] names2;
	public static int protocolVersion;
	public static int startIndex;
	public static int lastType;
	public static String lastTitle;
	public static String firstLine;
	public static String currentTag;
	public static long lastRecord;
	public static long ownerId;
	public static boolean hasData;
	public static boolean sending;
	public static boolean autoLogin;
	public static boolean sortEnabled;
	public static boolean inlineMedia;
	public static boolean saveOnDone;
	// recent rooms and the last result lists
	public static BoundedList history;
	public static BoundedList resultHistory;
	public static int currentMode;
	public static String urlA;
	public static String urlB;
	public static String urlC;
	public static String urlD;
	public static String urlE;
	public static String urlF;
	// file being received
	public static byte[] fileBuffer;
	public static byte[] buffer;
	public static int fileLength;
	public static int filePos;
	public static int bufferPos;
	public static String fileName;
	public static String fileTitle;
	public static String fileUser;
	public static long fileTime;
	public static long startTime;
	public static long endTime;
	public static Object pendingUpload;
	public static int bytesSent;
	// file browser
	public static String lastUrl;
	public static String lastFile;
	public static String fileExtension;
	public static byte[] mediaToSave;
	// media player
	public static boolean saveDisabled;
	public static boolean saveRestricted;
	public static boolean noReply;
	public static boolean noMessaging;
	// SMS numbers of the "NAP" top-up
	public static int primaryNumber;
	public static int secondaryNumber;
	public static boolean advancedMode;
	public static boolean unlockEnabled;
	// settings switches
	// the recent chats are kept on the phone (MessageCache); no setting turns it off
	public static boolean historyEnabled = true;
	public static boolean soundEnabled;
	public static int proxyMode;
	public static int statusMode;
	// requests waiting for an answer
	public static boolean photoOpened;
	public static boolean videoOpened;
	public static boolean audioOpened;
	/**
	 * Set when a contact's chat is asked for. onAccount clears it and opens that chat instead of
	 * adding the contact to a group.
	 */
	public static boolean chatRequested;
	/**
	 * onFileComplete clears it and names the game file after CurrentGame.info.
	 */
	public static boolean gameRequested;
	public static boolean recheckRequired;
	// the result category on show: null, "null", "bookmark" or a value
	public static String category;

	// the first two entries of the category menu
	public static MenuItem profileItem() {
		return ContactScreen.profileItem;
	}

	public static MenuItem contactsItem() {
		return ContactScreen.contactsItem;
	}

	// settings
	// presence, sound and the Yahoo link as the settings screen keeps them (settings 37, 12, 13: the index of the choice)
	static {
		// Read once, when Options is first used. SettingsStore must have its values by then, and
		// later changes there are not seen here.
		statusMode = SettingsStore.getInstance().getMode();
		// Setting 12 of "1" turns sound off; any other value, null too, leaves it on.
		soundEnabled = !"1".equals(SettingsStore.settingValues[12]);
		// Only "1" selects proxy mode 1; anything else gives 0.
		proxyMode = "1".equals(SettingsStore.settingValues[13]) ? 1 : 0;
		// the file browser's last folder (setting 38)
		lastUrl = SettingsStore.getInstance().getDisplayName();
	}
}
