package ca.lorvotro.seeyou.center;

/**
 * Carries a text on the event bus: the code of a server connection error.
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
