/*
 * Shows one album's photos in a grid; the album is passed in as the Parcel-wrapped EXTRA_ALBUM. A
 * tapped photo goes back under RESULT_IMAGE with RESULT_OK, and back gives RESULT_CANCELED. Pages
 * arrive from Graph requests that share requestCallback, which parses each response with Gson,
 * appends its photos and keeps the response for the next request. A new page is requested when the
 * last grid item is visible, either right after a page is laid out or when scrolling stops.
 * isLoadingMore holds back the scroll path while a request is pending.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.FacebookGraphHelper;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.model.profile.facebook.album.FacebookAlbumSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoArraySerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.goseeyou.R;

import org.parceler.Parcels;

public class FacebookAlbumPhotosActivity extends LoggedBaseActivity implements FacebookAlbumPhotosAdapter.PhotoClickListener {

    @BindView(R.id.recyclerview_facebook_album_photos)
    RecyclerView recyclerViewAlbumPhotos;
    @BindString(R.string.facebook_albums_photos_title)
    String resourceTitle;

    private FacebookAlbumPhotosAdapter adapter;
    private FacebookAlbumSerializer album;
    private FacebookPhotoArraySerializer photoArray;
    private GraphRequest.Callback requestCallback;
    /**
     * Latest successful response, which the scroll listener passes to
     * FacebookGraphHelper.loadNextPage.
     */
    private GraphResponse graphResponse;
    /**
     * Set when a request starts and cleared once its result needs no further load; the scroll
     * listener starts nothing while it is true.
     */
    private boolean isLoadingMore;
    private int pageLimit = 20;
    private GridLayoutManager layoutManager;

    /**
     * Compares the last visible position with the adapter's last position, which is the loading
     * item while that item is shown. With 20 photos plus the loading item the count is 21, so this
     * turns true once position 20 is on screen.
     */
    public boolean isLastPhotoVisible() {
        int last = layoutManager.findLastVisibleItemPosition();
        int second = adapter.getItemCount() - 1;
        Log.wtf("seeyou", "Facebook album photo activity: is last photo completely visible: " + (last == second));
        return (layoutManager != null && last == second);
    }

    @Override
    public void onPhotoClick(FacebookPhotoSerializer photo)
    {
        Intent i = new Intent();
        i.putExtra("RESULT_IMAGE", Parcels.wrap(photo));
        setResult(RESULT_OK, i);
        finish();
    }

    public boolean hasNextPage()
    {
        // False until a page has been parsed; after that, true while the newest page's paging next
        // value is non-empty.
        return (photoArray != null && !photoArray.getPaging().getNext().equals(""));
    }

    @Override
    public void onBackPressed()
    {
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_facebook_album_photos);

        ButterKnife.bind(this);
        setToolbarTitle(resourceTitle);

        // Without EXTRA_ALBUM no adapter is set and no request is made.
        if (getIntent().hasExtra("EXTRA_ALBUM")) {

            album = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ALBUM"));
            // No layout manager is set here, so the RecyclerView must already hold a
            // GridLayoutManager.
            layoutManager = (GridLayoutManager) recyclerViewAlbumPhotos.getLayoutManager();
            adapter = new FacebookAlbumPhotosAdapter(this);

            recyclerViewAlbumPhotos.setAdapter(adapter);

            requestCallback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {

                    // A null response, or an error, is logged and ends handling. The list and
                    // graphResponse keep their values, so a later scroll asks for the page again.
                    if (response == null)
                    {
                        Log.wtf("seeyou", "Facebook album photo activity: facebook null response");
                        isLoadingMore = false;
                        adapter.setShowLoading(hasNextPage());
                        return;
                    } else if (response.getError() != null) {
                        Log.wtf("seeyou", "Facebook album photo activity: " + response.getError().getErrorMessage());
                        isLoadingMore = false;
                        adapter.setShowLoading(hasNextPage());
                        return;
                    }

                    graphResponse = response;

                    Gson gson = new GsonBuilder().create();
                    // The new object replaces the previous page, so hasNextPage now answers for
                    // this page.
                    photoArray = gson.fromJson(response.getJSONObject().toString(), FacebookPhotoArraySerializer.class);

                    if (photoArray == null) {
                        return;
                    }

                    Log.wtf("seeyou", "Facebook album photo activity: photos fetched count: " + photoArray.getData().size());
                    adapter.appendPhotos(photoArray.getData());

                    // Waits for the next layout pass so the appended photos have positions before
                    // the visibility check; removing itself keeps it to one run per response.
                    recyclerViewAlbumPhotos.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            recyclerViewAlbumPhotos.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // On the last page the loading item goes away and loading stops.
                            if (!hasNextPage()) {
                                isLoadingMore = false;

                                adapter.setShowLoading(false);
                                return;
                            }

                            if (isLastPhotoVisible()) {

                                // Chains straight to the next page while the last item is still
                                // visible after layout, reusing the same callback.
                                GraphRequest nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);

                                if (nextRequest != null) {
                                    isLoadingMore = true;
                                    nextRequest.setCallback(requestCallback);
                                    nextRequest.executeAsync();
                                }
                            } else {
                                isLoadingMore = false;
                            }
                        }
                    });
                }
            };

            // Set before the first request so that a scroll during it starts nothing more.
            isLoadingMore = true;
            adapter.setShowLoading(true);
            FacebookGraphHelper.loadPhotos(album.getId(), pageLimit, requestCallback);

            recyclerViewAlbumPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Loads only when scrolling stops, no request is pending and another page
                    // exists.
                    if (!isLoadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && hasNextPage()) {
                        if (isLastPhotoVisible()) {
                            isLoadingMore = true;
                            FacebookGraphHelper.loadNextPage(graphResponse, requestCallback);
                        }
                    }
                }
            });
        }
    }
}
