package unnamed;

/*
 * A file on the phone could be listed but not read (FileLoader.loadFile).
 */
public class ContentException extends Exception {
	public ContentException(String message) {
		super(message);
	}
}
