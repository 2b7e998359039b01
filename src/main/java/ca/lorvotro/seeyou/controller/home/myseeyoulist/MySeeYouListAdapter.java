/*
 * Feeds a RecyclerView with profile entries, one row per entry, each showing the profile's main
 * photo, the entry date and the first name. The owning fragment replaces the whole list with
 * setItems or extends it with addItems as pages arrive. Every row uses one view type and one
 * layout. MySeeYouListViewHolder.bind fills the row and routes taps to the ProfileSelectListener
 * with the profile to open.
 */
package ca.lorvotro.seeyou.controller.home.myseeyoulist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.recycler.ItemList;
import ca.lorvotro.seeyou.controller.base.recycler.ItemViewHolder;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.entry.ProfileEntry;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class MySeeYouListAdapter extends RecyclerView.Adapter {

    //Variables
    private ItemList<ProfileEntry> items = new ItemList<>();
    /**
     * Read by each holder at tap time, so a listener set after rows are bound still receives their
     * clicks.
     */
    private ProfileSelectListener listener;

    public void addItems(ArrayList<ProfileEntry> newItems) {

        if (newItems == null) {

            newItems = new ArrayList<>();
        }
        // Insertion starts at the old size: with 10 rows and 5 new entries, positions 10 to 14 are
        // announced; a null list announces an empty range.
        int position = this.items.size();
        this.items.addAll(newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    public void setItems(ArrayList<ProfileEntry> newItems) {

        if (newItems == null) {

            newItems = new ArrayList<>();
        }
        // Replacing the contents invalidates every position, so the whole data set is reported as
        // changed instead of as ranges.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setListener(ProfileSelectListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders from onCreateViewHolder are always MySeeYouListViewHolder; the ItemViewHolder
        // branch calls recycle on any other holder of that type.
        if (holder instanceof MySeeYouListViewHolder) {

            ProfileEntry item = items.get(position);
            ((MySeeYouListViewHolder) holder).bind(item);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).recycle();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_myseeyou, parent, false);
        return new MySeeYouListViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder can ignore viewType and
        // always inflate the row layout.
        return 99999;
    }

    class MySeeYouListViewHolder extends RecyclerView.ViewHolder {

        //View
        @BindView(R.id.circleimageview_myseeyou_viewholder_thumbnail)
        CircleImageView circleImageView;
        @BindView(R.id.textview_myseeyou_viewholder_date)
        TextView textViewDate;
        @BindView(R.id.textview_myseeyou_viewholder_name)
        TextView textViewName;


        public MySeeYouListViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(final ProfileSerializer profileSerializer, View view) {

            if (listener != null) {
                listener.onProfileSelected(profileSerializer);
            }
        }

        void bind(ProfileEntry item) {

            final ProfileSerializer profile = (item == null ? null : item.getProfile());
            if (circleImageView != null) {

                PhotoSerializer mainPhoto = (profile == null ? null : profile.mainPicture);
                String photoUrl = (mainPhoto == null ? null : mainPhoto.image);
                // Picasso throws on an empty or blank path but accepts null, which just shows the
                // placeholder, so blank URLs are turned into null.
                if (photoUrl == null || photoUrl.trim().length() == 0) {

                    photoUrl = null;
                }

                RequestCreator requestCreator = Picasso.get().load(photoUrl);
                requestCreator.placeholder(R.drawable.place_holder);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(circleImageView);
            }
            if (textViewDate != null) {

                String dateText = "";

                if (item != null && item.getDate() != null) {

                    // Each %t conversion consumes its own argument, which is why the date is
                    // passed four times; 5 March at 14:07 in an English locale gives "Mar 5,
                    // 14h07".
                    dateText = String.format(Locale.getDefault(),
                            "%tb %te, %tHh%tM",
                            item.getDate(),
                            item.getDate(),
                            item.getDate(),
                            item.getDate());
                }

                textViewDate.setText(dateText);
            }
            if (textViewName != null) {

                String firstName = (profile == null ? null : profile.firstName);
                textViewName.setText(firstName != null ? firstName : "");
            }
            if (itemView != null) {

                // Rows are reused, so a row without a profile must drop the click listener left by
                // the entry it showed before.
                if (profile == null) {

                    itemView.setOnClickListener(null);
                } else {

                    final ProfileSerializer threadProfile = profile;
                    itemView.setOnClickListener(v -> onItemClick(threadProfile, v));
                }
            }
        }
    }
}
