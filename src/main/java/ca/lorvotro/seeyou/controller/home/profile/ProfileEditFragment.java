/*
 * Holds a profile being edited as two objects: currentProfile is the last accepted state, and
 * modifiedProfile is a separate copy that the subclass edits. Edits are saved either locally or
 * through ProfileCenter.updateProfile, depending on updateMode. setCurrentProfile replaces both
 * objects and then calls the subclass hook onProfileUpdated. When updateMode is 1, submitProfile
 * checks required fields and then runs saveProfile with updateMode switched to 0 for that one
 * call. A send's result reaches OnSaveListener, and the two profiles and updateMode survive
 * recreation through onSaveInstanceState and restoreState, which use the same bundle keys.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.os.Bundle;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.date.DateDeserializer;
import ca.lorvotro.seeyou.model.date.DateSerializer;
import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.goseeyou.R;

import org.parceler.Parcels;

public abstract class ProfileEditFragment extends BaseFragment {

    // Profile States
    protected ProfileSerializer modifiedProfile;
    /**
     * Last accepted profile. setCurrentProfile makes modifiedProfile a separate deep copy of it,
     * so edits leave this object untouched until a successful send replaces it.
     */
    protected ProfileSerializer currentProfile;
    /**
     * Read by isProfileComplete; setCurrentProfile sets it back to false each time it runs.
     */
    protected boolean profileLoaded = false;

    // Save Parameters
    protected int updateMode;
    protected String title;

    // 0: restore the current profile when saving fails
    protected int failureMode = 0;

    /**
     * Receives the result of a send. initialize replaces it with one that finishes the activity,
     * and saves made with updateMode 1 never call it.
     */
    protected OnSaveListener listener;

    public interface OnSaveListener {
        void onComplete(boolean isSuccess);
    }

    /**
     * True only when profileLoaded is set and modifiedProfile's firstName and profileDescription
     * both differ from the empty string; a null modifiedProfile makes it false.
     */
    public boolean isProfileComplete() {
        boolean hasFirstName = modifiedProfile != null && !"".equals(modifiedProfile.firstName);
        boolean hasDescription = modifiedProfile != null && !"".equals(modifiedProfile.profileDescription);
        return profileLoaded && hasFirstName && hasDescription;
    }

    /**
     * Returns false for a null array or any null element, and true when called with no arguments;
     * for example, allNonNull(a, null) is false.
     */
    protected boolean allNonNull(Object... ary) {
        if (ary == null) {
            return false;
        }
        for (Object o : ary) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones restoreState reads. failureMode, title and the listener
        // are not stored, so a recreated fragment has failureMode 0 and no listener unless they
        // are set again.
        outState.putParcelable("SAVED_CURRENT_PROFILE", Parcels.wrap(currentProfile));
        outState.putParcelable("SAVED_MODIFIED_PROFILE", Parcels.wrap(modifiedProfile));
        outState.putInt("SAVED_UPDATE_MODE", updateMode);
    }

    /**
     * Deep copies a profile by writing it to JSON and reading it back with a new Gson, so the
     * result shares no objects with the input. SimpleDate and ApiDate each get a serializer and a
     * deserializer with the same pattern, so fromJson parses the text that toJson wrote.
     */
    protected ProfileSerializer copyProfile(ProfileSerializer profile){
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
                .registerTypeAdapter(SimpleDate.class, new DateDeserializer<>("yyyy-MM-dd", SimpleDate.class))
                .registerTypeAdapter(ApiDate.class, new DateDeserializer<>("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", ApiDate.class))
                .registerTypeAdapter(SimpleDate.class, new DateSerializer<>("yyyy-MM-dd", SimpleDate.class))
                .registerTypeAdapter(ApiDate.class, new DateSerializer<>("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", ApiDate.class))
                .create();
        return gson.fromJson(gson.toJson(profile), ProfileSerializer.class);
    }
    public ProfileSerializer getCurrentProfile(){
        return currentProfile;
    }
    public void saveProfile() {
        showLoadingDialog();
        // Mode 1: apply the edits locally without sending them
        if (updateMode == 1) {
            // The copy is taken first because setCurrentProfile below overwrites currentProfile
            // with the edited object.
            ProfileSerializer cachedProfile = copyProfile(currentProfile);
            // Makes the edits the new baseline: modifiedProfile becomes a fresh copy of them, and
            // onProfileUpdated runs.
            setCurrentProfile(modifiedProfile);
            // Puts the pre-edit profile back, so currentProfile keeps the state from before these
            // edits while modifiedProfile carries them. The listener is not called in this branch.
            currentProfile = cachedProfile;
            dismissLoadingDialog();
        }
        else {
            ProfileCenter.updateProfile(modifiedProfile, new ApiCallback<ProfileSerializer>() {
                @Override
                public void onSuccess(ProfileSerializer data, Integer statusCode) {
                    dismissLoadingDialog();
                    // The profile passed to the callback, not modifiedProfile, becomes the new
                    // baseline.
                    setCurrentProfile(data);
                    if (listener != null) {
                        listener.onComplete(true);
                    }
                }

                @Override
                public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo dictionary) {
                    dismissLoadingDialog();
                    // The fragment may be detached by the time the callback runs, and getString
                    // needs an attached context.
                    if (getContext() != null) {
                        showAlert(getString(R.string.general_error), errorMessage);
                    }
                    if (failureMode == 0) {
                        // Resets modifiedProfile to a copy of the unchanged currentProfile,
                        // discarding the edits; with any other failureMode the edits stay in
                        // place.
                        setCurrentProfile(currentProfile);
                    }
                    if (listener != null) {
                        listener.onComplete(false);
                    }

                }
            });
        }
    }

    /**
     * requestMode only filters calls: values other than 0 or 1 return at once, and it is not used
     * further. updateMode 0 saves directly, updateMode 1 validates first, and any other updateMode
     * does nothing.
     */
    public void submitProfile(int requestMode) {
        if (requestMode != 0 && requestMode != 1) {
            return;
        }
        if (updateMode == 0) {
            saveProfile();
            return;
        }

        if (updateMode == 1) {
            // Profiles of type 10000 must have all required fields filled in
            if (modifiedProfile.type == 10000) {
                // The checks run in order and stop at the first failure with its own alert, so one
                // problem is shown per submit; for example, a missing birthday is reported even
                // when the description is also blank.
                if (modifiedProfile.birthday == null) {
                    showAlert(getString(R.string.general_oups), getString(R.string.profile_info_birthday_error));
                    return;
                }
                // A description made only of spaces counts as missing once trimmed.
                if (modifiedProfile.profileDescription == null ||
                    modifiedProfile.profileDescription.trim().equals("")) {
                    showAlert(getString(R.string.general_oups), getString(R.string.profile_info_description_error));
                    return;
                }
                if (modifiedProfile.sex == null ||
                    modifiedProfile.sex == 10000) {
                    showAlert(getString(R.string.general_oups), getString(R.string.profile_info_gender_error));
                    return;
                }
                // lookForSex passes if it contains at least one of 30000 or 20000; a list holding
                // only other values fails.
                if (modifiedProfile.lookForSex == null || (
                    !modifiedProfile.lookForSex.contains(30000) &&
                    !modifiedProfile.lookForSex.contains(20000))) {
                    showAlert(getString(R.string.general_oups), getString(R.string.profile_info_gender_interest_error));
                    return;
                }
                if (modifiedProfile.scheduleType != 20000 &&
                    modifiedProfile.scheduleType != 30000) {
                    showAlert(getString(R.string.general_oups), getString(R.string.profile_info_schedule_error));
                    return;
                }
            }
            // saveProfile branches on updateMode, so it is set to 0 for this one call, which sends
            // the request instead of applying the edits locally, and is then restored.
            updateMode = 0;
            saveProfile();
            updateMode = 1;
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState. A null bundle leaves every field as it is,
     * and a missing mode defaults to 0.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        currentProfile = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_CURRENT_PROFILE"));
        modifiedProfile = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_MODIFIED_PROFILE"));
        updateMode = savedInstanceState.getInt("SAVED_UPDATE_MODE", 0);
    }

    /**
     * Replaces any listener set earlier with one that finishes the host activity after a
     * successful send, then saves at once. With updateMode 1 the save is local and that listener
     * does not run.
     */
    public void initialize() {
        listener = new OnSaveListener() {
            @Override
            public void onComplete(boolean isSuccess) {
                if (isSuccess && getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        saveProfile();
    }

    public void setFailureMode(int failureMode) {
        this.failureMode = failureMode;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    /**
     * A null profile is replaced by an empty ProfileSerializer, so neither field is null
     * afterwards. modifiedProfile becomes a deep copy before onProfileUpdated runs, so the hook
     * sees the new pair. profileLoaded is then left false, which makes isProfileComplete false.
     */
    public void setCurrentProfile(ProfileSerializer profile) {
        if (profile == null) {
            profile = new ProfileSerializer();
        }
        currentProfile = profile;
        modifiedProfile = copyProfile(currentProfile);
        onProfileUpdated();
        profileLoaded = false;
    }

    public void setUpdateMode(int mode) {
        updateMode = mode;
    }

    /**
     * Called each time setCurrentProfile has replaced both profiles, so subclasses can refresh
     * what they show.
     */
    protected abstract void onProfileUpdated();
}
