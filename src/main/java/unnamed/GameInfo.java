package unnamed;

/*
 * A game of the server's store (S101): its id, by which it is downloaded, its name, and its row icon.
 */
public class GameInfo {
	private final long id;
	private final String name;
	private final int icon;

	public GameInfo(long id, String name, int icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
