/*
 * Shows a screen where the user writes a short message to one profile and sends a match request
 * for it. onCreate reads that profile from the intent and closes the screen if it is missing, then
 * sets up the remaining-character counter, the scroll handling for the message field and an entry
 * animation on the image. A send tap goes through sendLuckyMessage, which may first show a
 * one-time confirmation dialog, then disables input and enqueues the API call. The callback either
 * finishes the screen with RESULT_OK, opens DiamondMoreLuckyActivity on status 402, or re-enables
 * input and shows an error.
 */
package ca.lorvotro.seeyou.controller.home.lucky;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.BaseActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreLuckyActivity;
import ca.lorvotro.seeyou.controller.home.search.BothMatchActivity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchRequestSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchResponseSerializer;

import com.goseeyou.R;

import org.parceler.Parcels;

public class LuckySendActivity extends BaseActivity {

    /**
     * The counter starts at this value and shows this value minus the current message length, so
     * 10 typed characters display 230. No limit on input is applied in this class.
     */
    private static final int MAX_CHARACTERS = 240;

    @BindView(R.id.imageview_lucky_send)
    ImageView imageView;

    @BindView(R.id.edittext_lucky_send_activity_message)
    EditText editTextMessage;

    @BindView(R.id.textview_lucky_send_activity_characters)
    TextView textViewCharacters;

    @BindView(R.id.button_lucky_send_activity_send)
    Button buttonSend;

    @BindView(R.id.scrollview_lucky_send_activity)
    ScrollView scrollView;

    private ProfileSerializer profileToMatch;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_send);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.lucky_send_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icone_retour_lucky);
        }

        // The profile arrives wrapped by Parceler under this extra key. Without it there is
        // nothing to send to, so the screen closes, and the return skips the rest of the setup.
        profileToMatch = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PROFILE_TO_MATCH"));
        if (profileToMatch == null) {
            finish();
            return;
        }

        // Sets the counter before any typing happens, because the watcher below runs only after
        // the text changes. The count is passed twice: once to pick the plural form and once as
        // the format argument.
        textViewCharacters.setText(getResources().getQuantityString(R.plurals.lucky_send_characters, MAX_CHARACTERS, MAX_CHARACTERS));

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable editable) {
                // Recomputed from the whole text on each change, so pastes and deletions are
                // counted the same way as single keystrokes.
                int charactersRemaining = MAX_CHARACTERS - editable.length();
                textViewCharacters.setText(getResources().getQuantityString(R.plurals.lucky_send_characters, charactersRemaining, charactersRemaining));
            }
        });

        editTextMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (scrollView != null) {
                    // Stops the enclosing ScrollView from taking over drags that start on the
                    // message field, so the field can scroll its own text. Returning false leaves
                    // focus and cursor handling to the EditText.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // The keyframes grow the image from nothing to an overshoot of 1.2, dip to 0.9 and settle
        // at 1.0, all within 500 ms. The Y animator uses identical values so the image scales
        // uniformly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView,"scaleX",0.0f, 0.1f, 0.2f, 0.8f, 1.2f, 1.0f, 0.9f, 1.0f).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView,"scaleY",0.0f, 0.1f, 0.2f, 0.8f, 1.2f, 1.0f, 0.9f, 1.0f).setDuration(500);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleX, scaleY);

        scaleDown.start();

    }

    @OnClick(R.id.button_lucky_send_activity_send)
    void onSendClick() {
        sendLuckyMessage(profileToMatch);
    }

    /**
     * The parameter shadows the field of the same name, so the confirmation dialog re-enters with
     * the same profile.
     */
    private void sendLuckyMessage(final ProfileSerializer profileToMatch){

        // The button is disabled while a request is in flight, because setInputEnabled(false) runs
        // before enqueueing, so this check rejects repeated taps. It also returns when the views
        // have been unbound.
        if (buttonSend == null || !buttonSend.isEnabled()) {
            return;
        }

        final ProfileSerializer profileSender = ProfileCenter.getCurrentProfile();
        if (profileSender == null || profileToMatch == null) {
            return;
        }

        // The first send only asks for confirmation. Accepting records the popup as shown before
        // re-entering, so the second pass skips the dialog instead of looping.
        if (!AppPreferences.isFirstMatchPopupShown()) {
            // The dialog text is the profile's first name followed by the description string. Only
            // the accept action re-enters; if the user dismisses the dialog, nothing is sent.
            showAlertWithAction(getString(R.string.search_fragment_first_match_popup_title), profileToMatch.firstName + " " + getString(R.string.search_fragment_first_match_popup_description), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    AppPreferences.setFirstMatchPopupShown(true);
                    sendLuckyMessage(profileToMatch);
                }
            });
            return;
        }

        showLoadingDialog();
        MatchRequestSerializer matchRequestSerializer = new MatchRequestSerializer();
        matchRequestSerializer.applicantProfileId = profileSender.id;
        matchRequestSerializer.requestedProfileId = profileToMatch.id;
        // Falls back to an empty message when the field is no longer bound.
        matchRequestSerializer.userMessage = editTextMessage == null ? "" : editTextMessage.getText().toString();
        // Disabled before the call is enqueued so that the check at the top of this method blocks
        // a second send until the callback re-enables input.
        setInputEnabled(false);
        ApiCallback<MatchResponseSerializer> callback = new ApiCallback<MatchResponseSerializer>() {
            @Override public void onSuccess(MatchResponseSerializer body, Integer statusCode) {
                dismissLoadingDialog();
                // finish() does not stop this method, so BothMatchActivity is still started after
                // the screen is marked as finishing.
                setResult(RESULT_OK);
                finish();
                // A response carrying a dialog opens BothMatchActivity with the full response and
                // the sender's id. Otherwise the screen just closes.
                if (body.dialog != null) {
                    Intent intent = new Intent(LuckySendActivity.this, BothMatchActivity.class);
                    intent.putExtra("ARGS_MATCH_RESPONSE_SERIALIZER", Parcels.wrap(body));
                    intent.putExtra("ARGS_MY_ID",profileSender.id);
                    startActivity(intent);
                }
            }
            @Override public void onError(String errorMessage, Integer statusCode, ErrorInfo errorInfo) {
                dismissLoadingDialog();

                // A 201 reaching onError is handled like success: RESULT_OK is set and the screen
                // closes, with input left disabled.
                if(statusCode == 201) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Input is re-enabled on every other error so the user can retry.
                    setInputEnabled(true);
                    // Status 402 opens DiamondMoreLuckyActivity instead of showing an error alert,
                    // and this screen stays open underneath it.
                    if(statusCode == 402) {
                        Intent intent = new Intent(LuckySendActivity.this, DiamondMoreLuckyActivity.class);
                        startActivity(intent);
                    } else {
                        showAlert(getString(R.string.general_error), errorMessage);
                    }
                }
            }
        };

        // The requested profile id is passed next to the full request body, and the call runs
        // asynchronously through the callback above.
        ApiClient.getApiService().requestLuckyMatch(matchRequestSerializer.requestedProfileId , matchRequestSerializer).enqueue(callback);
    }

    private void setMessageEnabled(boolean enabled) {
        if (editTextMessage != null) {
            editTextMessage.setEnabled(enabled);
        }
    }

    private void setSendButtonEnabled(boolean enabled) {
        if (buttonSend != null) {
            buttonSend.setEnabled(enabled);
        }
    }

    /**
     * Toggles both together so the message can't be edited while a send is pending. Each helper
     * skips views that are null after unbinding.
     */
    void setInputEnabled(boolean enabled) {
        setSendButtonEnabled(enabled);
        setMessageEnabled(enabled);
    }
}
