package unnamed;

/*
 * A game row of the game store: the game's id and name on the server, by which ReadGameAction opens it.
 */
public class GameItem extends ListItem {
	public long id;

	public GameItem(GameInfo game) {
		id = game.getId();
		name = game.getName();
	}

	// the game as its opened message shows it: "name #id"
	public String getInfo() {
		return name + " #" + id;
	}
}
