package unnamed;

/*
 * A received packet: its type (Ola) or service and status (Yahoo), and its fields in the order they came.
 * Lookups are by position: "after" and "before" are exclusive, a negative "before" means to the end,
 * and a missing field gives -1, null or the default.
 */
public class Packet {
    public int type;
    public int service;
    public long status;
    public PacketField[] fields = new PacketField[0];

    public Packet() {
    }

    public byte[] getBytes(short tag) {
        return getBytesAt(findNext(tag, -1));
    }

    public String getString(short tag) {
        return getStringAt(findNext(tag, -1));
    }

    public int getCount(short tag) {
        return getCountBetween(tag, -1, -1);
    }

    public int getCountBetween(short tag, int after, int before) {
        int count = 0;
        for (int i = findBetween(tag, after, before); i >= 0; i = findBetween(tag, i, before)) {
            count++;
        }
        return count;
    }

    public int findFirst(short tag, int from) {
        return findBetween(tag, from - 1, -1);
    }

    public int findNext(short tag, int after) {
        return findBetween(tag, after, -1);
    }

    public int findBetween(short tag, int after, int before) {
        int end = fields.length;
        if (before >= 0 && before < end) {
            end = before;
        }
        for (int i = Math.max(after + 1, 0); i < end; i++) {
            if (fields[i].tag == tag) {
                return i;
            }
        }
        return -1;
    }

    public byte[] getBytesAt(int index) {
        if (index < 0) {
            return null;
        }
        return fields[index].data;
    }

    public String getStringAt(int index) {
        byte[] data = getBytesAt(index);
        if (data == null) {
            return null;
        }
        return TextUtil.toText(data);
    }

    public byte getByteAt(int index, short def) {
        byte[] data = getBytesAt(index);
        if (data == null || data.length == 0) {
            return (byte) def;
        }
        return data[0];
    }

    public int getIntAt(int index, int def) {
        byte[] data = getBytesAt(index);
        if (data == null) {
            return def;
        }
        return ByteUtil.toInt(data);
    }

    public long getLongAt(int index, long def) {
        byte[] data = getBytesAt(index);
        if (data == null) {
            return def;
        }
        return ByteUtil.toLong(data);
    }

    public String getStringBetween(short tag, int after, int before) {
        return getStringAt(findBetween(tag, after, before));
    }

    public byte getByteBetween(short tag, int after, int before, short def) {
        return getByteAt(findBetween(tag, after, before), def);
    }

    public int getIntBetween(short tag, int after, int before, int def) {
        return getIntAt(findBetween(tag, after, before), def);
    }

    public long getLongBetween(short tag, int after, int before, long def) {
        return getLongAt(findBetween(tag, after, before), def);
    }

    // replaces the first field with this tag, or puts a new one in front of all the others
    public void setBytes(short tag, byte[] data) {
        int index = findNext(tag, -1);
        if (index >= 0) {
            fields[index].data = data;
            return;
        }
        PacketField field = new PacketField();
        field.tag = tag;
        field.data = data;
        PacketField[] grown = new PacketField[fields.length + 1];
        grown[0] = field;
        System.arraycopy(fields, 0, grown, 1, fields.length);
        fields = grown;
    }

    // Yahoo keys are decimal numbers kept as tags
    public String getValue(String key) {
        return getString(Short.parseShort(key));
    }

    public int count(String key) {
        return getCount(Short.parseShort(key));
    }

    public int count(String key, int after, int before) {
        return getCountBetween(Short.parseShort(key), after, before);
    }

    public int indexOf(String key, int from) {
        return findFirst(Short.parseShort(key), from);
    }

    public int nextIndexOf(String key, int after) {
        return findNext(Short.parseShort(key), after);
    }

    public int nextIndexOf(String key, int after, int before) {
        return findBetween(Short.parseShort(key), after, before);
    }

    // adds the fields of a later part of the same list
    public void append(Packet other) {
        PacketField[] joined = new PacketField[fields.length + other.fields.length];
        System.arraycopy(fields, 0, joined, 0, fields.length);
        System.arraycopy(other.fields, 0, joined, fields.length, other.fields.length);
        fields = joined;
    }
}
