/*
 * Feeds the album photo grid with one image item per photo, plus an optional trailing loading item
 * while more pages may come. The photo list only grows or is replaced. showLoading decides whether
 * one extra position exists at the end, and getItemViewType marks that position as type 1. Taps on
 * an image go to PhotoClickListener with the photo last bound to that holder.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FacebookAlbumPhotosAdapter extends RecyclerView.Adapter {

    /**
     * Never null; appendPhotos and setPhotos add to it or replace its contents, but never swap the
     * list itself.
     */
    private ArrayList<FacebookPhotoSerializer> photos;
    private PhotoClickListener listener;
    /**
     * When true, getItemCount reports one more than the photo count, and that last position is the
     * loading item.
     */
    private boolean showLoading;

    public FacebookAlbumPhotosAdapter(PhotoClickListener listener)
    {
        this.listener = listener;
        photos = new ArrayList<>();
    }

    public void appendPhotos(ArrayList<FacebookPhotoSerializer> photos)
    {
        // An empty list gets a full refresh; otherwise only the new range is announced. With 20
        // photos and 20 new ones, positions 20 to 39 are reported as inserted.
        if (this.photos.size() == 0) {
            this.photos.addAll(photos);

            notifyDataSetChanged();
        } else {
            int start = this.photos.size();
            this.photos.addAll(photos);
            notifyItemRangeInserted(start, photos.size());
        }
    }

    public void setShowLoading(boolean flag)
    {
        if (flag == showLoading) {
            return; // Didn't change anything
        }

        // The flag changes before the notification so that getItemCount already matches it; the
        // loading item sits at photos.size(), one past the last photo.
        this.showLoading = flag;

        if (showLoading == true) {
            notifyItemInserted(photos.size()); // Add the loading item
        } else {
            notifyItemRemoved(photos.size()); // Remove the loading item
        }
    }

    /**
     * Unlike appendPhotos, this replaces the contents, and the showLoading state is kept.
     */
    public void setPhotos(ArrayList<FacebookPhotoSerializer> photos)
    {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return showLoading ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {

        return (position == photos.size()) ? 1 : 0; // If this position is past our list, it can only be a loading item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The loading item has nothing to bind, so only image holders are filled.
        if (holder instanceof FacebookImageViewHolder) {

            FacebookImageViewHolder imageHolder = (FacebookImageViewHolder) holder;
            FacebookPhotoSerializer photo = photos.get(position);
            imageHolder.bindPhoto(photo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is a photo and any other type is the loading item, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_photo_item, parent, false);
            return new FacebookImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_loading_item, parent, false);
            return new FacebookPhotoLoadingViewHolder(view);
        }
    }

    public class FacebookImageViewHolder extends RecyclerView.ViewHolder
    {
        private View itemView;
        private FacebookPhotoSerializer photo;

        @BindDrawable(R.drawable.place_holder)
        Drawable resourcePlaceHolder;
        @BindView(R.id.imageview_facebook_album_photo)
        ImageView imageView;

        public FacebookImageViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        void bindPhoto(FacebookPhotoSerializer photo)
        {
            this.photo = photo;

            // fit() scales the image to the ImageView's measured size, and the placeholder is
            // shown while it loads.
            RequestCreator pic = Picasso.get().load(this.photo.getPicture());
            pic.fit();
            pic.placeholder(resourcePlaceHolder);
            pic.into(imageView);
        }

        /**
         * Reports the photo from the latest bindPhoto call, so a recycled holder reports the photo
         * it now shows.
         */
        @OnClick(R.id.imageview_facebook_album_photo) public void onFacebookImageClick(View view) {
            if (listener != null) {
                listener.onPhotoClick(photo);
            }
        }
    }

    /**
     * Holds only the progress bar; onBindViewHolder leaves it as inflated.
     */
    public class FacebookPhotoLoadingViewHolder extends RecyclerView.ViewHolder
    {
        private View itemView;
        @BindView(R.id.progressbar_facebook_loading_item)
        ProgressBar progressBarFacebookAlbum;

        public FacebookPhotoLoadingViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PhotoClickListener
    {
        void onPhotoClick(FacebookPhotoSerializer photo);
    }

}
