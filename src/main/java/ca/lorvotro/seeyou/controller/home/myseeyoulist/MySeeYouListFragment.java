/*
 * Lists the entries returned by the getMatches API for the current profile, page by page, with
 * pull-to-refresh and endless scrolling. loadFirstPage clears the list and fetches page 1.
 * Paginate calls loadNextPage near the end of the list to append the page named by the last
 * response's next field. pendingCall acts as a shared lock: it is set while a request runs,
 * reported to Paginate as loading, cleared when that request ends, and cancelled when a refresh
 * starts. Tapping a row fetches that profile in full and opens ViewerProfileActivity with it.
 */
package ca.lorvotro.seeyou.controller.home.myseeyoulist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.home.viewer.ViewerProfileActivity;
import ca.lorvotro.seeyou.model.PagedResponse;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.entry.ProfileEntry;

import com.goseeyou.R;

import java.util.ArrayList;

import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;
import retrofit2.Call;

import org.parceler.Parcels;

public class MySeeYouListFragment extends BaseFragment implements ProfileSelectListener {

    //View
    @BindView(R.id.recyclerview_myseeyoulist_fragment)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_myseeyoulist_fragment)
    SwipeRefreshLayout swipeRefreshLayout;

    //Variables
    Call<ApiService.ApiResponse<PagedResponse<ProfileEntry>>> pendingCall = null;
    /**
     * Stays -1 until loadFirstPage finds an active profile; loadNextPage refuses to run while it
     * is -1.
     */
    int profileId = -1;
    /**
     * The last page received; its next value is passed to getMatches in place of the 1 used for
     * the first page, and a null next is treated as the last page.
     */
    private PagedResponse currentPage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = createView(inflater, R.layout.fragment_myseeyoulist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MySeeYouListAdapter mySeeYouListAdapter = new MySeeYouListAdapter();
        mySeeYouListAdapter.setListener(this);
        recyclerView.setAdapter(mySeeYouListAdapter);

        Paginate.Callbacks endlessListener = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Before the first page arrives, currentPage is null, so the list does not yet
                // count as complete.
                return currentPage != null && currentPage.next == null;
            }

            @Override
            public boolean isLoading() {
                return pendingCall != null;
            }
        };
        RecyclerPaginate.Builder paginator = Paginate.with(recyclerView, endlessListener);
        // Loading starts once the user scrolls within two items of the end, and no extra loading
        // row is inserted into the adapter.
        paginator.setLoadingTriggerThreshold(2);
        paginator.addLoadingListItem(false);
        paginator.build();

        // Pulling to refresh restarts from page 1 and cancels any page request still in flight.
        swipeRefreshLayout.setOnRefreshListener(this::loadFirstPage);

        loadFirstPage();

        return view;
    }

    //==============================================================================================
    //  Items Management
    //==============================================================================================

    private void showItems(PagedResponse<ProfileEntry> pagedResponse, boolean displayMessageIfEmpty) {

        currentPage = pagedResponse;

        MySeeYouListAdapter adapter = getAdapter();
        ArrayList<ProfileEntry> entries = (pagedResponse == null ? null : pagedResponse.results);
        if (entries == null) {

            entries = new ArrayList<>();
        }
        if (adapter != null) {

            adapter.setItems(entries);
        }
        // The empty-list message needs an attached fragment for getString, and it is skipped when
        // loadFirstPage clears the list before its request.
        if (getContext() != null && entries.size() == 0 && displayMessageIfEmpty == true) {

            showMessage(getString(R.string.myseeyou_no_seeyou_sent_title),
                    getString(R.string.myseeyou_no_seeyou_sent_description));
        }
    }

    private void appendPage(PagedResponse<ProfileEntry> pagedResponse) {

        // Recorded before appending, so Paginate's completion check and the next request both
        // follow the newest page.
        currentPage = pagedResponse;

        MySeeYouListAdapter adapter = getAdapter();
        if (adapter != null) {

            ArrayList<ProfileEntry> list = (pagedResponse == null ? null : pagedResponse.results);
            adapter.addItems(list);
        }
    }

    private void setRefreshing(boolean refreshing) {

        // Changes the spinner only when its state differs, and does nothing once the views are
        // unbound.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != refreshing) {

            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    private MySeeYouListAdapter getAdapter() {

        // Returns null after the views are unbound or if another adapter was set, so callers must
        // check the result.
        RecyclerView.Adapter adapter = (recyclerView == null ? null : recyclerView.getAdapter());
        adapter = (adapter instanceof MySeeYouListAdapter ? (MySeeYouListAdapter) adapter : null);
        return (MySeeYouListAdapter) adapter;
    }

    //==============================================================================================
    //  Pagination
    //==============================================================================================

    private void loadNextPage() {

        // One request at a time: skips when no profile is known, a request is pending, the first
        // page has not arrived, or the last page has been reached.
        if (profileId == -1 || pendingCall != null || currentPage == null || currentPage.next == null) {

            return;
        }

        final Call<ApiService.ApiResponse<PagedResponse<ProfileEntry>>> nextCall =
                ApiClient.getApiService().getMatches(profileId, currentPage.next);
        pendingCall = nextCall;
        pendingCall.enqueue(new ApiCallback<PagedResponse<ProfileEntry>>() {

            @Override
            public void onFailure(Call<ApiService.ApiResponse<PagedResponse<ProfileEntry>>> call, Throwable t) {

                // A cancelled call goes to onError with no message; other failures take
                // ApiCallback's own failure path.
                if (!call.isCanceled()) {

                    super.onFailure(call, t);
                } else {

                    onError("", null, null);
                }
            }

            @Override
            public void onError(String message, Integer statusCode, ApiService.ErrorInfo errorInfo) {

                // Releases the lock only if this is still the pending call, so a superseded call
                // cannot release a newer one; once released, Paginate can ask for the same page
                // again.
                if (pendingCall == nextCall) {

                    pendingCall = null;
                }
            }

            @Override
            public void onSuccess(PagedResponse<ProfileEntry> response, Integer statusCode) {

                pendingCall = null;

                appendPage(response);
            }
        });
    }

    private void loadFirstPage() {

        ProfileSerializer activeProfile = ProfileCenter.getCurrentProfile();
        // The local profileId shadows the field and is stored only after the guard, so a failed
        // lookup leaves the previous id in place.
        int profileId = (activeProfile == null || activeProfile.id == null ? -1 : activeProfile.id);
        if (profileId == -1) {

            setRefreshing(false);
            return;
        }

        // Any pending request, first page or next page, is cancelled, and the lock is released
        // before the new request takes it.
        if (this.pendingCall != null) {

            this.pendingCall.cancel();
            this.pendingCall = null;
        }

        this.profileId = profileId;

        setRefreshing(true);
        // Clears the list at once without the empty message, so stale rows do not stay visible
        // under the spinner.
        showItems(null, false);

        final Call<ApiService.ApiResponse<PagedResponse<ProfileEntry>>> firstCall =
                ApiClient.getApiService().getMatches(profileId, 1);
        pendingCall = firstCall;
        pendingCall.enqueue(new ApiCallback<PagedResponse<ProfileEntry>>() {

            @Override
            public void onFailure(Call<ApiService.ApiResponse<PagedResponse<ProfileEntry>>> call, Throwable t) {

                if (!call.isCanceled()) {

                    super.onFailure(call, t);
                } else {

                    onError("", null, null);
                }
            }

            @Override
            public void onError(String message, Integer statusCode, ApiService.ErrorInfo errorInfo) {

                // The spinner stops unless a newer load replaced this one. The alert is shown only
                // while attached and only for calls that were not cancelled.
                if (pendingCall != firstCall) {

                    return;
                }
                setRefreshing(false);

                if (getContext() != null) {

                    // pendingCall still equals firstCall here, so this checks whether the
                    // first-page request itself was cancelled.
                    if (pendingCall.isCanceled() == false) {

                        showAlert(getString(R.string.general_error),
                                (message == null ? getString(R.string.general_error_description) : message));
                    }
                }
                pendingCall = null;
            }

            @Override
            public void onSuccess(PagedResponse<ProfileEntry> response, Integer statusCode) {

                pendingCall = null;

                // An empty first page shows the no-results message because displayMessageIfEmpty
                // is true here.
                showItems(response, true);
                setRefreshing(false);
            }
        });
    }

    //==============================================================================================
    //  Events
    //==============================================================================================

    @Override
    public void onProfileSelected(ProfileSerializer profile) {

        // A profile without an id is ignored before any loading dialog appears.
        Integer id = profile.id;
        id = (id == null ? -1 : id);

        if (id == -1) {

            return;
        }

        showLoadingDialog();

        Call<ApiService.ApiResponse<ProfileSerializer>> call = ApiClient.getApiService().getProfile(id);
        call.enqueue(new ApiCallback<ProfileSerializer>() {

            @Override
            public void onError(String message, Integer statusCode, ApiService.ErrorInfo errorInfo) {

                // Callbacks can arrive after the fragment detaches; in that case the dialog and
                // the alert are skipped.
                if (getContext() != null) {

                    dismissLoadingDialog();

                    showAlert(getString(R.string.general_error),
                            (message == null ? getString(R.string.general_error_description) : message));
                }
            }

            @Override
            public void onSuccess(ProfileSerializer profile, Integer statusCode) {

                if (getContext() != null) {

                    dismissLoadingDialog();

                    Intent intent = new Intent(getContext(), ViewerProfileActivity.class);
                    // The freshly fetched profile, not the row's copy, is wrapped with Parceler
                    // under EXTRA_PROFILE.
                    intent.putExtra("EXTRA_PROFILE", Parcels.wrap(profile));
                    startActivity(intent);
                }
            }
        });
    }
}
