/*
 * Connects LuckySendActivity's fields to the views in the given root by id and routes clicks on
 * the send button to onSendClick. unbind clears those fields and detaches the listener, and it may
 * be called only once.
 */
package ca.lorvotro.seeyou.controller.home.lucky;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class LuckySendActivity_ViewBinding implements Unbinder {
  private LuckySendActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View sendView;

  public LuckySendActivity_ViewBinding(final LuckySendActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_lucky_send_activity, "field 'scrollView'", ScrollView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_lucky_send, "field 'imageView'", ImageView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.edittext_lucky_send_activity_message, "field 'editTextMessage'", EditText.class);
    target.textViewCharacters = Utils.findRequiredViewAsType(source, R.id.textview_lucky_send_activity_characters, "field 'textViewCharacters'", TextView.class);
    // The send button is looked up once and used twice: cast into the buttonSend field, and given
    // the click listener. The description string names both uses for the error raised if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.button_lucky_send_activity_send, "field 'buttonSend' and method 'onSendClick'");
    target.buttonSend = Utils.castView(view, R.id.button_lucky_send_activity_send, "field 'buttonSend'", Button.class);
    sendView = view;
    // The debouncing listener suppresses rapid repeat clicks. This adds to the enabled-state check
    // in sendLuckyMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    LuckySendActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.imageView = null;
    target.editTextMessage = null;
    target.textViewCharacters = null;
    target.buttonSend = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
