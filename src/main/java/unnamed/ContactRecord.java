/*
 * Plain data holder pairing a name and numeric id with an array of FileStat entries.
 */
package unnamed;

public class ContactRecord
{
    public String name;

    public long id;

    public FileStat[] contacts;
}
