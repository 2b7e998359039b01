/*
 * Feeds a RecyclerView with a single profile photo. The URL list starts empty, so the count is 0
 * until setPhotoUrl runs; from then on every call replaces the list with exactly one entry and
 * redraws. Each bound holder either loads that URL through Picasso or shows the placeholder
 * drawable when the URL is blank.
 */
package ca.lorvotro.seeyou.controller.home.profile.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class SwipeProfilePhotoAdapter extends RecyclerView.Adapter
{
    /************************
     ************************
     * PRIVATE
     ************************
     **********************/

    ArrayList<String> photoUrls = new ArrayList<>();

    /************************
     ************************
     * PUBLIC
     ************************
     **********************/

    public void setPhotoUrl(String photoUrl)
    {
        // Null is turned into "", so after any call the list holds one item and loadPhoto shows
        // the placeholder for it.
        photoUrl = photoUrl != null ? photoUrl : "";

        this.photoUrls.clear();
        this.photoUrls.add(photoUrl);

        // A full refresh is needed because the item's content changes while the count usually
        // stays at 1.
        notifyDataSetChanged();
    }

    /************************
     ************************
     * INTERFACE
     ************************
     **********************/

    @Override
    public int getItemCount()
    {
        return this.photoUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if(viewHolder instanceof  ProfilePhotoViewHolder)
        {
            ((ProfilePhotoViewHolder) viewHolder).loadPhoto(photoUrls.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        View raw = inflater.inflate(R.layout.viewholder_profile_photo,parent,false);
        return new ProfilePhotoViewHolder(raw);
    }

    /************************
     ************************
     * CLASS
     ************************
     **********************/

    class ProfilePhotoViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.photoview_profile_photo_viewholder)
        PhotoView photoView;

        public ProfilePhotoViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }

        void loadPhoto(String urlString)
        {
            // Blank or whitespace-only URLs, such as " ", bypass Picasso and get the placeholder
            // directly.
            if(urlString == null || urlString.trim().length() == 0)
            {
                photoView.setImageResource(R.drawable.place_holder);
            }
            else
            {
                RequestCreator requestCreator = Picasso.get().load(urlString);
                requestCreator.placeholder(R.drawable.place_holder);
                // fit() delays the load until the PhotoView has been laid out and scales to its
                // bounds; centerInside keeps the whole picture visible inside them.
                requestCreator.fit();
                requestCreator.centerInside();

                requestCreator.into(photoView);
            }
        }
    }
}
