package unnamed;

/**
 * A group row of a list and its member rows.
 */
public class Category extends ChatTarget {

    /** 0 normal group (cached), 1 group kept on top. */
    int type;

    public boolean expanded;

    public boolean deletable;

    protected ChatTarget[] members;

    public Category() {
    }

    public Category(String name) {
        setName(name);
        setCollapsed(false);
    }

    public int getKind() {
        return 2;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
        displayName = name;
    }

    /**
     * @return the folder of the group's members on the server: the group name
     */
    public String getFolderPath() {
        return getName();
    }

    /**
     * Sets the row icon: -6 open, -7 closed.
     */
    public void setStatus(int icon) {
        smileyId = icon;
    }

    public void setCollapsed(boolean collapsed) {
        expanded = !collapsed;
        setStatus(collapsed ? -7 : -6);
    }

    public ChatTarget[] getMembers() {
        return members;
    }

    public void setMembers(ChatTarget[] members) {
        this.members = members;
    }

    public void addMember(ChatTarget member) {
        int count = members == null ? 0 : members.length;
        ChatTarget[] grown = new ChatTarget[count + 1];
        if (count > 0) {
            System.arraycopy(members, 0, grown, 0, count);
        }
        grown[count] = member;
        members = grown;
    }

    /**
     * Drops the member with this key.
     */
    public void remove(String key) {
        if (members == null) {
            return;
        }
        for (int i = 0; i < members.length; i++) {
            if (key.equals(members[i].getKey())) {
                ChatTarget[] shrunk = new ChatTarget[members.length - 1];
                System.arraycopy(members, 0, shrunk, 0, i);
                System.arraycopy(members, i + 1, shrunk, i, shrunk.length - i);
                members = shrunk;
                return;
            }
        }
    }
}
