package ca.lorvotro.seeyou.center;

/**
 * Posted on log in (true) and log out (false).
 */
public class FlagHolder {
    private final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
