// Stand-in for AwesomeValidation: each field must match its whole pattern; validate() sets the given
// message as the error of each field that does not, and clears it on the others.
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText field, String regex, String errorMessage) {
        addValidation(field, Pattern.compile(regex), errorMessage);
    }

    public void addValidation(EditText field, Pattern pattern, String errorMessage) {
        fields.add(field);
        patterns.add(pattern);
        messages.add(errorMessage);
    }

    /** True when every field matches. */
    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            boolean matches = patterns.get(i).matcher(fields.get(i).getText()).matches();
            fields.get(i).setError(matches ? null : messages.get(i));
            valid &= matches;
        }
        return valid;
    }
}
