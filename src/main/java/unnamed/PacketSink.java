package unnamed;

/*
 * What a packet writer sends ahead of each frame, and how it is closed.
 */
interface PacketSink {
    // marker of an Ola frame, after the byte 4
    byte[] frameHeader = { 'O', 'L', 'A', 3 };
    // first bytes of a Yahoo (YMSG) frame, then the protocol version (2 bytes) and the vendor id (2 bytes)
    byte[] shortHeader = { 'Y', 'M', 'S', 'G' };
    byte[] tailHeader = { 0, 15, 0, 0 };

    void close();
}
