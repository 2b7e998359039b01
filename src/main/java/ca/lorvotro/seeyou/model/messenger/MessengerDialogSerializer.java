package ca.lorvotro.seeyou.model.messenger;

import ca.lorvotro.seeyou.model.date.ApiDate;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

/**
 * Gson model of a messenger dialog: its chat id, the interlocutor and the last activity.
 */
public class MessengerDialogSerializer {

    @SerializedName("quickblox_id")
    public String quickbloxId;

    @SerializedName("interlocutor")
    public MessengerInterlocutorSerializer interlocutor;

    @SerializedName("is_ghosted")
    public boolean isGhosted;

    @SerializedName("updated")
    public ApiDate updated;

    @SerializedName("last_message")
    public String lastMessage;

    @SerializedName("has_unread_message")
    public Boolean hasUnreadMessage;

    /**
     * The hour for an update made today, the day and month otherwise. Requires a non-null updated.
     */
    public String getDisplayUpateDate() {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(updated);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        DateFormat format = new SimpleDateFormat(today ? "HH:mm" : "dd/MM", Locale.CANADA_FRENCH);
        return format.format(updated);
    }

    /**
     * Most recent first; dialogs without a date go last.
     */
    public static class UpdateDateComparator implements Comparator<MessengerDialogSerializer> {
        @Override
        public int compare(MessengerDialogSerializer first, MessengerDialogSerializer second) {
            if (first.updated == null) return second.updated == null ? 0 : 1;
            if (second.updated == null) return -1;
            return second.updated.compareTo(first.updated);
        }
    }
}
