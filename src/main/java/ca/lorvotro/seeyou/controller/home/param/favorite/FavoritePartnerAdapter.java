/*
 * Recycler adapter that shows favourite partner profiles as rows, each with a photo and a first
 * name, and passes row taps to a registered listener. The adapter owns its list, which starts
 * empty. replacePartners copies new items into that list and redraws every row. Each view holder
 * binds its views when it is created and remembers the profile it last showed, so its click
 * handler reports that profile. It loads the main picture with Picasso, or shows a placeholder
 * when there is no link.
 */
package ca.lorvotro.seeyou.controller.home.param.favorite;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FavoritePartnerAdapter extends RecyclerView.Adapter {

    /**
     * Created in the constructor and never reassigned. Only replacePartners changes its contents.
     */
    private ArrayList<ProfileSerializer> partners;
    private FavoritePartnerAdapter.PartnerClickListener listener;

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged then redraws every row, with no per-item animation.
     */
    public void replacePartners(final ArrayList<ProfileSerializer> newPartners) {
        partners.clear();
        partners.addAll(newPartners);
        notifyDataSetChanged();
    }

    public void setListener(final FavoritePartnerAdapter.PartnerClickListener listener) {
        this.listener = listener;
    }

    public FavoritePartnerAdapter() {
        partners = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return partners.size();
    }

    /**
     * Only FavoritePartnerViewHolder is handled. It is the only holder type onCreateViewHolder
     * ever produces.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FavoritePartnerViewHolder) {
            ((FavoritePartnerViewHolder) viewHolder).bind(partners.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup inViewGroup, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(inViewGroup.getContext());
        View messageView = inflater.inflate(R.layout.view_favorite_partner_item, inViewGroup, false);
        return new FavoritePartnerViewHolder(messageView);
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's current listener when a
     * click happens.
     */
    public class FavoritePartnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview_favorite_partner_item_profile)
        public ImageView imageViewProfile;
        @BindDrawable(R.drawable.place_holder)
        Drawable resourcePlaceHolder;
        @BindView(R.id.textview_favorite_partner_item_name)
        public TextView textViewName;

        private ProfileSerializer profile;
        private View itemView;

        /**
         * The profile is stored before the null check. A holder bound to null therefore stops
         * reporting its old profile on click, but it keeps the old image and name.
         */
        void bind(final ProfileSerializer profile) {
            this.profile = profile;
            if (profile == null) {
                return;
            }

            // For an empty link, any pending Picasso load into this recycled image view is
            // cancelled. Without that, an earlier row's photo could arrive late and replace the
            // placeholder.
            if (!profile.getMainPictureImageLink().equals("")) {
                final RequestCreator requestCreator = Picasso.get().load(this.profile.getMainPictureImageLink());
                requestCreator.placeholder(resourcePlaceHolder);
                // fit waits until the image view has been measured, and centerCrop then fills it
                // and trims the excess.
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(this.imageViewProfile);
            } else {
                Picasso.get().cancelRequest(this.imageViewProfile);
                this.imageViewProfile.setImageDrawable(resourcePlaceHolder);
            }

            // A null first name leaves the text view unchanged.
            if (profile.firstName != null) {
                textViewName.setText(profile.firstName);
            }
        }

        public FavoritePartnerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The views are bound before the click listener is set. The listener is attached once
            // per holder and reads the holder's profile at click time, so it follows each rebind.
            ButterKnife.bind(this, itemView);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when no listener is set or no profile is bound.
                    if (FavoritePartnerAdapter.this.listener != null) {
                        if (profile != null) {
                            FavoritePartnerAdapter.this.listener.onPartnerClick(FavoritePartnerViewHolder.this.profile);
                        }
                    }
                }
            });
        }
    }

    /**
     * Row tap callback. FavoritePartnerActivity implements it to open the tapped profile.
     */
    public interface PartnerClickListener {
        void onPartnerClick(ProfileSerializer profile);
    }
}
