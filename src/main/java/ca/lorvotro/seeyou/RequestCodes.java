package ca.lorvotro.seeyou;

/**
 * The sex-orientation codes that ProfileSerializer gives a light profile.
 */
public final class RequestCodes {
    public static final int requestCodeFirst = 1;
    public static final int requestCodeSecond = 2;
    public static final int requestCodeThird = 3;
    public static final int requestCodeFourth = 4;

    private RequestCodes() {
    }
}
