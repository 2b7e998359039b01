/*
 * Tracks one profile display for a server report. startNextRecording sets the profile id and
 * stamps the start, setInteraction records a user interaction, and endRecording stamps the end.
 * getTimeRecording converts the two stamps into whole seconds. isRecording reports whether a
 * profile id is set, and resetValues clears all four fields.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import ca.lorvotro.seeyou.model.date.ApiDate;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NotifyServerViewerSerializer {

    @SerializedName("watched_profile_id")
    public Integer watchedProfileId;

    @SerializedName("start_display_time")
    public ApiDate startDisplayTime;

    @SerializedName("interaction")
    public Boolean interaction;

    @SerializedName("end_display_time")
    public ApiDate endDisplayTime;

    public NotifyServerViewerSerializer() {
    }

    public void startNextRecording(int profileId) {
        watchedProfileId = profileId;
        // Each new recording starts with interaction set to false, so an earlier true value does
        // not carry over.
        interaction = false;
        // The existing start ApiDate is reused. endDisplayTime is left untouched, so endRecording
        // must run before getTimeRecording to measure this recording.
        if (startDisplayTime == null)
            startDisplayTime = new ApiDate();
        startDisplayTime.setTime(Calendar.getInstance().getTimeInMillis());
    }

    public void setInteraction(boolean interaction) {
        this.interaction = interaction;
    }

    public void endRecording() {
        if (endDisplayTime == null)
            endDisplayTime = new ApiDate();
        endDisplayTime.setTime(Calendar.getInstance().getTimeInMillis());
    }

    public int getTimeRecording() {
        int numberOfSeconds = 0;

        if (startDisplayTime != null && endDisplayTime != null) {
            // Integer division truncates: a start of 1000 and an end of 4500 give 3500 / 1000 = 3.
            // If either time is null, the result stays 0.
            numberOfSeconds = (int) (endDisplayTime.getTime() - startDisplayTime.getTime()) / 1000;
        }

        return numberOfSeconds;
    }

    public boolean isRecording() {
        // Only watchedProfileId decides this, and only resetValues sets it back to null.
        return watchedProfileId != null;
    }

    public void resetValues() {
        watchedProfileId = null;
        startDisplayTime = null;
        endDisplayTime = null;
        interaction = null;
    }
}
