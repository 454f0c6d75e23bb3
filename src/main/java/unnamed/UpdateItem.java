package unnamed;

/*
 * A row of the game store whose game is on the phone in an older version: MainCommandAction asks the server for the
 * newer one from this version on (GameStoreScreen.resumeItem).
 */
public class UpdateItem extends ListItem {
	/**
	 * The version on the phone; the request asks for what is newer than it.
	 */
	public String version;

	public String getVersion() {
		return version;
	}
}
