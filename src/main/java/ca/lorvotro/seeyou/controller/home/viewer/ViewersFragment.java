/*
 * Shows the current profile's viewers from the last 14 days in a pull-to-refresh list that loads
 * more pages as the user scrolls, and opens a viewer's full profile when a row is tapped.
 * onCreateView sets up the adapter, the refresh listener and pagination, then calls loadViewers
 * for page 1 if the network is up. After that, loadMoreViewers fetches page.next. Both share
 * viewersCall, which is non-null while a list request is tracked, and page, the last response,
 * whose next field drives paging. Responses go through showViewers into the adapter, and each
 * callback does nothing once the fragment has no context.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.model.PagedResponse;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ViewerSerializer;

import com.goseeyou.R;
import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;

import java.util.ArrayList;
import java.util.Calendar;

import org.parceler.Parcels;
import retrofit2.Call;

public class ViewersFragment extends BaseFragment implements ViewersAdapter.ViewerClickListener {

    @BindView(R.id.swiperefreshlayout_viewers_fragment)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview_viewers_fragment)
    public RecyclerView recyclerViewViewers;

    @BindString(R.string.viewers_no_visit_title)
    String resourceNoVisitTitle;

    @BindString(R.string.viewers_no_visit_description)
    String resourceNoVisitDescription;

    private ViewersAdapter adapter;

    /**
     * Last page received, replaced only by a non-null response. It stays null until the first
     * success, which keeps hasLoadedAllItems false and blocks loadMoreViewers.
     */
    private PagedResponse page = null;

    /**
     * The one tracked list request, or null. Paginate reads it as the loading flag, and
     * loadMoreViewers checks it so a second page request is not started.
     */
    private Call<ApiService.ApiResponse<PagedResponse<ViewerSerializer>>> viewersCall;


    /**
     * The null check covers calls made before binding or after unbind, when the field is null.
     */
    private void setLoading(boolean loading) {
        SwipeRefreshLayout srl = this.swipeRefreshLayout;
        if(srl != null) {
            srl.setRefreshing(loading);
        }
    }

    /**
     * Appends the page's rows rather than replacing them, so loadViewers must clear the adapter
     * first. A null results list counts as empty. An empty page, such as a profile with no
     * viewers, shows the no-visit title and description; otherwise the message is hidden.
     */
    private void showViewers(PagedResponse page) {
        if(page == null) {
            return;
        }

        this.page = page;
        ArrayList<ViewerSerializer> viewers = page.results != null ? page.results : new ArrayList<>();

        if(adapter != null){
            adapter.addViewers(viewers);
        }

        if(viewers.size() == 0) {
            showMessage(this.resourceNoVisitTitle, this.resourceNoVisitDescription);
        } else {
            hideMessage();
        }
    }

    /**
     * Fetches the tapped viewer's full profile, using the current profile id and the viewer's
     * profile id, behind a loading dialog. It then opens ViewerProfileActivity with the result
     * wrapped by Parceler under EXTRA_PROFILE. Without a current profile the tap is ignored.
     */
    @Override
    public void onViewerClick(final ViewerSerializer viewer) {

        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        if(profile == null) {
            return;
        }

        //Let's load other profile
        showLoadingDialog();

        ApiCallback<ProfileSerializer> callback = new ApiCallback<ProfileSerializer>() {
            @Override
            public void onError(String message, Integer code, ApiService.ErrorInfo error) {
                // A null context means the fragment is detached, so the dialog and error handling
                // are skipped.
                if(getContext() != null) {
                    dismissLoadingDialog();
                    Log.wtf("seeyou", "Viewers Fragment: get viewer details failure");
                    logError("Viewers Fragment", message, code, error);
                }
            }

            @Override
            public void onSuccess(ProfileSerializer serializer, Integer code) {
                Log.wtf("seeyou", "viewers fragment server response : " + serializer + " " + code);
                if(getContext() != null) {
                    dismissLoadingDialog();
                    Log.wtf("seeyou", "Viewers Fragment: get viewer details success");
                    Intent intent = new Intent(getContext(), ViewerProfileActivity.class);
                    intent.putExtra("EXTRA_PROFILE", Parcels.wrap(serializer));
                    startActivity(intent);
                }
            }
        };

        ApiClient.getApiService().getViewer(profile.id, viewer.viewerProfile.id).enqueue(callback);
    }


    // --------------------------------------
    // BaseFragment
    // --------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Create the view and bind it
        View fragmentView = createView(inflater, R.layout.fragment_viewers);
        // Binding must come before the field use below, since recyclerViewViewers and
        // swipeRefreshLayout are null until then.
        ButterKnife.bind(this, fragmentView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ViewersAdapter(this);

        recyclerViewViewers.setLayoutManager(layoutManager);
        recyclerViewViewers.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1: loadViewers clears the list and cancels any pending
                // request.
                loadViewers();
            }
        });

        //Pagination
        Paginate.Callbacks paginationCallback = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                loadMoreViewers();
            }

            @Override
            public boolean hasLoadedAllItems() {
                // This is false before the first response, while page is null, so the library may
                // call onLoadMore early; loadMoreViewers then only stops the spinner.
                return page != null && page.next == null;
            }

            @Override
            public boolean isLoading() {
                return viewersCall != null;
            }
        };

        RecyclerPaginate.Builder paginationListener = Paginate.with(recyclerViewViewers, paginationCallback);
        // Paginate asks for more when scrolling comes within 2 items of the end of the list. No
        // extra loading row is appended to the list.
        paginationListener.setLoadingTriggerThreshold(2);
        paginationListener.addLoadingListItem(false);
        paginationListener.build();

        //If network is not available then do NOT load viewer
        if(getActivity() == null || getActivity().isFinishing()
                || !DialogUtils.isNetworkAvailable(getActivity())) {
            // When offline or finishing, the view is returned with an empty list and no spinner; a
            // later pull-to-refresh can still load.
            return fragmentView;
        }

        //Load last viewers
        setLoading(true);
        loadViewers();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the page named by page.next and appends it. It runs only with a known profile id, no
     * request in flight, and a last page that has a next page; otherwise it just stops the
     * spinner.
     */
    public void loadMoreViewers() {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        // -1 marks a missing profile or a missing id.
        int profileId = (profile != null && profile.id != null) ? profile.id : -1;
        if(profileId != -1 && viewersCall == null && page != null && page.next != null) {

            Calendar calendar = Calendar.getInstance();
            // Viewers are limited to the last 14 days. Calendar.add rolls back across month
            // boundaries, so day 3 of a month gives a day in the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -14);
            String date = ApiDate.format(calendar.getTime());
            viewersCall = ApiClient.getApiService().getViewersPage(profileId, date, page.next);
            viewersCall.enqueue(new ApiCallback<PagedResponse<ViewerSerializer>>() {
                @Override
                public void onFailure(Call<ApiService.ApiResponse<PagedResponse<ViewerSerializer>>> call, Throwable t) {
                    // A cancelled call goes through onError only while it is still the tracked
                    // call, so a newer request is left alone.
                    if(!call.isCanceled()) {
                        super.onFailure(call, t);
                    } else if(call == viewersCall) {
                        onError("", null, null);
                    }
                }

                @Override
                public void onError(String message, Integer code, ApiService.ErrorInfo error) {
                    if(getContext() != null) {
                        // Clearing the call first makes isLoading false again, so Paginate can
                        // request the next page.
                        viewersCall = null;
                        setLoading(false);
                        showAlert(getString(R.string.general_error), message != null ? message : getString(R.string.general_error_description));
                    }
                }

                @Override
                public void onSuccess(PagedResponse<ViewerSerializer> response, Integer code) {
                    if(getContext() != null) {
                        viewersCall = null;
                        setLoading(false);
                        showViewers(response);
                    }
                }
            });

        } else {
            setLoading(false);
        }
    }

    /**
     * Restarts the list from page 1: it empties the adapter, cancels any tracked request so its
     * rows are not appended to the fresh list, and fetches the first page. With no profile id it
     * stops after clearing the list.
     */
    public void loadViewers() {

        //Clean adapter
        if(adapter != null) {
            adapter.setViewers(new ArrayList<>());
        }

        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        int profileId = profile != null && profile.id != null ? profile.id : -1;
        if(profileId == -1) {
            setLoading(false);
            return;
        }

        //Cancel last call
        if(viewersCall != null) {
            // After the cancel the tracked call is replaced, so the cancelled call's onFailure
            // finds call != viewersCall and does nothing.
            viewersCall.cancel();
            viewersCall = null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -14);
        String date = ApiDate.format(calendar.getTime());
        // Page 1 is the first page; later pages use the number held in page.next.
        viewersCall = ApiClient.getApiService().getViewersPage(profileId, date, 1);
        viewersCall.enqueue(new ApiCallback<PagedResponse<ViewerSerializer>>() {
            @Override
            public void onFailure(Call<ApiService.ApiResponse<PagedResponse<ViewerSerializer>>> call, Throwable t) {
                if(!call.isCanceled()) {
                    super.onFailure(call, t);
                } else if(call == viewersCall) {
                    onError("", null, null);
                }
            }

            @Override
            public void onError(String message, Integer code, ApiService.ErrorInfo error) {
                if(getContext() != null) {
                    viewersCall = null;
                    setLoading(false);
                    showAlert(getString(R.string.general_error), message != null ? message : getString(R.string.general_error_description));
                }
            }

            @Override
            public void onSuccess(PagedResponse<ViewerSerializer> response, Integer code) {
                if(getContext() != null) {
                    viewersCall = null;
                    setLoading(false);
                    showViewers(response);
                }
            }
        });
    }
}
