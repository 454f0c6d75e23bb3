package unnamed;

/**
 * A media tag ("ESC tag #" in a text: a photo, sound, video or file on the server), a media or file record,
 * or a plain list row (a contact of a group).
 */
public class MarkupTag extends ChatTarget {

    /** Contact rows of a group list. */
    public String contactKey;

    public String contactId;

    public long numericId;

    public int count;

    public int icon = -99;

    private int status;

    /** Media kind: 1 photo, 2 sound, 3 video, 4 other. */
    public int type;

    /** State character of the media: the first character of the tag. */
    public char mediaState;

    /** Record fields. */
    public long id;

    public String title;

    public String sender;

    public long time;

    public long timestamp;

    public int size;

    public Long serverId;

    public byte state;

    public boolean sending;

    public String text;

    public long length;

    public byte[] data;

    public Object source;

    public void setContactId(String contactId) {
        this.contactId = contactId;
        setKey(contactId);
    }

    public void resetState() {
        count = 0;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets the state of a contact row, drawn as its icon (-8 active, -9 other).
     */
    public void setStatus(int status) {
        this.status = status;
        smileyId = status;
    }

    /**
     * Reads a tag text: its first character is the media state, its second the kind (P photo, S sound, V video).
     */
    public void parse(String tag) {
        name = tag;
        mediaState = tag.charAt(0);
        char kind = tag.length() > 1 ? tag.charAt(1) : ' ';
        if (kind == 'P') {
            type = 1;
        } else if (kind == 'S') {
            type = 2;
        } else if (kind == 'V') {
            type = 3;
        } else {
            type = 4;
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (title != null && title.length() > 1) {
            parse(title);
        }
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
