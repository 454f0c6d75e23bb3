package unnamed;

/**
 * An option of a poll or choice list (S35): its id, name, votes and the actions it carries.
 */
public class PollOption {

    byte kind;

    byte votes;

    String name;

    String id;

    Action2[] actions;

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setVotes(byte votes) {
        this.votes = votes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActions(Action2[] actions) {
        this.actions = actions;
    }
}
