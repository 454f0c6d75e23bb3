package unnamed;

/**
 * Holds the information required to display a contact on screen.
 */
public class AccountInfo extends ChatTarget {

    /** Id. */
    public String id;

    /** Alias. */
    public String alias;

    /**
     * Tag found by the last stripEscapes call; null when none was found or the call returned
     * early.
     */
    public MarkupTag currentTag = null;

    /**
     * Second part of statusMsg after TextUtil.split, set by refreshStatus; null when the text had
     * no second part.
     */
    public String parsedAlias = null;

    /** Conference group id. */
    public long confId = 0;

    /** extra number. */
    public long extra = 0;

    public boolean banned = false;

    /** Connection status. */
    protected short status = 0;

    /** Device type. */
    protected short deviceType;

    /** Provider. */
    protected short provider;

    /** Client permission. */
    protected short permission;

    /** Mobile flag of the buddy list (field 62). */
    protected byte mobile;

    /** Id of the offer a chat with this account belongs to. */
    public String referenceId;

    public boolean selected = false;

    public boolean locked = false;

    /**
     * Default constructor.
     */
    public AccountInfo() {
        attachment = null;
        selected = false;
        locked = false;
    }

    /**
     * @return client id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An empty or null alias falls back to id, which may itself be null.
     */
    public String getDisplayName() {
        if (alias != null && alias.length() > 0) {
            return alias;
        } else {
            return id;
        }
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * A non-null name wins over the alias/id fallback.
     */
    public String getName() {
        return name != null ? name : getDisplayName();
    }

    /**
     * Renames the contact: the alias, shown again in the row with the status refreshStatus already stripped.
     */
    public void setDisplayName(String displayName) {
        setAlias(displayName);
        setText(statusMsg != null && statusMsg.length() > 0 ? alias + " - " + statusMsg : alias);
    }

    public void setMobile(byte mobile) {
        this.mobile = mobile;
    }

    /**
     * @return client connection status.
     */
    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    /**
     * @return status message
     */
    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * @return device type
     */
    public short getDeviceType() {
        return deviceType;
    }

    /**
     * Values outside the short range are truncated by the cast.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = (short) deviceType;
    }

    /**
     * @return VIP icon
     */
    public short getVipIcon() {
        return (short) vipLevel;
    }

    public void setVipIcon(short vipIcon) {
        vipLevel = vipIcon;
    }

    /**
     * @return client permission.
     */
    public short getPermission() {
        return permission;
    }

    public void setPermission(short permission) {
        this.permission = permission;
    }

    /**
     * init state according to online status.
     */
    public void refreshStatus() {
        // Device icon depends on provider and status; with provider 0, status 2 and vipLevel above
        // 0 the icon is left as it was.
        if (provider == 0) {
            if (status == 2) {
                if (vipLevel <= 0) {
                    setDeviceIcon(-4);
                }
            } else {
                setDeviceIcon(-5);
            }

        } else {
            if (status == 2) {
                setDeviceIcon(-3);
            } else {
                setDeviceIcon(-2);
            }
        }

        // A ban overrides every other status icon.
        if (banned) {
            statusIcon = -22;
        } else {
            if (provider == 0
                    && deviceType != 0 && status == 2) {
                statusIcon = -19;
            } else {
                statusIcon = -99;
            }
        }

        // 给用来显示的字段赋值
        if (alias != null && alias.length() > 0) {
            // 把别名和签名连起来，作为显示的内容
            statusMsg = stripEscapes(statusMsg);

            // statusMsg is overwritten in place, so a second call splits the already reduced text
            // again.
            String[] result = TextUtil.split(statusMsg);
            if (result != null && result.length > 1) {
                statusMsg = result[0];
                parsedAlias = result[1];
            } else {
                // Cleared here, but the no-alias branch keeps the old value when the split yields
                // one part.
                parsedAlias = null;
            }

            if (statusMsg != null && statusMsg.length() > 0) {
                setText(alias + " - " + statusMsg);
            } else {
                setText(alias);
            }
        } else {
            statusMsg = stripEscapes(statusMsg);

            String[] result = TextUtil.split(statusMsg);
            if (result != null && result.length > 1) {
                statusMsg = result[0];
                parsedAlias = result[1];
            }

            if (statusMsg != null && statusMsg.length() > 0) {
                setText(statusMsg);
            } else {
                // 把id作为显示的内容
                setText(id);
            }
        }

        // The key is always the id, whatever text is shown.
        setKey(id);
    }

    /**
     * @return provider
     */
    public short getProvider() {
        return provider;
    }

    public void setProvider(short provider) {
        this.provider = provider;
    }

    /**
     * Create a string representation of the AccountInfo.
     *
     * @return Returns a string that contains all of the information obtained
     *         from an AccountInfo.
     */
    public String toString() {
        // Null id, alias or status message is left out; the numeric fields always appear.
        String retStr = (id != null ? "[Id]: " + id : "")
                + (alias != null ? "  [Alias]: " + alias : "")
                + (statusMsg != null ? "  [Status Msg]: <" + statusMsg + ">"
                        : "");

        retStr += "  [Status]: " + status + "  [Device Type]: " + deviceType
                + "  [VIP Icon]: " + vipLevel + "  [Permission]: " + permission
                + "  [Conf Id]: " + String.valueOf(confId) + "  [Provider]: "
                + provider;

        return retStr;
    }

    public int getKind() {
        return 1;
    }

    /**
     * check tag data, if exist tag data, strip them and save to currentTag.
     */
    public String stripEscapes(String content) {
        // Reset before the early return, so a call that finds no tags never leaves an old tag.
        currentTag = null;

        tagIcon = -99;

        // Below level 2 or at level 5 the text comes back with any tags still in it.
        if (content == null || content.length() == 0 || vipLevel < 2 || vipLevel == 5) {
            return content;
        }

        String newStr = "";
        // Only the first character, U+001B, is used as the tag marker.
        char tagChar = "\u001b[".charAt(0);

        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (ch != tagChar) {
                // a '#' is dropped unless another character other than the tag char follows it
                if (ch != '#' || i + 1 < content.length() && content.charAt(i + 1) != tagChar) {
                    newStr += content.charAt(i);
                }
                continue;
            }

            // skip tag char immediately after tag begin char
            ++i;
            String tag = "";
            // Collects up to the closing '#', which the for loop's i++ then skips. Example: "ab",
            // ESC, "XY#c" gives "abc" and tag "XY". Without a '#' the tag runs to the end.
            while (i < content.length() && content.charAt(i) != '#') {
                tag += content.charAt(i);
                ++i;
            }
            // With several tags, only the last one ends up in currentTag and tagIcon.
            if (tag.length() > 0) {
                currentTag = new MarkupTag();
                currentTag.parse(tag);

                if (currentTag.type == 1) {
                    if (currentTag.mediaState != '3'
                            && currentTag.mediaState != '5')
                        tagIcon = -14;
                    else
                        tagIcon = -23;
                } else if (currentTag.type == 2)
                    tagIcon = -15;
                else if (currentTag.type == 3)
                    tagIcon = -16;
                else
                    tagIcon = -17;
            } else {
                // An empty tag clears currentTag but leaves tagIcon as an earlier tag set it.
                currentTag = null;
            }

        }

        return newStr;

    }

    public void setSelected(boolean b) {
        selected = b;
    }

}
