package ca.lorvotro.seeyou.center.billing.util;

/**
 * The outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class PurchaseError {
    public static final int OK = 0;

    private final int response;
    private final String message;

    public PurchaseError(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
