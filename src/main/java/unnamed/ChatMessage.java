/*
 * Holds one chat message as a plain bean: sender, receiver, text, an optional media id, parsed
 * attachment actions, a type byte and a server id. PacketReceiver fills it from incoming packets
 * and hands it to its listener; nothing here validates what is stored, and the attachment array is
 * kept by reference.
 */
package unnamed;

public class ChatMessage {
    /**
     * Milliseconds when filled by PacketReceiver, which multiplies the packet's seconds by 1000.
     */
    private long time;
    private String senderId;
    private String receiverId;
    private String message;
    private String mediaId;
    /**
     * The getter returns this same array, so callers share it.
     */
    private Action2[] attachments;
    private byte type = 0;
    private long serverId;

    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Gives a one-line debug form; attachments, type and server id are left out, and null fields
     * print as the text null.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[Sender Id]: ");
        stringBuffer.append(this.senderId);
        stringBuffer.append(" [Receiver Id]: ");
        stringBuffer.append(this.receiverId);
        stringBuffer.append(" [Message]: ");
        stringBuffer.append(this.message);
        stringBuffer.append(" [Media Id]: ");
        stringBuffer.append(this.mediaId);
        stringBuffer.append(" [Time]: ");
        stringBuffer.append(this.time);
        return stringBuffer.toString();
    }

    public Action2[] getAttachments() {
        return this.attachments;
    }

    public void setAttachments(Action2[] attachments) {
        this.attachments = attachments;
    }

    public long getServerId() {
        return this.serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
