package unnamed;

/*
 * The user a list screen's menu acts on (its name and numeric id), and the state of a profile request sent to a
 * phone number (ConfirmInputAction).
 */
public class ProfileState {
	public static String name;
	public static long id;
	// a profile request is under way, or its answer is in
	public static boolean pending;
	public static boolean loaded;
	// 4: the request is sent
	public static int state;
	// whose profile, and the request flags
	public static String target;
	public static int options;
}
