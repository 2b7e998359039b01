package ca.lorvotro.seeyou.model.date;

import java.util.Date;

/**
 * A calendar day, written yyyy-MM-dd by the API (a birthday).
 */
public class SimpleDate extends Date {

    public SimpleDate() {
        super();
    }
}
