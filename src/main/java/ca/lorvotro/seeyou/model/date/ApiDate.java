package ca.lorvotro.seeyou.model.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time as the API writes it: yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ, where the six S are
 * microseconds.
 */
public class ApiDate extends Date {
    public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";

    public ApiDate() {
        super();
    }

    public static String format(Date date) {
        return new SimpleDateFormat(PATTERN.replace("SSSSSS", "SSS'000'"), Locale.US).format(date);
    }
}
