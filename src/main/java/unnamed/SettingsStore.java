/*
 * Keeps 52 string settings in the static settingValues array, mirrored one to one into the records
 * of a MIDP record store, where record ID n holds index n-1. The single instance loads everything
 * once when it is built; setters change one slot and then call saveSettings, which rewrites all 52
 * records. Indices 2 and 5 are never written in plain form: saveSettings stores them encrypted
 * with RecordCipher in a second store, and loading only restores them when index 30 matches
 * OlaMEMIDlet.deviceId. The record store handle and its open flag are static and shared by
 * openStore, closeStore, addRecord, readRecord and setRecord, so those helpers only work between
 * an openStore and a closeStore.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.rms.RecordStore;

public class SettingsStore
{
	/**
	 * Index meanings follow from use below, for example 33 the server address, 45 the recent pairs
	 * and 51 the version; every slot starts as an empty string.
	 */
	public static String[] settingValues;
	
	/**
	 * Set only at the end of loadSettings, so a second load on the same instance returns at once.
	 */
	private boolean loaded = false;
	private static RecordStore store = null;
	private static SettingsStore instance = null;
	private static boolean storeOpen = false;
	/**
	 * Decides in openStore whether the settings store is opened with create false or create true.
	 */
	private static boolean storeExisted = false;
	/**
	 * Cache of the parsed index 45; once set, getRecentPairs returns it and no longer reads the
	 * string.
	 */
	private HistoryEntry recentPairs;
	
	/**
	 * Builds the instance on the first call, and that build runs the whole load from the record
	 * stores.
	 */
	public static SettingsStore getInstance()
	{
		if( instance == null )
		{
			instance = new SettingsStore();
		}
		
		return instance;
	}
	
	protected SettingsStore()
	{
		init();
	}
	
	private void init()
	{
		settingValues = new String[52];
		loaded = false;
		
		for( int i = 0; i < settingValues.length; i++ )
		{
			settingValues[i] = "";
		}
		
		loadSettings();
	}
	
	/**
	 * Opens the store, fills settingValues from it, closes it, and then handles the two encrypted
	 * fields in a second store.
	 */
	private void loadSettings()
	{
		if( loaded )
		{
			return;
		}
		
		String[] stores = RecordStore.listRecordStores();
		storeExisted = false;
		
		if( stores != null && stores.length > 0 )
		{
			for( int i = 0; i < stores.length; i++ )
			{
				if( stores[i].equals( "ola3_setting_record_name_38" ) )
				{
					storeExisted = true;
					break;
				}
			}
		}
		
		// Must come after the scan above, because openStore reads storeExisted to choose whether
		// to create the store.
		openStore();
		
		if( !storeExisted )
		{
			// A new store gets 52 empty records; settingValues keeps the empty strings set in
			// init, so nothing needs reading.
			for( int i = 0; i < 52; i++ )
			{
				addRecord( "" );
			}
		}
		else
		{
			try
			{
				if( store.getNumRecords() < 52 )
				{
					// Pads a store that has fewer records; with 40 records this adds IDs 41 to 52,
					// so every read below finds a record.
					for( int i = store.getNumRecords() + 1; i <= 52; i++ )
					{
						addRecord( "" );
					}
				}
			}
			catch( Throwable e )
			{
			}
			
			for( int i = 0; i < 52; i++ )
			{
				settingValues[i] = readRecord( i + 1 );
			}
		}
		
		closeStore();
		
		// the encrypted fields 2 and 5 are only restored on the same device
		String deviceValue = settingValues[30];
		
		// Because && binds tighter than ||, this is true when both the device ID and the stored
		// value are absent, or when the stored value equals the device ID.
		if( OlaMEMIDlet.deviceId == null && deviceValue.length() == 0 || deviceValue.equals( OlaMEMIDlet.deviceId ) )
		{
			String login1 = "";
			String login2 = "";
			
			try
			{
				RecordStore musicStore = RecordStore.openRecordStore( "ola3_music_record_name_38", true );
				
				// The encrypted store is used only when it holds exactly the three records written
				// by saveSettings: the key, then field 2, then field 5.
				if( musicStore.getNumRecords() == 3 )
				{
					byte[] record = musicStore.getRecord( 1 );
					byte[] record1 = musicStore.getRecord( 2 );
					byte[] record2 = musicStore.getRecord( 3 );
					
					// saveSettings writes a single byte when encryption gives null, so a record of
					// one byte or less is read as an empty field.
					if( record1.length <= 1 )
					{
						login1 = "";
					}
					else
					{
						login1 = RecordCipher.decrypt( record, record1 );
					}
					
					if( record2.length <= 1 )
					{
						login2 = "";
					}
					else
					{
						login2 = RecordCipher.decrypt( record, record2 );
					}
				}
				
				// Also runs when the store did not have three records, which clears both fields to
				// empty.
				settingValues[2] = login1;
				settingValues[5] = login2;
				
				musicStore.closeRecordStore();
			}
			catch( Exception e )
			{
			}
		}
		else
		{
			try
			{
				try
				{
					// A device mismatch discards the encrypted store, clears both fields, and
					// records the current device in index 30, which the next saveSettings writes
					// out.
					RecordStore.deleteRecordStore( "ola3_music_record_name_38" );
				}
				catch( Exception e )
				{
				}
				
				settingValues[2] = "";
				settingValues[5] = "";
				
				if( OlaMEMIDlet.deviceId == null )
				{
					settingValues[30] = "";
				}
				else
				{
					settingValues[30] = OlaMEMIDlet.deviceId;
				}
			}
			catch( Exception e )
			{
			}
		}
		
		loaded = true;
	}
	
	public synchronized void saveSettings()
	{
		try
		{
			openStore();
			
			if( store.getNumRecords() < 52 )
			{
				for( int i = store.getNumRecords() + 1; i <= 52; i++ )
				{
					addRecord( "" );
				}
			}
			
			for( int i = 1; i <= 52; i++ )
			{
				// Records 3 and 6 always get the fixed string, never the real values; those live
				// only in the encrypted store written below.
				if( i - 1 == 2 || i - 1 == 5 )
				{
					setRecord( i, "ilovejane" );
				}
				else
				{
					setRecord( i, settingValues[i - 1] );
				}
			}
		}
		catch( Throwable e )
		{
		}
		finally
		{
			// Runs even when a write fails, so the shared open flag is reset for later openStore
			// calls.
			closeStore();
		}
		
		// fields 2 and 5 are kept encrypted in a separate record store
		try
		{
			RecordStore musicStore = RecordStore.openRecordStore( "ola3_music_record_name_38", true );
			
			// A new key is made on each save and stored as record 1, so the data records only
			// decrypt with the key written alongside them.
			byte[] key = RecordCipher.createKey();
			byte[] data1 = RecordCipher.encrypt( key, settingValues[2] );
			byte[] data2 = RecordCipher.encrypt( key, settingValues[5] );
			
			if( data1 == null )
			{
				data1 = new byte[1];
			}
			
			if( data2 == null )
			{
				data2 = new byte[1];
			}
			
			// Any other count is treated as stale: all records are deleted from the highest ID
			// down and the three are added again in fixed order.
			if( musicStore.getNumRecords() != 3 )
			{
				if( musicStore.getNumRecords() > 0 )
				{
					for( int i = musicStore.getNumRecords(); i >= 1; i-- )
					{
						musicStore.deleteRecord( i );
					}
				}
				
				musicStore.addRecord( key, 0, key.length );
				musicStore.addRecord( data1, 0, data1.length );
				musicStore.addRecord( data2, 0, data2.length );
			}
			else
			{
				musicStore.setRecord( 1, key, 0, key.length );
				musicStore.setRecord( 2, data1, 0, data1.length );
				musicStore.setRecord( 3, data2, 0, data2.length );
			}
			
			musicStore.closeRecordStore();
		}
		catch( Exception exception )
		{
			exception.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when the store is already open, so nested calls share one handle; on failure
	 * the flag stays false and the record helpers just print and return.
	 */
	private void openStore()
	{
		if( storeOpen )
		{
			return;
		}
		
		try
		{
			if( storeExisted )
			{
				store = RecordStore.openRecordStore( "ola3_setting_record_name_38", false );
				storeOpen = true;
			}
			else
			{
				store = RecordStore.openRecordStore( "ola3_setting_record_name_38", true );
				storeOpen = true;
			}
		}
		catch( Throwable e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends one record holding the UTF-8 bytes of value; when UTF-8 gives no bytes or fails, it
	 * falls back to the platform default encoding, and store errors are ignored.
	 */
	public void addRecord( String value )
	{
		if( !storeOpen )
		{
			System.out.println( "addRecord error: Record store is not opened" );
			return;
		}
		
		try
		{
			try
			{
				byte[] bytes = value.getBytes( "UTF-8" );
				
				if( bytes == null || bytes.length == 0 )
				{
					bytes = value.getBytes();
				}
				
				store.addRecord( bytes, 0, bytes.length );
			}
			catch( Exception e )
			{
				byte[] bytes = value.getBytes();
				store.addRecord( bytes, 0, bytes.length );
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Clears storeOpen only after a successful close, so after a failed close the helpers still
	 * treat the store as open.
	 */
	public static void closeStore()
	{
		if( store == null )
		{
			return;
		}
		
		if( !storeOpen )
		{
			return;
		}
		
		try
		{
			store.closeRecordStore();
			storeOpen = false;
		}
		catch( Throwable e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * index is a record ID, starting at 1; an empty record, a closed store or any error gives an
	 * empty string rather than null.
	 */
	public String readRecord( int index )
	{
		if( !storeOpen )
		{
			System.out.println( "addRecord error: Record store is not opened" );
			return "";
		}
		
		try
		{
			if( store == null )
			{
				return "";
			}
			
			byte[] record = store.getRecord( index );
			
			if( record == null )
			{
				return "";
			}
			
			try
			{
				return new String( record, 0, record.length, "UTF-8" );
			}
			catch( Exception e )
			{
				return new String( record, 0, record.length );
			}
		}
		catch( Throwable e )
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Overwrites record index with the encoded value; like addRecord it needs openStore to have
	 * been called first.
	 */
	public static void setRecord( int index, String value )
	{
		if( !storeOpen )
		{
			System.out.println( "setRecord error: Record store is not opened" );
			return;
		}
		
		try
		{
			try
			{
				byte[] bytes = value.getBytes( "UTF-8" );
				
				if( bytes == null || bytes.length == 0 )
				{
					bytes = value.getBytes();
				}
				
				store.setRecord( index, bytes, 0, bytes.length );
			}
			catch( Exception e )
			{
				byte[] bytes = value.getBytes();
				store.setRecord( index, bytes, 0, bytes.length );
			}
		}
		catch( Throwable e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the values at indices 4, 5 and 6 only when username equals index 7 exactly;
	 * otherwise empty values with "0" as the third.
	 */
	public String[] getLoginInfo( String username )
	{
		if( username.equals( settingValues[7] ) )
		{
			return new String[]{ settingValues[4],settingValues[5],settingValues[6] };
		}
		
		return new String[]{ "","","0" };
	}
	
	/**
	 * Stores the serialized accounts at 26, the lowercased current user at 27 and the save time in
	 * milliseconds at 25, then saves.
	 */
	public void saveSessionList( AccountInfo[] accounts )
	{
		String serialized = TextUtil.serializeAccounts( accounts );
		settingValues[27] = Game.userName.toLowerCase();
		settingValues[26] = serialized;
		settingValues[25] = String.valueOf( System.currentTimeMillis() );
		saveSettings();
	}
	
	/**
	 * Returns null both when nothing is stored and when parsing throws.
	 */
	public AccountInfo[] loadSessionList()
	{
		if( settingValues[26] == null || settingValues[26].length() <= 0 )
		{
			return null;
		}
		
		try
		{
			return TextUtil.parseAccounts( settingValues[26] );
		}
		catch( Throwable e )
		{
			return null;
		}
	}
	
	/**
	 * Index 32 holds a time in milliseconds; a prompt is shown only while it is still later than
	 * now, with index 31 as custom text or the default new version text.
	 */
	public boolean promptUpdate( long now )
	{
		try
		{
			if( Long.parseLong( settingValues[32] ) <= now )
			{
				return false;
			}
			
			String text;
			
			if( settingValues[31] == null || settingValues[31].length() <= 0 )
			{
				text = String.valueOf( Strings.getInstance().newVersionText ) + " " + TextUtil.formatTime( Long.parseLong( settingValues[32] ) );
			}
			else
			{
				text = String.valueOf( settingValues[31] ) + Strings.getInstance().separator + TextUtil.formatTime( Long.parseLong( settingValues[32] ) );
			}
			
			String message = String.valueOf( text ) + Strings.getInstance().suffix;
			UpdateAction updateAction = new UpdateAction( this );
			UnlockAction unlockAction = new UnlockAction( this );
			Game.showDialog( message, new String[]{ Strings.getInstance().okLabel, Strings.getInstance().unlockBySmsLabel }, new Action[]
			{updateAction, unlockAction}, 1 );
			return true;
		}
		catch( Exception e )
		{
			// A missing or non-numeric index 32 ends up here, so no dialog is shown.
			return false;
		}
	}
	
	public void setServerAddress( String address )
	{
		if( address == null )
		{
			return;
		}
		
		settingValues[33] = address;
		saveSettings();
	}
	
	public String getServerAddress()
	{
		return settingValues[33];
	}
	
	/**
	 * Maps "1", "2" and "3" to those numbers and any other value, including null through the
	 * caught exception, to 0.
	 */
	public int getMode()
	{
		try
		{
			if( settingValues[37].equals( "1" ) )
			{
				return 1;
			}
			
			if( settingValues[37].equals( "2" ) )
			{
				return 2;
			}
			else if( !settingValues[37].equals( "3" ) )
			{
				return 0;
			}
			else
			{
				return 3;
			}
		}
		catch( Exception e )
		{
			return 0;
		}
	}
	
	/**
	 * Only the exact string "1" gives 1.
	 */
	public int getStatus()
	{
		try
		{
			if( !settingValues[42].equals( "1" ) )
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}
		catch( Exception e )
		{
			return 0;
		}
	}
	
	/**
	 * A null name is stored as the literal text "null", which getDisplayName also returns for an
	 * empty slot.
	 */
	public void setDisplayName( String name )
	{
		if( name == null )
		{
			settingValues[38] = "null";
		}
		else
		{
			settingValues[38] = name;
		}
		
		saveSettings();
	}
	
	public String getDisplayName()
	{
		if( settingValues[38] != null && settingValues[38].length() != 0 )
		{
			return settingValues[38];
		}
		else
		{
			return "null";
		}
	}
	
	/**
	 * Index 39 keeps the name and index 40 the lowercased current user it belongs to, with "n"
	 * when there is no current user.
	 */
	public void setUserName( String name )
	{
		if( name == null || name.length() == 0 )
		{
			settingValues[39] = "null";
		}
		else
		{
			settingValues[39] = name;
		}
		
		if( Game.userName == null )
		{
			settingValues[40] = "n";
		}
		else
		{
			settingValues[40] = Game.userName.toLowerCase();
		}
		
		saveSettings();
	}
	
	/**
	 * Gives back index 39 only when index 40 matches Game.userName ignoring case, so a name saved
	 * under one user is hidden from another.
	 */
	public String getUserName()
	{
		if( settingValues[39] == null || settingValues[39].length() == 0 || settingValues[39].equals( "null" ) )
		{
			return null;
		}
		else if( settingValues[40] == null || settingValues[40].length() == 0 || settingValues[40].equals( "null" ) )
		{
			return null;
		}
		else if( !settingValues[40].toLowerCase().equals( Game.userName.toLowerCase() ) )
		{
			return null;
		}
		else
		{
			return settingValues[39];
		}
	}
	
	/**
	 * A known user name only gets its login name replaced in place; a new pair goes to the front
	 * and the list is capped at 30, so with 30 pairs the oldest is dropped.
	 */
	public void addRecentPair( String loginName, String userName )
	{
		try
		{
			if( loginName == null || loginName.length() == 0 || userName == null || userName.length() == 0 )
			{
				return;
			}
			
			// the saved pairs are read first, so that the new one joins them
			getRecentPairs();
			
			if( recentPairs == null )
			{
				recentPairs = new HistoryEntry();
				String[] loginNames = new String[]{ loginName };
				String[] userNames = new String[]{ userName };
				recentPairs.setLoginNames( loginNames );
				recentPairs.setUserNames( userNames );
			}
			else
			{
				String[] loginNames = recentPairs.getLoginNames();
				String[] userNames = recentPairs.getUserNames();
				
				if( loginNames == null || userNames == null || loginNames.length == 0 || userNames.length == 0 )
				{
					String[] loginNames2 = new String[]{ loginName };
					String[] userNames2 = new String[]{ userName };
					recentPairs.setLoginNames( loginNames2 );
					recentPairs.setUserNames( userNames2 );
				}
				else
				{
					int i;
					
					for( i = 0; i < userNames.length; i++ )
					{
						if( userNames[i].equals( userName ) )
						{
							loginNames[i] = loginName;
							break;
						}
					}
					
					if( i >= userNames.length )
					{
						int length = loginNames.length + 1;
						if( length > 30 )
							length = 30;
						
						String[] nLoginNames = new String[length];
						String[] nUserNames = new String[length];
						nLoginNames[0] = loginName;
						nUserNames[0] = userName;
						// Copies length - 1 old entries after the new first one; at the cap that
						// is 29, which leaves out the last one.
						System.arraycopy( loginNames, 0, nLoginNames, 1, length - 1 );
						System.arraycopy( userNames, 0, nUserNames, 1, length - 1 );
						recentPairs.setLoginNames( nLoginNames );
						recentPairs.setUserNames( nUserNames );
					}
				}
			}
			
			String data = recentPairs.serialize();
			
			if( data == null || data.length() == 0 )
			{
				data = "null";
			}
			
			settingValues[45] = data;
			saveSettings();
		}
		catch( Throwable exception )
		{
		}
	}
	
	/**
	 * Works on the cached pairs only, and the first pair whose user name matches is removed before
	 * the list is saved.
	 */
	public void removeRecentPair( String userName )
	{
		if( userName == null || userName.length() == 0 )
		{
			return;
		}
		
		try
		{
			if( recentPairs == null )
			{
				return;
			}
			
			String[] userNames = recentPairs.getUserNames();
			String[] loginNames = recentPairs.getLoginNames();
			
			if( userNames == null || userNames.length == 0 )
			{
				return;
			}
			else
			{
				for( int i = 0; i < userNames.length; i++ )
				{
					if( userNames[i].equals( userName ) )
					{
						if( userNames.length == 1 ) // the only entry
						{
							recentPairs.setLoginNames( null );
							recentPairs.setUserNames( null );
						}
						else if( i == 0 )
						{
							String[] nUserNames = new String[userNames.length - 1];
							String[] nLoginNames = new String[userNames.length - 1];
							System.arraycopy( userNames, 1, nUserNames, 0, nUserNames.length );
							System.arraycopy( loginNames, 1, nLoginNames, 0, nLoginNames.length );
							recentPairs.setLoginNames( nLoginNames );
							recentPairs.setUserNames( nUserNames );
						}
						else if( i == userNames.length - 1 )
						{
							String[] nUserNames = new String[userNames.length - 1];
							String[] nLoginNames = new String[userNames.length - 1];
							System.arraycopy( userNames, 0, nUserNames, 0, nUserNames.length );
							System.arraycopy( loginNames, 0, nLoginNames, 0, nLoginNames.length );
							recentPairs.setLoginNames( nLoginNames );
							recentPairs.setUserNames( nUserNames );
						}
						else
						{
							// Removing the middle entry i keeps 0 to i-1 and shifts the rest left;
							// for users x, y, z and i = 1, x stays at 0 and z moves to 1.
							String[] nUserNames = new String[userNames.length - 1];
							String[] nLoginNames = new String[userNames.length - 1];
							System.arraycopy( userNames, 0, nUserNames, 0, i );
							System.arraycopy( loginNames, 0, nLoginNames, 0, i );
							System.arraycopy( userNames, i + 1, nUserNames, i, nUserNames.length - i );
							System.arraycopy( loginNames, i + 1, nLoginNames, i, nLoginNames.length - i );
							recentPairs.setLoginNames( nLoginNames );
							recentPairs.setUserNames( nUserNames );
						}
						
						String data = recentPairs.serialize();
						
						if( data == null || data.length() == 0 )
						{
							data = "null";
						}
						
						settingValues[45] = data;
						saveSettings();
						return;
					}
				}
			}
		}
		catch( Throwable exception )
		{
		}
	}
	
	/**
	 * Index 45 holds login and user names alternately, joined by "|": "a|x|b|y" gives login names
	 * a, b and user names x, y, and an odd count of parts gives null.
	 */
	public HistoryEntry getRecentPairs()
	{
		try
		{
			if( recentPairs != null )
			{
				return recentPairs;
			}
			
			String s = settingValues[45];
			if( s == null || s.length() == 0 || s.equals( "null" ) )
				return null;
			
			String[] split = TextUtil.split( s, "|" );
			if( split == null || split.length <= 0 || split.length % 2 != 0 )
				return null;
			
			recentPairs = new HistoryEntry();
			
			String[] loginNames = new String[split.length >> 1];
			String[] userNames = new String[split.length >> 1];
			
			for( int i = 0; i < loginNames.length; i++ )
			{
				loginNames[i] = split[i * 2];
				userNames[i] = split[i * 2 + 1];
			}
			
			recentPairs.setUserNames( userNames );
			recentPairs.setLoginNames( loginNames );
			return recentPairs;
		}
		catch( Throwable e )
		{
		}
		
		return null;
	}
	
	/**
	 * Clears the cache and stores the literal "null", which getRecentPairs and hasRecentPairs both
	 * treat as no pairs.
	 */
	public void clearRecentPairs()
	{
		try
		{
			recentPairs = null;
			settingValues[45] = "null";
			saveSettings();
		}
		catch( Throwable exception )
		{
		}
	}
	
	/**
	 * Looks only at the stored string in index 45, not at the cached pairs.
	 */
	public boolean hasRecentPairs()
	{
		try
		{
			String s = settingValues[45];
			
			if( s == null || s.length() == 0 || s.equals( "null" ) )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch( Throwable e )
		{
		}
		
		return false;
	}
	
	/**
	 * When enabled, stores "1" followed by index 16, so "abc" there gives "1abc"; when disabled,
	 * just "0".
	 */
	public void setFeatureEnabled( boolean enabled )
	{
		if( enabled )
		{
			settingValues[46] = new StringBuffer( "1" ).append( settingValues[16] ).toString();
		}
		else
		{
			settingValues[46] = "0";
		}
		
		saveSettings();
	}
	
	/**
	 * Saves the current Game.version in the last slot, index 51.
	 */
	public void storeVersion()
	{
		settingValues[51] = String.valueOf( Game.version );
		saveSettings();
	}
}
