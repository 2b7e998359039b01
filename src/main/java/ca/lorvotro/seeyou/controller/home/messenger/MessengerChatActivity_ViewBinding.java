/*
 * Connects MessengerChatActivity's eight view fields to the views in the given root and attaches
 * four click handlers through debouncing listeners. The send view is both stored in textViewSend
 * and clickable. The take-picture, delete-image and attachment-text views get handlers only and no
 * activity field. Each clickable view is kept in a private field so that unbind can detach its
 * listener after clearing the activity's references, and unbind throws if called a second time.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.SYMessageDisplayView;

import com.goseeyou.R;

public class MessengerChatActivity_ViewBinding implements Unbinder {
  private MessengerChatActivity target;

  /**
   * This and the next three fields exist only so unbind can reach the clickable views again.
   */
  private View sendView;

  private View takePictureView;

  private View deleteImageView;

  private View attachedTextView;

  public MessengerChatActivity_ViewBinding(final MessengerChatActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_chat_messages, "field 'recyclerView'", RecyclerView.class);
    target.chatEdittext = Utils.findRequiredViewAsType(source, R.id.edittext_chat_activity, "field 'chatEdittext'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_chat_activity, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names both the field and the handler, and appears in the error raised if the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.textview_chat_send, "field 'textViewSend' and method 'onSendButtonClick'");
    target.textViewSend = Utils.castView(view, R.id.textview_chat_send, "field 'textViewSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only onSendButtonClick receives the clicked view; the other three handlers take no
        // arguments.
        target.onSendButtonClick(v);
      }
    });
    target.syMessageDisplayView = Utils.findRequiredViewAsType(source, R.id.symessagedisplayview_message_chat_activity, "field 'syMessageDisplayView'", SYMessageDisplayView.class);
    target.chatActivityContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_chat_activity_container, "field 'chatActivityContainer'", LinearLayout.class);
    target.textIsGhosted = Utils.findRequiredViewAsType(source, R.id.text_view_dialog_is_ghosted, "field 'textIsGhosted'", TextView.class);
    target.attachementImageLayout = Utils.findRequiredViewAsType(source, R.id.attachement_image_layout, "field 'attachementImageLayout'", LinearLayout.class);
    // This view is found for its click handler only and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.imageview_activity_message_chat_take_picture, "method 'onTakePictureClick'");
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePictureClick();
      }
    });
    // Same pattern as the take-picture view: the view gets a handler but no field.
    view = Utils.findRequiredView(source, R.id.attachement_image_delete_chat_activity, "method 'deleteImageClicked'");
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteImageClicked();
      }
    });
    // Tapping the attachment text calls showImageAttached; like the two views above, it is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.attachement_text_chat_activity, "method 'showImageAttached'");
    attachedTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showImageAttached();
      }
    });
  }

  @Override
  public void unbind() {
    MessengerChatActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.chatEdittext = null;
    target.swipeRefreshLayout = null;
    target.textViewSend = null;
    target.syMessageDisplayView = null;
    target.chatActivityContainer = null;
    target.textIsGhosted = null;
    target.attachementImageLayout = null;

    // Each listener is detached before its view reference is dropped; otherwise the listeners
    // would keep referencing the activity through the views.
    sendView.setOnClickListener(null);
    sendView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    attachedTextView.setOnClickListener(null);
    attachedTextView = null;
  }
}
