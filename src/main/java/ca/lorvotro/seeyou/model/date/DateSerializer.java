package ca.lorvotro.seeyou.model.date;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a Date subclass (ApiDate, SimpleDate) as a string with the given pattern.
 */
public class DateSerializer<T extends Date> implements JsonSerializer<T> {
    private final String pattern;

    public DateSerializer(String pattern, Class<T> dateClass) {
        this.pattern = pattern;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) return JsonNull.INSTANCE;
        // Six S are microseconds: the milliseconds and three zeros.
        return new JsonPrimitive(new SimpleDateFormat(pattern.replace("SSSSSS", "SSS'000'"), Locale.US).format(src));
    }
}
