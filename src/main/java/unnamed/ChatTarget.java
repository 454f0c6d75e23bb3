package unnamed;

/**
 * A row of a list (plain row, contact or group): the texts and icons TreeView draws for it.
 */
public class ChatTarget {

    /** Lookup key (contact id, group id, record key). */
    public String key;

    /** Raw name. */
    public String name;

    /** Row text. */
    public String displayName;

    /** Second line of the selected row. */
    public String statusMsg;

    /** Hint line (price, member count), shown instead of statusMsg when read is set. */
    public String detail;

    public boolean read;

    /** Check box state in check mode. */
    public boolean checked;

    /** Row icon. */
    public int smileyId = -99;

    /** Presence icon and its offset. */
    public int deviceIcon = -99;

    public int deviceOffsetX;

    public int deviceOffsetY;

    /** Badge: -22 banned, -19 mobile, -99 none. */
    public int statusIcon = -99;

    /** VIP level, which is also the id of its icon when above 0. */
    public int vipLevel;

    /** Icon of the media tag in the status message. */
    public int tagIcon = -99;

    public Object attachment;

    /**
     * @return 0 plain row, 1 contact, 2 group
     */
    public int getKind() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name != null ? name : displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return displayName;
    }

    public void setText(String text) {
        displayName = text;
    }

    public String getDisplayName() {
        return getName();
    }

    public void setDisplayName(String displayName) {
        setName(displayName);
    }

    public void setDeviceIcon(int icon) {
        deviceIcon = icon;
    }
}
