/*
 * Node of a file tree built from a URL. When no name is given, a directory whose URL matches
 * FileLoader's saved or pending URL takes that name; otherwise the last path piece is used. File
 * names are then sorted into a kind by extension. getParentUrl walks the URL back to the previous
 * slash to reach the enclosing directory.
 */
package unnamed;

/*
 * File tree item (directory or file).
 */
public class FileItem {
	String name;

	boolean directory;

	/**
	 * Stays 0 unless the extension matches case-insensitively: 1 for jpg, jpeg, png, gif or bmp, 2
	 * for 3gp, mp4 or avi, 3 for amr, wav or mp3.
	 */
	short kind = 0;

	String url;

	FileItem[] children;

	public FileItem(String url, String name, boolean directory) {
		this.url = url;
		this.name = name;
		this.directory = directory;
		// A given name is kept. Pending is checked after saved, so pending wins when both URLs
		// match.
		if (name == null && url != null) {
			if (FileLoader.getInstance().savedUrl != null && directory && url.equals(FileLoader.getInstance().savedUrl)) {
				this.name = FileLoader.getInstance().savedName;
			}

			if (FileLoader.getInstance().pendingUrl != null && directory && url.equals(FileLoader.getInstance().pendingUrl)) {
				this.name = FileLoader.getInstance().pendingName;
			}

			if (this.name == null) {
				String[] parts = TextUtil.split(directory ? url.substring(0, url.length() - 1) : url, "/");
				if (parts != null && parts.length > 0) {
					this.name = parts[parts.length - 1];
				} else {
					this.name = url;
				}
			}
		}

		if (!directory) {
			// Only names with at least one dot are classified, by the text after the last dot.
			String[] parts = TextUtil.split(this.name, ".");
			if (parts != null && parts.length > 1) {
				if (!parts[parts.length - 1].toLowerCase().equals("jpg") && !parts[parts.length - 1].toLowerCase().equals("jpeg")
						&& !parts[parts.length - 1].toLowerCase().equals("png") && !parts[parts.length - 1].toLowerCase().equals("gif")
						&& !parts[parts.length - 1].toLowerCase().equals("bmp")) {
					if (parts[parts.length - 1].toLowerCase().equals("amr") || parts[parts.length - 1].toLowerCase().equals("wav")
							|| parts[parts.length - 1].toLowerCase().equals("mp3")) {
						kind = 3;
					} else if (parts[parts.length - 1].toLowerCase().equals("3gp") || parts[parts.length - 1].toLowerCase().equals("mp4")
							|| parts[parts.length - 1].toLowerCase().equals("avi")) {
						kind = 2;
					}
				} else {
					kind = 1;
				}
			}
		}

	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public boolean isDirectory() {
		return directory;
	}

	public short getKind() {
		return kind;
	}

	/**
	 * A null url throws inside the try and yields false.
	 */
	public boolean isRootUrl() {
		try {
			return url.toLowerCase().equals("file:///");
		} catch (Throwable e) {
			return false;
		}
	}

	public String getParentUrl() {
		if (url == null) {
			return null;
		} else {
			int pos = url.length() - 1;
			if (directory) {
				--pos;
			}

			while (pos >= 0) {
				if (url.charAt(pos) == '/') {
					return url.substring(0, pos + 1);
				}

				--pos;
			}

			return null;
		}
	}

	public FileItem[] getChildren() {
		return children;
	}
}
