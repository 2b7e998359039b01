package ca.lorvotro.seeyou.model.date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a date string with the given pattern into a Date subclass (ApiDate, SimpleDate).
 */
public class DateDeserializer<T extends Date> implements JsonDeserializer<T> {
    private final String pattern;
    private final Class<T> dateClass;

    public DateDeserializer(String pattern, Class<T> dateClass) {
        this.pattern = pattern;
        this.dateClass = dateClass;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        try {
            // Six S are microseconds, which SimpleDateFormat would read as milliseconds: the
            // first three digits are the milliseconds.
            Date parsed = new SimpleDateFormat(pattern.replace("SSSSSS", "SSS"), Locale.US)
                    .parse(json.getAsString().replaceFirst("(\\.\\d{3})\\d{3}", "$1"));
            T date = dateClass.newInstance();
            date.setTime(parsed.getTime());
            return date;
        } catch (ParseException | InstantiationException | IllegalAccessException e) {
            throw new JsonParseException(e);
        }
    }
}
