/*
 * Backs the album list: one row per album, then an optional trailing loading row. Position
 * albums.size() is view type 1 (loading); every other position is type 0. Each album row shows its
 * title, up to three photos through a nested FacebookAlbumPhotosAdapter, and a plus label when the
 * album has more than three photos. Photo taps go to photoClickListener and plus taps go to
 * albumClickListener. The activity appends pages with addAlbums and switches the loading row with
 * setShowLoading.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.model.profile.facebook.album.FacebookAlbumSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class FacebookAlbumsAdapter extends RecyclerView.Adapter {

  private ArrayList<FacebookAlbumSerializer> albums;
  private FacebookAlbumPhotosAdapter.PhotoClickListener photoClickListener;
  private OnAlbumClickListener albumClickListener;

  /**
   * Starts true so the loading row shows before the first page arrives.
   */
  private boolean showLoading;

  public interface OnAlbumClickListener {
    void onAlbumSelected(FacebookAlbumSerializer album);
  }

  public FacebookAlbumsAdapter(FacebookAlbumPhotosAdapter.PhotoClickListener photoClickListener, OnAlbumClickListener albumClickListener) {
    super();

    this.photoClickListener = photoClickListener;
    this.albumClickListener = albumClickListener;
    this.albums = new ArrayList<>();

    this.showLoading = true; // show loading by default
  }

  /**
   * The first page triggers a full refresh. Later pages notify a ranged insert at the old end; for
   * example, 10 albums plus 10 new ones insert positions 10 to 19.
   */
  public void addAlbums(ArrayList<FacebookAlbumSerializer> albums) {
    if(this.albums.size() == 0) {
      this.albums.addAll(albums);
      this.notifyDataSetChanged(); // no animation, it's the first load
    } else {
      int oldSize = this.albums.size();
      this.albums.addAll(albums);
      this.notifyItemRangeInserted(oldSize,albums.size()); // animated
    }
  }

  public void setShowLoading(boolean showLoading) {
    // Skipping a no-op keeps each notification matched to a real change in getItemCount.
    if(showLoading == this.showLoading) { return; } // no change

    this.showLoading = showLoading;

    // adding or removing a loading item?
    if(showLoading) {
      // The loading row always sits at index albums.size(), right after the last album.
      notifyItemInserted(this.albums.size());
    } else {
      notifyItemRemoved(this.albums.size()); // show loading is false
    }
  }

  @Override
  public int getItemCount() {
    if(this.showLoading) {
      return this.albums.size() + 1; // 1 item is the loading item
    } else {
      return this.albums.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // This position exists only while showLoading is true; otherwise the count equals
    // albums.size().
    if(position == albums.size()) {
      return 1; // loading item
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Loading rows have nothing to bind.
    if(holder instanceof FacebookAlbumViewHolder) {
      ((FacebookAlbumViewHolder)holder).bind(albums.get(position));
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    if(viewType == 0) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_album_item,parent,false);
      return new FacebookAlbumsAdapter.FacebookAlbumViewHolder(v);
    } else {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_loading_item,parent,false);
      return new FacebookAlbumsAdapter.FacebookAlbumLoadingViewHolder(v);
    }
  }

  public class FacebookAlbumLoadingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progressbar_facebook_loading_item)
    ProgressBar progressBarFacebookAlbum;

    private View rootView;

    public FacebookAlbumLoadingViewHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;

      ButterKnife.bind(this,rootView);
    }
  }

  public class FacebookAlbumViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textview_facebook_album_item_title)
    TextView textViewAlbumTitle;
    @BindView(R.id.textview_facebook_album_item_plus)
    TextView textViewAlbumPlus;

    @BindView(R.id.recyclerview_facebook_album_item_photos)
    RecyclerView recyclerViewAlbumPhotos;

    private View rootView;

    private FacebookAlbumPhotosAdapter photosAdapter;
    private FacebookAlbumSerializer album;

    public FacebookAlbumViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;

      ButterKnife.bind(this,rootView);
    }

    /**
     * A fresh photos adapter is made on each bind, so a recycled holder never keeps the previous
     * album's photos.
     */
    void bind(FacebookAlbumSerializer album) {
      this.album = album;
      textViewAlbumTitle.setText(album.getName()); // set title

      // bind recyclerview

      photosAdapter = new FacebookAlbumPhotosAdapter(photoClickListener);
      // Copies at most the first three photos. With 5 photos, 3 are shown and the plus label is
      // visible; with 2 photos, both are shown and the label is hidden.
      ArrayList<FacebookPhotoSerializer> photos = this.album.getPhotos().getData();

      // only get 3 photos to display
      ArrayList<FacebookPhotoSerializer> selectedPhotos = new ArrayList<>(photos.subList(0,photos.size() < 3 ? photos.size() : 3));

      photosAdapter.setPhotos(selectedPhotos);
      recyclerViewAlbumPhotos.setAdapter(photosAdapter);

      textViewAlbumPlus.setVisibility(photos.size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the album from the most recent bind; a null listener makes the tap do nothing.
     */
    @OnClick(R.id.textview_facebook_album_item_plus)
    public void onAlbumPlusClick(View view) {
      if(albumClickListener != null) {
        albumClickListener.onAlbumSelected(album);
      }
    }
  }
}
