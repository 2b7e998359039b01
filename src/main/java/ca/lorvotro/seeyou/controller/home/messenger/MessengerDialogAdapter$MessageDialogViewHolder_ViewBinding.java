/*
 * Fills MessageDialogViewHolder's six view fields from one list row and loads the placeholder
 * drawable from that row's context. No click listeners are attached here. unbind only nulls the
 * view fields and leaves the drawable set.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class MessengerDialogAdapter$MessageDialogViewHolder_ViewBinding implements Unbinder {
  private MessengerDialogAdapter.MessageDialogViewHolder target;

  public MessengerDialogAdapter$MessageDialogViewHolder_ViewBinding(MessengerDialogAdapter.MessageDialogViewHolder target,
      View source) {
    this.target = target;

    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.imageview_messager_dialog_list_view_arrow, "field 'arrowImageView'", ImageView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.imageview_messager_dialog_list_view_profile, "field 'profileImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.textview_messager_dialog_list_view_name, "field 'nameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textview_messager_dialog_list_view_time, "field 'timeTextView'", TextView.class);
    target.lastMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_messenger_dialog_list_view_last_message, "field 'lastMessageTextView'", TextView.class);
    // Found as a plain View with no cast, matching the field's View type.
    target.viewUnderLine = Utils.findRequiredView(source, R.id.view_messenger_dialog_underline, "field 'viewUnderLine'");
    // The drawable is resolved through the row's own context, so it uses that context's resources
    // and theme.
    Context context = source.getContext();
    target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
  }

  @Override
  public void unbind() {
    MessengerDialogAdapter.MessageDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws IllegalStateException.
    this.target = null;

    target.arrowImageView = null;
    target.profileImageView = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.lastMessageTextView = null;
    // resourcePlaceHolder is not cleared, so the holder keeps the drawable after unbinding.
    target.viewUnderLine = null;
  }
}
