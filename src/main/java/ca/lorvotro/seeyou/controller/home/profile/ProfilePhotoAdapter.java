/*
 * Feeds a three-column RecyclerView grid of profile photos, optionally followed by an add-image
 * tile. setPhotos replaces the list and refreshes the grid. getItemCount, getItemViewType and
 * getSpanSizeForPosition all read that list to decide how many cells there are, which kind each
 * one is, and how many of the three columns it spans. Photo cells load thumbnails with Picasso and
 * scale their height from each photo's displayFactor, while taps, touches and modify clicks go to
 * the listeners set on the adapter. The mode given to the constructor decides whether the add tile
 * and the modify control appear.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.model.profile.PhotoSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class ProfilePhotoAdapter extends RecyclerView.Adapter {
    /**
     * Read at click time rather than at bind time, so calling setListener after cells are bound
     * still takes effect. Photo cells allow it to be null and check before use.
     */
    private PhotoActionListener listener;
    private ArrayList<PhotoSerializer> photos;
    /**
     * Mode 0 shows photos only; any other value adds the trailing add tile. Only mode 1 shows the
     * modify control on each photo.
     */
    private int photoMode;
    /**
     * Optional; when it is null, touches on photos are not consumed.
     */
    private View.OnTouchListener touchListener;

    public interface PhotoActionListener {
        void onAddImageClick();

        void onPhotoClick(PhotoSerializer photoSerializer, ImageView imageView);

        void onPhotoModifyClick(PhotoSerializer photoSerializer);
    }

    public class AddImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview_add_image_item)
        ImageView imageView;
        private View rootView;

        public AddImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * This calls the adapter's listener without a null check, so setListener must have been
         * called before the tile can be tapped.
         */
        public void bindClickListener() {
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ProfilePhotoAdapter.this.listener.onAddImageClick();
                }
            });
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview_photo_item)
        ImageView imageView;
        @BindView(R.id.imageview_photo_item_modification)
        ImageView modificationImageView;
        private PhotoSerializer photo;
        @BindDimen(R.dimen.photo_small_height)
        int photoSmallHeight;
        @BindDrawable(R.drawable.place_holder)
        Drawable resourcePlaceHolder;
        private View rootView;
        /**
         * The height from the inflated layout, captured once so a recycled holder can return to it
         * when a photo has no displayFactor.
         */
        private int defaultHeight;

        class PhotoClickListener implements View.OnClickListener {
            PhotoClickListener() {
            }

            public void onClick(View v) {
                if (ProfilePhotoAdapter.this.listener != null) {
                    ProfilePhotoAdapter.this.listener.onPhotoClick(ImageViewHolder.this.photo, ImageViewHolder.this.imageView);
                }
            }
        }

        class PhotoTouchListener implements View.OnTouchListener {
            PhotoTouchListener() {
            }

            /**
             * Returning false when no adapter-level listener is set leaves the event unconsumed,
             * so the click listener still receives the tap.
             */
            public boolean onTouch(View v, MotionEvent event) {
                if (ProfilePhotoAdapter.this.touchListener != null) {
                    return ProfilePhotoAdapter.this.touchListener.onTouch(v, event);
                }
                return false;
            }
        }

        class ModifyClickListener implements View.OnClickListener {
            ModifyClickListener() {
            }

            public void onClick(View v) {
                if (ProfilePhotoAdapter.this.listener != null) {
                    ProfilePhotoAdapter.this.listener.onPhotoModifyClick(ImageViewHolder.this.photo);
                }
            }
        }

        ImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            // The layout params exist at this point because the item was inflated against its
            // parent.
            this.defaultHeight = this.imageView.getLayoutParams().height;
        }

        void bind(PhotoSerializer photo, int position) {
            Picasso picasso;
            RequestCreator requestCreator;
            this.photo = photo;
            // The cell height is scaled from the base dimension. For example, 100 px with a
            // displayFactor of 1.5 gives 150 px. With no factor the height goes back to the one
            // the layout was inflated with.
            if (photo.displayFactor != null) {
                ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
                params.height = Math.round(((float) this.photoSmallHeight) * photo.displayFactor.floatValue());
                this.imageView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
                params.height = this.defaultHeight;
                this.imageView.setLayoutParams(params);
            }
            // On API 21 and above, the name set further down replaces this one, so there the
            // 'AccountImge' prefix is the one in effect.
            ViewCompat.setTransitionName(this.imageView, "Test" + position);
            picasso = Picasso.get();
            // The placeholder shows while the thumbnail loads. fit waits until the view is
            // measured and scales the image to its bounds, and centerInside keeps the whole
            // thumbnail visible without cropping.
            requestCreator = picasso.load(photo.thumbnail);
            requestCreator.placeholder(this.resourcePlaceHolder);
            requestCreator.fit();
            requestCreator.centerInside();
            requestCreator.into(this.imageView);
            this.imageView.setOnClickListener(new PhotoClickListener());
            this.imageView.setOnTouchListener(new PhotoTouchListener());
            // In every mode but 1 the modify control is hidden and gets no listener.
            if (ProfilePhotoAdapter.this.photoMode == 1) {
                this.modificationImageView.setOnClickListener(new ModifyClickListener());
            } else {
                this.modificationImageView.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                this.imageView.setTransitionName("AccountImge" + String.valueOf(position));
            }
        }
    }

    /**
     * Starts with an empty list. Until setPhotos is called the grid has no photos, only the add
     * tile in modes other than 0.
     */
    public ProfilePhotoAdapter(int mode, DisplayMetrics displayMetrics, int photoSmallHeight) {
        this.photoMode = mode;
        this.photos = new ArrayList();
    }

    public GridLayoutManager createLayoutManager(Context context) {
        // Three spans per row; the lookup below gives each cell its width in spans.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                return ProfilePhotoAdapter.this.getSpanSizeForPosition(position);
            }
        });
        return manager;
    }

    /**
     * Maps a photo's displayWeight, a fraction of the row, to spans out of three. For example, 0.5
     * gives round(1.5) = 2 spans, and 1.0 gives the full row of 3. The add tile, whose position is
     * past the last photo, and photos without a weight each take one span.
     */
    public int getSpanSizeForPosition(int position) {
        if (position > this.photos.size() - 1) {
            return 1;
        }
        Float spanWidth = this.photos.get(position).displayWeight;
        if (spanWidth == null) {
            return 1;
        }
        return Math.round(3.0f * spanWidth.floatValue());
    }

    public int getItemCount() {
        // In mode 0 there is no add tile. In every other mode one extra position at the end holds
        // it.
        if (this.photoMode == 0) {
            return this.photos.size();
        }
        return this.photos.size() + 1;
    }

    public int getItemViewType(int position) {
        // The position just past the last photo is the add tile, type 2. It only exists outside
        // mode 0, because getItemCount stops before it there. Every other position is a photo,
        // type 1.
        if (position == this.photos.size()) {
            return 2;
        }
        return 1;
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * grid until setPhotos runs again. The full refresh rebinds every cell.
     */
    public void setPhotos(ArrayList<PhotoSerializer> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's type. Type 1 positions are always below photos.size(), so the
        // get call stays in range.
        switch (holder.getItemViewType()) {
            case 1:
                ((ImageViewHolder) holder).bind(this.photos.get(position), position);
                return;
            case 2:
                ((AddImageViewHolder) holder).bindClickListener();
                return;
            default:
                return;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_item_small, parent, false));
            case 2:
                return new AddImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_image_item, parent, false));
            default:
                return null;
        }
    }
}
