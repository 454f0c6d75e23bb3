package unnamed;

/*
 * The game asked for last from a game list (ReadGameAction): shown when its file arrives (S115).
 */
public class CurrentGame {
	public static String name;
	public static long id;
	public static String info;
}
