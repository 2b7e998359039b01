/*
 * Lists pages for ChooseFacebookPageFragment, one item per page showing its name, and reports a
 * tapped page through PageClickListener. The adapter keeps its own list, and setPages copies the
 * given entries into it. Later changes to the caller's list do not reach the adapter until
 * setPages runs again. Each holder's click handler is set again whenever the holder is reused for
 * another position.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.chooseFacebookPage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.model.profile.facebook.FbAdministredPageSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class FacebookPageAdater extends RecyclerView.Adapter {

    /**
     * Never null; starts empty and changes only through setPages.
     */
    private ArrayList<FbAdministredPageSerializer> pages;
    private PageClickListener pageClickListener;

    public FacebookPageAdater(PageClickListener listener)
    {
        pages = new ArrayList<>();
        pageClickListener = listener;
    }

    public void setPages(ArrayList<FbAdministredPageSerializer> pages)
    {
        // A null list leaves the current items untouched instead of clearing them.
        if (pages == null) {
            return;
        }

        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns FacebookPageViewHolder, so this check passes for
        // every holder bound here.
        if (holder instanceof FacebookPageViewHolder) {

            FacebookPageViewHolder pageHolder = (FacebookPageViewHolder) holder;
            FbAdministredPageSerializer page = pages.get(position);
            pageHolder.bindPage(page);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_choose_facebook_page_item, parent, false);
        return new FacebookPageViewHolder(view);
    }

    public class FacebookPageViewHolder extends RecyclerView.ViewHolder
    {
        private View itemView;

        @BindView(R.id.textview_choose_facebook_page_item_name)
        TextView textViewName;
        @BindView(R.id.imageview_choose_facebook_page_item_arrow)
        ImageView imageViewArrow;

        private FbAdministredPageSerializer page;

        public FacebookPageViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindPage(FbAdministredPageSerializer page)
        {
            this.page = page;
            textViewName.setText(page.name);

            // Replacing the listener on each bind makes a recycled item report the page it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(page);
                    }
                }
            });
        }

    }

    public interface PageClickListener
    {
        void onPageClick(FbAdministredPageSerializer page);
    }

}
