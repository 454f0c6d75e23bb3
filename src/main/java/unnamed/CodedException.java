package unnamed;

public class CodedException extends Exception {
    private long code;
    public CodedException(final long code) {
        this.code = code;
    }
    public long getCode() {
        return code;
    }
}
