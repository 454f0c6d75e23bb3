package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/*
 * The phone's file system (JSR-75): lists its roots and folders as FileItems, reads a file to upload it and writes
 * media into a folder. A refused access comes out as the SecurityException of the file connection.
 */
public class FileLoader {
	// the largest file that is uploaded
	static final int MAX_SIZE = 512000;

	private static FileLoader instance;

	// two folders the phone names itself (JSR-75 system properties); a folder item at one of them shows that name
	String savedUrl;
	String savedName;
	String pendingUrl;
	String pendingName;

	private FileLoader() {
		savedUrl = System.getProperty("fileconn.dir.photos");
		savedName = System.getProperty("fileconn.dir.photos.name");
		pendingUrl = System.getProperty("fileconn.dir.memorycard");
		pendingName = System.getProperty("fileconn.dir.memorycard.name");
	}

	public static FileLoader getInstance() {
		if (instance == null) {
			instance = new FileLoader();
		}
		return instance;
	}

	// the pseudo-folder "file:///" whose children are the roots of the file system
	public FileItem loadRoot() throws IOException {
		FileItem root = new FileItem("file:///", "/", true);
		Vector children = new Vector();
		for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
			children.addElement(new FileItem("file:///" + e.nextElement(), null, true));
		}
		root.children = new FileItem[children.size()];
		children.copyInto(root.children);
		return root;
	}

	// the folder at url (ending with '/') with its entries; name null = taken from the url
	public FileItem openFolder(String url, String name) throws IOException {
		if (url.toLowerCase().equals("file:///")) {
			return loadRoot();
		}
		FileItem folder = new FileItem(url, name, true);
		FileConnection connection = (FileConnection) Connector.open(url, Connector.READ);
		try {
			Vector children = new Vector();
			for (Enumeration e = connection.list(); e.hasMoreElements();) {
				String entry = (String) e.nextElement();
				boolean directory = entry.endsWith("/");
				children.addElement(new FileItem(url + entry, directory ? entry.substring(0, entry.length() - 1) : entry, directory));
			}
			folder.children = new FileItem[children.size()];
			children.copyInto(folder.children);
		} finally {
			connection.close();
		}
		return folder;
	}

	// the whole file; null when it is empty. Too large: CodedException(size); listed but unreadable: ContentException
	public byte[] loadFile(FileItem item) throws ContentException, CodedException, IOException {
		FileConnection connection = (FileConnection) Connector.open(item.getUrl(), Connector.READ);
		try {
			if (!connection.exists()) {
				throw new ContentException(item.getUrl());
			}
			long size = connection.fileSize();
			if (size > MAX_SIZE) {
				throw new CodedException(size);
			}
			if (size <= 0) {
				return null;
			}
			byte[] data = new byte[(int) size];
			InputStream in = null;
			try {
				in = connection.openInputStream();
				int length = 0;
				int n;
				while (length < data.length && (n = in.read(data, length, data.length - length)) > 0) {
					length += n;
				}
				if (length < data.length) {
					throw new ContentException(item.getUrl());
				}
			} catch (IOException e) {
				throw new ContentException(e.getMessage());
			} finally {
				if (in != null) {
					in.close();
				}
			}
			return data;
		} finally {
			connection.close();
		}
	}

	// writes data into the file at url, created or overwritten
	public void saveFile(String url, byte[] data) throws IOException {
		FileConnection connection = (FileConnection) Connector.open(url, Connector.READ_WRITE);
		try {
			if (connection.exists()) {
				connection.truncate(0);
			} else {
				connection.create();
			}
			OutputStream out = connection.openOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} finally {
			connection.close();
		}
	}
}
