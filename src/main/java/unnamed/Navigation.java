package unnamed;

/*
 * Where the user was when a game was opened from a list (ReadGameAction): the title of the list's group.
 */
public class Navigation {
	public static String tabTitle;
}
