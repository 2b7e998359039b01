/*
 * Lets the user pick one photo from a Facebook user's albums and returns it to the calling screen
 * as an activity result. onCreate binds the views and builds the adapter. It then sends the first
 * Graph albums request with a callback that is reused for every page. That callback parses each
 * page with Gson and appends the albums. After the next layout it either chains a request for the
 * next page or stops. A scroll listener also fetches the next page, using lastGraphResponse, but
 * only while loadingMore is false. A photo chosen here or in FacebookAlbumPhotosActivity is passed
 * back under RESULT_IMAGE.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.FacebookGraphHelper;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.model.profile.facebook.album.FacebookAlbumArraySerializer;
import ca.lorvotro.seeyou.model.profile.facebook.album.FacebookAlbumSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.goseeyou.R;

import org.parceler.Parcels;

public class FacebookAlbumsActivity extends LoggedBaseActivity implements FacebookAlbumPhotosAdapter.PhotoClickListener, FacebookAlbumsAdapter.OnAlbumClickListener {

  private static String TAG = "Facebook albums activity";

  @BindView(R.id.recyclerview_facebook_albums)
  RecyclerView recyclerViewAlbums;

  @BindString(R.string.facebook_albums_title)
  String resourceTitle;
  @BindString(R.string.facebook_albums_no_album_title)
  String resourceNoAlbumTitle;
  @BindString(R.string.facebook_albums_no_album_description)
  String resourceNoAlbumDescription;

  private FacebookAlbumsAdapter albumsAdapter;
  private LinearLayoutManager layoutManager;

  /**
   * Set to true before each request and cleared when a page finishes without chaining another, so
   * the scroll listener does not start a second fetch.
   */
  private boolean loadingMore;

  /**
   * page and pageSize are passed only to the first loadAlbums call; later pages come from Graph
   * paging on the previous response.
   */
  private int page = 1;
  private int pageSize = 10;

  /**
   * Latest successful response, which the scroll listener pages forward from.
   */
  private GraphResponse lastGraphResponse;
  private GraphRequest.Callback graphCallback;

  /**
   * Parsed form of the latest page; hasMoreAlbums reads its paging data.
   */
  private FacebookAlbumArraySerializer albumsResponse;

  /**
   * Uses the same RESULT_IMAGE key that onActivityResult reads, so both pick paths give the caller
   * the same result shape.
   */
  @Override
  public void onPhotoClick(FacebookPhotoSerializer photo) {
    Intent intent = new Intent();
    intent.putExtra("RESULT_IMAGE",Parcels.wrap(photo));
    setResult(Activity.RESULT_OK,intent);
    finish();
  }

  /**
   * False until a first page has parsed; after that, true while the page's next paging link is
   * non-empty.
   */
  public boolean hasMoreAlbums() {
    return albumsResponse != null && !albumsResponse.getPaging().getNext().equals("");
  }

  /**
   * getItemCount includes the loading row while it is shown. For example, 5 albums plus the
   * loading row give a count of 6, so this is true once position 5 (the loading row) is visible.
   */
  public boolean isLastItemVisible() {
    int lastItemVisible = layoutManager.findLastVisibleItemPosition();
    int last = albumsAdapter.getItemCount();
    return layoutManager != null && lastItemVisible == (last - 1);
  }

  /**
   * Request code 0 is the value onActivityResult matches before forwarding the chosen photo.
   */
  @Override
  public void onAlbumSelected(FacebookAlbumSerializer album) {
    Intent intent = new Intent(FacebookAlbumsActivity.this,FacebookAlbumPhotosActivity.class);
    intent.putExtra("EXTRA_ALBUM", Parcels.wrap(album));
    startActivityForResult(intent,0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Passes the album screen's photo through unchanged and closes this screen too; a cancelled
    // result leaves this list open.
    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
      FacebookPhotoSerializer photo = Parcels.unwrap(data.getExtras().getParcelable("RESULT_IMAGE"));
      Intent intent = new Intent();
      intent.putExtra("RESULT_IMAGE",Parcels.wrap(photo));
      setResult(Activity.RESULT_OK,intent);
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Back always reports a cancel with an empty intent instead of the default result.
    setResult(Activity.RESULT_CANCELED,new Intent());
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Captured so the anonymous callback and listeners can reach this activity's fields.
    final FacebookAlbumsActivity self = this;
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_facebook_albums);

    // Binding must come before anything reads resourceTitle or recyclerViewAlbums, since binding
    // fills them.
    ButterKnife.bind(self);

    this.setToolbarTitle(this.resourceTitle);

    // The layout manager is declared in the layout; the cast assumes it is a LinearLayoutManager.
    layoutManager = (LinearLayoutManager)recyclerViewAlbums.getLayoutManager();
    albumsAdapter = new FacebookAlbumsAdapter(self,self);

    recyclerViewAlbums.setAdapter(albumsAdapter);

    graphCallback = new GraphRequest.Callback() {

      @Override
      public void onCompleted(GraphResponse response) {

        // On a null or failed response, loading stops, and the loading row stays only if the
        // previous page said more albums exist.
        if(response == null) {
          Log.wtf("seeyou", TAG + ": facebook null response");
          loadingMore = false;
          albumsAdapter.setShowLoading(hasMoreAlbums());
          return;
        } else if(response.getError() != null) {
          Log.wtf("seeyou",TAG + ": " + response.getError().getErrorMessage());
          loadingMore = false;
          albumsAdapter.setShowLoading(hasMoreAlbums());
          return;
        }

        self.lastGraphResponse = response; // save the response for graph pagination

        Gson gson = new GsonBuilder().create();

        // Parses the whole JSON body, including its paging block.
        albumsResponse = gson.fromJson(response.getJSONObject().toString(),FacebookAlbumArraySerializer.class);

        // An empty or unparsable page shows an alert and returns before anything is added to the
        // list.
        if(albumsResponse == null || albumsResponse.getData() == null || albumsResponse.getData().size() == 0) {
          showAlert(resourceNoAlbumTitle,resourceNoAlbumDescription);
          return;
        }

        albumsAdapter.addAlbums(albumsResponse.getData());

        // Waits until the new rows are laid out so the visibility check sees them; the listener
        // removes itself, so it runs once per page.
        recyclerViewAlbums.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            recyclerViewAlbums.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // check for last item
            if(!hasMoreAlbums()) {
              loadingMore = false;
              albumsAdapter.setShowLoading(false);
            } else if(isLastItemVisible()) {
              // must keep loading
              GraphRequest nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);

              if(nextRequest != null) {
                loadingMore = true;
                nextRequest.setCallback(graphCallback);
                nextRequest.executeAsync();
              }
            } else {
              // Further pages are then left to the scroll listener.
              loadingMore = false;
            }
          }
        });
      }
    };

    // In the Graph API, "me" is the logged-in user; the EXTRA_FB_USER_ID extra replaces it.
    String userID = "me"; // default current user

    if(getIntent() != null && getIntent().hasExtra("EXTRA_FB_USER_ID")) {
      userID = getIntent().getStringExtra("EXTRA_FB_USER_ID");
    }

    // start loading albums
    loadingMore = true;
    // Matches the adapter's default, so no change is notified here.
    albumsAdapter.setShowLoading(true);
    FacebookGraphHelper.loadAlbums(userID, page, pageSize, graphCallback);

    // recyclerview scroll listener
    recyclerViewAlbums.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Fetches only when scrolling has stopped with the last row in view, no request is
        // running, and the last page reported more.
        if(!loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && hasMoreAlbums() && isLastItemVisible()) {
          // need to load more
          loadingMore = true;
          FacebookGraphHelper.loadNextPage(lastGraphResponse,graphCallback);
        }
      }
    });
  }
}
