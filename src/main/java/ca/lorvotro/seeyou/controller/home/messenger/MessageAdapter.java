/*
 * Shows a chat conversation in a RecyclerView from one list of QuickBlox chat messages. Rows with
 * sender id -1 or -2 are date and read-status lines mixed in with real messages. getItemViewType
 * picks one of four row kinds from the sender id and the current user id, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder to that kind and binds it.
 * Sent and received rows show the body text and load image attachments with Picasso, and a tap
 * opens a full-size image dialog. The constructor stores the caller's list reference itself, so
 * the caller's later changes to that list are what the adapter shows.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.goseeyou.R;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.model.QBFile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller; the adapter only reads it.
     */
    private List<QBChatMessage> messages;
    /**
     * Stays -1 until setCurrentUserId is called. Senders are compared against it to tell sent rows
     * from received ones.
     */
    private Integer currentUserId = -1;

    public MessageAdapter(Context context, List<QBChatMessage> messages) {
        this.messages = messages;
    }

    /**
     * Call this before rows are bound, or every ordinary message is treated as received.
     */
    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {

        QBChatMessage message = messages.get(position);
        // Sender ids -1 and -2 mark date rows and read-status rows
        if (message.getSenderId() == -1){
            return 3;
        } else if (message.getSenderId() == -2) {
            return 4;
        }

        // With current user 42, a message from 42 gives 1 (sent) and one from 17 gives 2
        // (received). equals compares the boxed values rather than Integer identity.
        if (message.getSenderId().equals(currentUserId)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        QBChatMessage message = messages.get(i);
        // Each case number matches the holder onCreateViewHolder built for the same view type, so
        // the cast holds.
        switch (holder.getItemViewType()) {
            case 1:
                ((SentMessageViewHolder) holder).bind(message);
                break;
            case 2:
                ((ReceivedMessageViewHolder) holder).bind(message);
                break;
            case 3:
                ((TimeViewHolder) holder).bind(message);
                break;
            case 4:
                ((ReadMessageViewHolder) holder).bind(message);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns these four view types.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
            return new SentMessageViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_date, parent, false);
            return new TimeViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_read, parent, false);
            return new ReadMessageViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
            return new ReceivedMessageViewHolder(view);
        }
        return null;
    }

    private class ReadMessageViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ReadMessageViewHolder (View itemView) {
            super (itemView);
            textView = (TextView) itemView.findViewById(R.id.read_message_holder_text);
        }
        void bind (QBChatMessage message) {
            textView.setText(message.getBody());
        }
    }

    private class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TimeViewHolder (View itemView) {
            super (itemView);
            textView = (TextView) itemView.findViewById (R.id.time_message_holder_text);
        }

        void bind (QBChatMessage message) {
            // The code treats the sent date as seconds, so it multiplies by 1000L to get
            // milliseconds in long arithmetic. For example, 90 becomes 90000 ms.
            long ldate = message.getDateSent() * 1000L;
            Calendar c = Calendar.getInstance();
            Calendar sentDate = Calendar.getInstance();
            sentDate.setTimeInMillis(ldate);

            // "Today" means the same year and the same day of the year, read from both Calendars
            // in the device's default time zone.
            if(c.get(Calendar.YEAR) == sentDate.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == sentDate.get(Calendar.DAY_OF_YEAR)){
                // Formats a 12-hour time with an AM/PM marker, such as "03:05 PM", which becomes
                // "Today at 03:05 PM".
                String hourString = new SimpleDateFormat("hh:mm a").format(new Date(message.getDateSent() * 1000L));
                String timeString = "Today at " + hourString;

                textView.setText(timeString);
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM");
                String hourString = sdf.format(new Date(message.getDateSent() * 1000L));
                String dateString = sdf2.format(new Date(message.getDateSent() * 1000L));
                // Other days show the two-digit day and the short month name, lowercased, then "
                // at " and the same 12-hour time.
                String timeString = dateString.toLowerCase() + " at " + hourString;

                textView.setText(timeString);
            }
        }
    }

    private class SentMessageViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ImageView imageView;

        SentMessageViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_message_body);
            TextView timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            imageView = (ImageView) itemView.findViewById(R.id.image_message_body);
        }

        void bind(QBChatMessage message) {
            // A null body, or a body equal to the text "null", hides the text view; any other body
            // shows it. Visibility is set on every branch because holders are reused for other
            // messages.
            if (message.getBody() != null){
                textView.setText(message.getBody());
                if(message.getBody().equals("null")){
                    textView.setVisibility(View.GONE);
                }else{
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }

            // With no attachments the image view is hidden, so a recycled holder does not keep an
            // earlier message's picture.
            if (message.getAttachments().size() > 0) {
                // Every attachment loads into the same image view and replaces its click listener,
                // so with several attachments the last one is what stays shown and opens on tap.
                for(QBAttachment a: message.getAttachments()) {
                    imageView.setVisibility(View.VISIBLE);
                    // The attachment id becomes a QuickBlox private file URL. Picasso shows the
                    // placeholder, then fits the image inside the view's bounds without cropping.
                    RequestCreator creator = Picasso.get().load(QBFile.getPrivateUrlForUID(a.getId()));
                    creator.placeholder(R.drawable.place_holder);
                    creator.fit();
                    creator.centerInside();
                    creator.into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built on tap from the row's context and given the same
                            // URL as the thumbnail. The URL is set before show because the dialog
                            // reads it when it is created.
                            ShowImageDialog dialog = new ShowImageDialog(SentMessageViewHolder.this.itemView.getContext());
                            dialog.setImageUrl(QBFile.getPrivateUrlForUID(a.getId()));
                            dialog.show();
                        }
                    });
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        ReceivedMessageViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_message_body);
            TextView timeText = (TextView) itemView.findViewById(R.id.text_message_time);

            imageView = (ImageView) itemView.findViewById(R.id.image_message_body);
        }

        void bind(QBChatMessage message) {

            // Same visibility rules as sent rows: a null body or the text "null" hides the text.
            if (message.getBody() != null){
                textView.setText(message.getBody());
                if(message.getBody().equals("null")){
                    textView.setVisibility(View.GONE);
                }else{
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }

            // Attachments load and open the same way as in sent rows.
            if (message.getAttachments().size() > 0) {
                for(QBAttachment a: message.getAttachments()) {
                    imageView.setVisibility(View.VISIBLE);
                    RequestCreator creator = Picasso.get().load(QBFile.getPrivateUrlForUID(a.getId()));
                    creator.placeholder(R.drawable.place_holder);
                    creator.fit();
                    creator.centerInside();
                    creator.into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowImageDialog dialog = new ShowImageDialog(ReceivedMessageViewHolder.this.itemView.getContext());
                            dialog.setImageUrl(QBFile.getPrivateUrlForUID(a.getId()));
                            dialog.show();
                        }
                    });
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }


}
