package unnamed;

/*
 * One field of a packet: its tag (Ola element id 0..255, or the number of a Yahoo key) and its raw value.
 */
public class PacketField {
    public short tag;
    public byte[] data;
}
