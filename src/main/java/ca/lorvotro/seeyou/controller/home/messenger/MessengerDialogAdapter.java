/*
 * Adapter for a RecyclerView list of messenger dialogs, kept sorted with
 * MessengerDialogSerializer.UpdateDateComparator. Every row uses one layout. bind fills it with
 * the other participant's first name and main picture through Picasso, plus the update time and
 * last message, and colours the arrow and last-message text by unread state. Row taps and
 * profile-picture taps are forwarded to a DialogClickListener that the caller sets. setDialogs
 * replaces the list, while addDialogs appends and re-sorts it, and both redraw every row.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.recycler.ItemList;
import ca.lorvotro.seeyou.controller.base.recycler.ItemViewHolder;
import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.messenger.MessengerInterlocutorSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class MessengerDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sorted with Collections.sort, so ItemList behaves as a mutable List here.
     */
    private ItemList<MessengerDialogSerializer> dialogs = new ItemList<>();
    /**
     * May stay null; until it is set, both row taps and picture taps are ignored.
     */
    private DialogClickListener listener;

    public void addDialogs(ArrayList<MessengerDialogSerializer> dialogs) {
        // The whole list is re-sorted after appending, so new dialogs are interleaved by date
        // rather than added at the end. Duplicates are not removed, and notifyDataSetChanged
        // rebinds every visible row.
        this.dialogs.addAll(dialogs);
        Collections.sort(this.dialogs, new MessengerDialogSerializer.UpdateDateComparator());
        notifyDataSetChanged();
    }

    public boolean hasDialogs() {
        // True only when at least one dialog is held.
        return dialogs != null && dialogs.size() > 0;
    }

    public void setDialogs(ArrayList<MessengerDialogSerializer> dialogs) {
        // Clearing and then calling addDialogs makes a replacement go through the same sort and a
        // single notifyDataSetChanged.
        this.dialogs.clear();
        addDialogs(dialogs);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override public int getItemCount() {
        return dialogs.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder created by this adapter is a MessageDialogViewHolder, so rows are filled
        // from the dialog at the same sorted position.
        if (holder instanceof MessageDialogViewHolder) {
            MessageDialogViewHolder messageDialogViewHolder = (MessageDialogViewHolder) holder;
            messageDialogViewHolder.bind(dialogs.get(position));
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.recycle();
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_messager_dialog_list, parent, false);
        return new MessageDialogViewHolder(view);
    }

    @Override public int getItemViewType(int position) {
        // Every row uses the same constant type, so any recycled holder can be reused at any
        // position. Only the sameness of the value matters.
        return 99999;
    }

    public class MessageDialogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview_messager_dialog_list_view_arrow)
        ImageView arrowImageView;

        @BindView(R.id.imageview_messager_dialog_list_view_profile)
        ImageView profileImageView;

        @BindView(R.id.textview_messager_dialog_list_view_name)
        TextView nameTextView;

        @BindView(R.id.textview_messager_dialog_list_view_time)
        TextView timeTextView;

        @BindView(R.id.textview_messenger_dialog_list_view_last_message)
        TextView lastMessageTextView;

        @BindView(R.id.view_messenger_dialog_underline)
        View viewUnderLine;

        @BindDrawable(R.drawable.place_holder)
        Drawable resourcePlaceHolder;

        /**
         * Set in bind and read by the row click listener at tap time, so a tap before the first
         * bind does nothing.
         */
        private MessengerDialogSerializer dialog;

        public MessageDialogViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Registered once per holder, not per bind. It reads the dialog field when tapped, so
            // it follows rebinding to a new position without being replaced.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null && dialog != null) {
                        listener.onDialogClick(dialog);
                    }
                }
            });
        }

        public void bind(final MessengerDialogSerializer dialog) {

            profileImageView.setOnClickListener(null);
            // Replaced on every bind and captures this call's dialog parameter, so a recycled
            // holder reports the dialog it currently shows.
            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (dialog == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onProfileClick(dialog);
                    }
                }
            });

            if (itemView == null) {
                return;
            }

            // These defaults mean that a null dialog, interlocutor or profile still clears old
            // text and shows the placeholder image, rather than leaving a recycled row's previous
            // content.
            String firstName = "";
            String lastMessage = "";
            String time = "";
            String imageLink = null;
            boolean hasUnreadMessage = false;
            this.dialog = dialog;
            if (dialog != null) {
                MessengerInterlocutorSerializer interlocutorSerializer = dialog.interlocutor;
                if (interlocutorSerializer != null) {
                    ProfileSerializer profile = interlocutorSerializer.profile;
                    if (profile != null) {
                        firstName = profile.firstName == null ? "" : profile.firstName;
                        imageLink = profile.getMainPictureImageLink();
                    }
                }
                // Time and last message are both shown only when an update date exists; without
                // one, both stay empty even if a last message is set.
                if (dialog.updated != null) {
                    time = dialog.getDisplayUpateDate();
                    lastMessage = dialog.lastMessage == null ? "" : dialog.lastMessage;
                }
                // A null flag counts as read.
                hasUnreadMessage = dialog.hasUnreadMessage != null && dialog.hasUnreadMessage;
            }

            // Unread dialogs tint the arrow and last-message text with colorAccentDark; read ones
            // use gray.
            int color = hasUnreadMessage ? ContextCompat.getColor(itemView.getContext(), R.color.colorAccentDark ) : ContextCompat.getColor(itemView.getContext(), R.color.gray );
            arrowImageView.setColorFilter(color);
            lastMessageTextView.setTextColor(color);

            if (imageLink != null && !imageLink.equals("")) {
                Picasso.get()
                    .load(imageLink)
                    .placeholder(R.drawable.place_holder)
                    .fit()
                    .centerCrop()
                    .into(profileImageView);
            } else {
                // With a null path Picasso makes no request and shows the placeholder. This
                // replaces the previous image when a holder is reused for a dialog without a
                // picture.
                Picasso.get()
                    .load((String) null)
                    .placeholder(R.drawable.place_holder)
                    .fit()
                    .centerCrop()
                    .into(profileImageView);
            }
            // All three texts are set on every bind, with the empty defaults when data is missing,
            // so no text carries over from a reused row.
            nameTextView.setText(firstName);
            timeTextView.setText(time);
            lastMessageTextView.setText(lastMessage);
        }
    }

    public interface DialogClickListener {
        void onProfileClick(MessengerDialogSerializer dialog);
        void onDialogClick(MessengerDialogSerializer dialog);
    }

}
