package unnamed;

public class ContactRecord
{
    public String name;

    public long timestamp;

    public FileStat[] items;
}
