package unnamed;

/**
 * An offer (a service or room the server lists): a group row whose members are the accounts in it.
 */
public class Offer extends Category {

    private long id;

    /** State sent with the offer (field 107). */
    public byte state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        setKey(String.valueOf(id));
    }

    public void setDescription(String description) {
        statusMsg = description;
    }

    // 2: the room is entered with a password, which its row tells
    public void setState(byte state) {
        this.state = state;
        displayName = state == 2 ? name + " (" + Strings.getInstance().lockedText() + ")" : name;
    }
}
