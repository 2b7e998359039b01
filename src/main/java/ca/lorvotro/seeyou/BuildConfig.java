package ca.lorvotro.seeyou;

/**
 * Build constants. The Android Gradle plugin would generate this class; the Maven build keeps it by hand.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
