/*
 * Lists the pages returned by the getFbAdministredPages API call and passes the one the user taps
 * to a PageSelectListener set by the host. onCreateView builds a vertical list backed by an empty
 * FacebookPageAdater, shows a loading dialog and enqueues the request. The callback dismisses the
 * dialog, then either fills the adapter or shows an error message. Taps travel from the adapter's
 * PageClickListener into onPageClick and on to pageListener.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.chooseFacebookPage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.model.profile.facebook.FbAdministredPageSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class ChooseFacebookPageFragment extends BaseFragment
        implements FacebookPageAdater.PageClickListener {

    @BindView(R.id.recyclerview_fragment_choose_facebook_page)
    RecyclerView recyclerViewFacebookPages;
    @BindString(R.string.create_partner_no_pages_title)
    String resourceNoPagesTitle;
    @BindString(R.string.general_error)
    String resourceGeneralError;
    @BindString(R.string.create_partner_no_pages)
    String resourceNoPages;

    ApiCallback<ArrayList<FbAdministredPageSerializer>> pagesCallback;
    /**
     * Set through setPageSelectListener; while it is null, taps on pages are ignored.
     */
    PageSelectListener pageListener;

    @Override
    public void onPageClick(FbAdministredPageSerializer page)
    {
        if (pageListener != null) {
            pageListener.onPageSelected(page);
        }
    }

    public void setPageSelectListener(PageSelectListener listener)
    {
        pageListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = createView(inflater, R.layout.fragment_choose_facebook_page);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        final FacebookPageAdater adapter = new FacebookPageAdater(this);
        // The adapter starts empty, so the list shows nothing until onSuccess fills it.
        recyclerViewFacebookPages.setLayoutManager(layoutManager);
        recyclerViewFacebookPages.setAdapter(adapter);

        showLoadingDialog();

        pagesCallback = new ApiCallback<ArrayList<FbAdministredPageSerializer>>() {
            @Override
            public void onSuccess(ArrayList<FbAdministredPageSerializer> response, Integer code) {
                dismissLoadingDialog();

                // Replaces any earlier list content with the returned pages.
                adapter.setPages(response);
                Log.wtf("seeyou", "Choose facebook page fragment: facebook request success");

                // An empty result leaves an empty list on screen; the user also sees a message
                // under the no-pages title.
                if (response.size() == 0) {
                    showMessage(resourceNoPagesTitle, resourceNoPages);
                }
            }

            @Override
            public void onError(String message, Integer code, ApiService.ErrorInfo info) {
                dismissLoadingDialog();
                // The server's message becomes the body under the generic error title, and is then
                // logged with its code and error info.
                showMessage(resourceGeneralError, message);
                Log.wtf("seeyou", "Choose facebook page fragment: get pages failure ");
                logError("Choose facebook page fragment", message, code, info);
            }
        };

        // Runs asynchronously; the loading dialog stays up until one of the two callback methods
        // dismisses it.
        ApiClient.getApiService().getFbAdministredPages().enqueue(pagesCallback);

        return view;
    }

    /**
     * Implemented by the host of this fragment to learn which page was chosen.
     */
    public interface PageSelectListener
    {
        void onPageSelected(FbAdministredPageSerializer page);
    }

}
