/*
 * Callback that receives a single boolean outcome; Widget stores one as its listener.
 */
package unnamed;

public interface BoolCallback {
    void onChoice(boolean result);
}
