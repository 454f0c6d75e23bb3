package unnamed;

/**
 * A saved game the server lists: against whom, how long, at which level (S100), or by name and time (S101).
 */
public class SavedGame {

    String opponent;

    long duration;

    int level;

    String name;

    long time;

    public void setOpponent(String opponent) {
        this.opponent = opponent;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
