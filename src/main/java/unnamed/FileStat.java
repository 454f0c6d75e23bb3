/*
 * Plain record of a file's name, type, size, modification time and flags, with no behaviour.
 */
package unnamed;

/*
 * File stat struct.
 */
public class FileStat {
	public String name;

	public int type;

	public long size;

	public long modified;

	public short flags;
}
