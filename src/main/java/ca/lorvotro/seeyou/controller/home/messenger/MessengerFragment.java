/*
 * Lists the user's chat dialogs from the app's API one page at a time, and opens a chat or a
 * profile when a row is tapped. refresh clears the list and starts again from page 1. It runs on
 * every resume, on swipe, on an ordered broadcast and on every change notice from MessengerCenter.
 * loadDialogs fetches later pages as the list scrolls, using dialogPage for the next page number
 * and loading to allow one request at a time. Each refresh bumps dialogsRequest, and a reply
 * carrying an older count is dropped, so pages from before a refresh never land in the new list.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.home.viewer.ViewerProfileActivity;
import ca.lorvotro.seeyou.model.PagedResponse;
import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.Gson;
import com.goseeyou.R;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;

public class MessengerFragment extends BaseFragment implements Observer {

    @BindView(R.id.swiperefreshlayout_messenger_fragment)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview_messager_fragment)
    public RecyclerView recyclerView;
    @BindView(R.id.progressbar_messager_fragment)
    ProgressBar progressBar;
    @BindString(R.string.general_error)
    String resourceError;
    @BindString(R.string.message_no_messages_title)
    String resourceNoMessagesTitle;
    @BindString(R.string.message_no_messages)
    String resourceNoMessagesDescription;

    /**
     * Holds the last page received. Its next field is the page number to ask for next; null means
     * there are no more pages.
     */
    private MessengerDialogAdapter adapter;
    private PagedResponse<MessengerDialogSerializer> dialogPage;   
    private boolean loading = false;
    /** Counts the refreshes, so a page asked for before the latest one is dropped. */
    private int dialogsRequest = 0;
    /**
     * Dialog whose chat opens once a loaded page holds it (a tapped notification).
     */
    private String dialogToOpen;
    
    /**
     * Runs a refresh, marks the broadcast as handled in its result extras, then aborts it so
     * lower-priority receivers of this ordered broadcast never get it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
            getResultExtras(true).putBoolean("EXTRA_RESULT_CATCHED", true);
            abortBroadcast();
        }
    };


    public MessengerFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, R.layout.fragment_messager);

        adapter = new MessengerDialogAdapter();
        adapter.setListener(new MessengerDialogAdapter.DialogClickListener() {
            @Override
            public void onProfileClick(MessengerDialogSerializer dialog) {
                // Returns silently when any link down to the profile id is missing, before the
                // loading dialog is shown.
                if (dialog == null ||
                        dialog.interlocutor == null ||
                        dialog.interlocutor.profile == null ||
                        dialog.interlocutor.profile.id == null) return;

                showLoadingDialog();
                Log.i("JsonTest", new Gson().toJson(dialog));
                ApiClient.getApiService().getProfile(dialog.interlocutor.profile.id).enqueue(new ApiCallback<ProfileSerializer>() {
                    @Override
                    public void onSuccess(@Nullable ProfileSerializer response, @Nullable Integer statusCode) {
                        dismissLoadingDialog();
                        // The loading dialog is dismissed first. If the fragment has left its
                        // activity while the request ran, no screen is opened.
                        if (getActivity() == null) return;
                        Intent intent = new Intent(getActivity(), ViewerProfileActivity.class);
                        intent.putExtra("EXTRA_PROFILE", Parcels.wrap(response));
                        startActivity(intent);
                    }

                    @Override
                    public void onError(@Nullable String message, @Nullable Integer statusCode, @Nullable ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onDialogClick(MessengerDialogSerializer dialog) {
                openChat(dialog);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        Paginate.Callbacks retriever = new Paginate.Callbacks() {
            @Override
            public boolean hasLoadedAllItems() {
                // Before any page has arrived, more may load; after a page whose next is null, the
                // end has been reached.
                return dialogPage != null && dialogPage.next == null;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void onLoadMore() {
                MessengerFragment.this.loadDialogs();
            }
        };

        RecyclerPaginate.Builder scroll = Paginate.with(recyclerView, retriever);
        // Asks for the next page when the list comes within 2 items of its end. No loading row is
        // added; the progress bar serves instead.
        scroll.setLoadingTriggerThreshold(2);
        scroll.addLoadingListItem(false);
        scroll.build();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver and the observer are only
        // active while the fragment is resumed.
        getActivity().unregisterReceiver(refreshReceiver);
        MessengerCenter.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the spinner straight away; refresh then clears the list and reloads from page 1 on
        // every resume.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        refresh();
        IntentFilter filter = new IntentFilter("com.goseeyou.controller.home.messenger.messengerfragment");
        // Just below the highest priority, so this receiver runs before ordinary ones and can
        // abort the broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        getActivity().registerReceiver(refreshReceiver, filter);
        MessengerCenter.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        refresh();
    }

    private void loadDialogs() {
        // Nothing loads without a signed-in profile, and a second call while a request is out
        // returns at once.
        if (ProfileCenter.getCurrentProfile() == null) return;
        if (loading) return;
        loading = true;
        // Captures the current refresh count; the callbacks compare it with the live count to spot
        // a stale reply.
        final int request = dialogsRequest;
        int page = 1;
        // After page 1 returns next = 2, the next call asks for page 2 and shows the bottom
        // progress bar. The first page relies on the swipe spinner instead.
        if (dialogPage != null && dialogPage.next != null) {
            page = dialogPage.next;
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        } else {
            if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
        }

        // When offline or detached, loading is reset so a later call can try again, and the
        // empty-list message is shown rather than an error.
        if (getActivity() == null || !DialogUtils.isNetworkAvailable(getActivity())) {
            loading = false;
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
            showMessage(resourceNoMessagesTitle, resourceNoMessagesDescription);
            return;
        }

        ApiClient.getApiService().getDialogs(page).enqueue(new ApiCallback<PagedResponse<MessengerDialogSerializer>>() {
            @Override
            public void onSuccess(@Nullable PagedResponse <MessengerDialogSerializer> response, @Nullable Integer statusCode) {
                // A reply from before the latest refresh is dropped without touching the list or
                // loading; refresh has already reset loading.
                if (request != dialogsRequest) return;
                dialogPage = response;
                if (dialogPage != null && adapter != null) {
                    // Pages are appended, so after page 2 the list holds pages 1 and 2.
                    adapter.addDialogs(dialogPage.results);
                    for (MessengerDialogSerializer dialog : dialogPage.results) {
                        // Opens the pending dialog once, when its id appears in a page, then
                        // clears the id. With no pending id, equals against null is false and
                        // nothing opens.
                        if (dialog.quickbloxId.equals(dialogToOpen) && getActivity() != null) {
                            dialogToOpen = null;
                            openChat(dialog);
                        }
                    }
                    // The empty message depends on the whole list, not only this page.
                    if (!adapter.hasDialogs()) {
                        showMessage(resourceNoMessagesTitle, resourceNoMessagesDescription);
                    } else
                        hideMessage();
                }
                // A null response still resets loading and the spinners. dialogPage is then null,
                // so the next load asks for page 1 again.
                loading = false;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(@Nullable String message, @Nullable Integer statusCode, @Nullable ErrorInfo error) {
                if (request != dialogsRequest) return;
                loading = false;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
                // An error without a message clears the spinners but shows nothing.
                if (message == null || message.isEmpty()) return;
                if (getContext() != null) showMessage(getString(R.string.general_error), message);
            }
        });
    }

    /**
     * Only stores the id; the chat opens when a later page holding that dialog arrives.
     */
    public void openChatWhenListed(String dialogId) {
        dialogToOpen = dialogId;
    }

    /**
     * The dialog is passed wrapped with Parceler under EXTRA_DIALOG; this needs an attached
     * activity.
     */
    public void openChat(MessengerDialogSerializer dialog) {        
        Intent intent = new Intent(getActivity(), MessengerChatActivity.class);     
        intent.putExtra("EXTRA_DIALOG", Parcels.wrap(dialog));
        getActivity().startActivity(intent);
    }

    /**
     * Clears the list and dialogPage before loading, so loadDialogs asks for page 1. A page still
     * on its way is then dropped when it comes.
     */
    public void refresh() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
        if (adapter != null) adapter.setDialogs(new ArrayList<MessengerDialogSerializer>());
        dialogPage = null;
        // Resetting loading lets this refresh start a request even while an older one is out. The
        // older reply is later dropped by the count check.
        loading = false;
        dialogsRequest++;
        loadDialogs();
    }
}
