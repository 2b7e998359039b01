/*
 * Feeds a RecyclerView with one header row followed by one of two lists. It shows either profile
 * interests, rated with a rating bar or shown as hearts, or search interests, toggled with a check
 * button. The setters choose the live list through showingSearch, which decides both the item
 * count and the row type. miniMode is fixed at construction and selects compact heart rows and a
 * hidden header text. Row holders write user changes straight into the bound serializer objects,
 * so callers holding those objects see the edits.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;
import ca.lorvotro.seeyou.model.profile.interest.SearchInterestSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class ProfileInterestAdapter extends RecyclerView.Adapter
{
    private ArrayList<ProfileInterestSerializer> profileInterests;
    private ArrayList<SearchInterestSerializer> searchInterests;
    /**
     * Fixed per instance. When true, rows show hearts with no editing, the header text is hidden,
     * and unrated profile interests are filtered out.
     */
    private boolean miniMode;
    /**
     * Selects which list supplies rows; the last setter called wins.
     */
    private boolean showingSearch;
    public ProfileInterestAdapter()
    {
        super();
        profileInterests = new ArrayList<>();
        searchInterests = new ArrayList<>();
        miniMode = false;
        showingSearch = false;
    }
    /**
     * Sets miniMode; both lists start empty.
     */
    public ProfileInterestAdapter(boolean isMiniMode)
    {
        super();
        profileInterests = new ArrayList<>();
        searchInterests = new ArrayList<>();
        miniMode = isMiniMode;
    }


    /**
     * Null gives an empty list. In full mode the caller's list itself is kept, so rating edits
     * land in it. In mini mode a new list keeps only non-null entries with a value above zero; for
     * values [0, 2, null, 5] it keeps the 2 and the 5.
     */
    public void setProfileInterests(ArrayList<ProfileInterestSerializer> newInterests)
    {
        if (newInterests == null)
            profileInterests = new ArrayList<>();
        else if (!miniMode)
            profileInterests = newInterests;
        else
        {
            profileInterests = new ArrayList<>();
            for (ProfileInterestSerializer s : newInterests)
                if (s != null && s.value != null && s.value > 0)
                    profileInterests.add(s);
        }
        showingSearch = false;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. The entry objects themselves are shared, though, so check changes reach them. Null
     * just clears the list.
     */
    public void setSearchInterests(ArrayList<SearchInterestSerializer> newInterests)
    {
        searchInterests.clear();
        if (newInterests != null)
            searchInterests.addAll(newInterests);
        showingSearch = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // For example, three profile interests give four rows: the header at position 0 and the
        // entries at positions 1 to 3.
        return 1 + (showingSearch ? searchInterests : profileInterests).size();// + 1 for the header
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is the header, 2 is a search row and 1 is a profile row, whose layout then
        // depends on miniMode.
        if (position == 0)
            return 0;
        else if (showingSearch)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // Holders are matched by class, and position is shifted by one to skip the header, so
        // position 1 reads index 0.
        if (viewHolder instanceof InterestHeaderViewHolder)
            ((InterestHeaderViewHolder)viewHolder).bind(showingSearch);
        else if (viewHolder instanceof InterestViewHolder)
            ((InterestViewHolder)viewHolder).bind(profileInterests.get(position - 1));
        else if (viewHolder instanceof MiniInterestViewHolder)
            ((MiniInterestViewHolder)viewHolder).bind(profileInterests.get(position - 1));
        else if (viewHolder instanceof SearchInterestViewHolder)
            ((SearchInterestViewHolder)viewHolder).bind(searchInterests.get(position -1 ));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Any type other than 0 or 1 gets a search row.
        if (viewType == 0)
        {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_recyclerview_header_item, viewGroup, false);
            return new InterestHeaderViewHolder(headerView);
        }
        else if (viewType == 1)
        {
            if (miniMode)
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_mini_interest_item, viewGroup, false);
                return new MiniInterestViewHolder(view);
            }
            else
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_interest_item, viewGroup, false);
                return new InterestViewHolder(view);
            }
        }
        else
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_family_status_item, viewGroup, false);
            return new SearchInterestViewHolder(view);
        }
    }



    public class InterestHeaderViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        @BindView(R.id.textview_recyclerview_header_item_text)
        TextView textViewHeader;
        @BindString(R.string.interest_header_hearts)
        String resourceHeartsHeader;
        @BindString(R.string.search_param_interests_description)
        String resourceCheckboxHeader;

        public InterestHeaderViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);

        }

        void bind(boolean isSearch)
        {
            textViewHeader.setText(isSearch ? resourceCheckboxHeader : resourceHeartsHeader);
            // In mini mode the header keeps its row, but its text is hidden.
            if (miniMode)
                textViewHeader.setVisibility(View.GONE);
        }
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        private ProfileInterestSerializer interest;

        @BindView(R.id.textview_interest_item_name_on)
        TextView textviewNameOn;
        @BindView(R.id.textview_interest_item_name_off)
        TextView textviewNameOff;
        @BindView(R.id.ratingbar_interest)
        RatingBar ratingbarValue;

        public InterestViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);

        }

        void bind(ProfileInterestSerializer newInterest)
        {
            // The field is set first because the listener reads it, and setRating below can fire a
            // listener left from an earlier bind of this recycled holder.
            this.interest = newInterest;
            textviewNameOn.setText(this.interest.interest.name);
            textviewNameOff.setText(this.interest.interest.name);
            // value is unboxed here, so entries given to a full-mode adapter need a non-null
            // value.
            ratingbarValue.setRating(this.interest.value);
            refreshValue();

            ratingbarValue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
            {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                {
                    refreshValue();
                }
            });
        }

        void refreshValue()
        {
            // Rounds the bar's rating and writes it back into the interest; for example, a rating
            // of 2.6 stores 3. Zero shows the off label, and any other value shows the on label.
            interest.value = Math.round(ratingbarValue.getRating());
            if (interest.value == 0)
            {
                textviewNameOn.setVisibility(View.GONE);
                textviewNameOff.setVisibility(View.VISIBLE);
            }
            else
            {
                textviewNameOn.setVisibility(View.VISIBLE);
                textviewNameOff.setVisibility(View.GONE);
            }
        }
    }

    public class MiniInterestViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        private ProfileInterestSerializer interest;

        @BindView(R.id.textview_mini_interest_item_name)
        TextView textViewName;
        @BindView(R.id.recyclerview_mini_interest)
        RecyclerView recyclerwViewHearts;

        public MiniInterestViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }

        void bind(ProfileInterestSerializer newInterest)
        {
            this.interest = newInterest;
            textViewName.setText(this.interest.interest.name);

            // A fresh heart adapter is made on each bind, with one heart per point of value.
            // Entries reach this holder only with a value above zero, because mini mode filters
            // out the rest.
            InterestHeartAdapter adapter = new InterestHeartAdapter();
            recyclerwViewHearts.setAdapter(adapter);
            adapter.setItemCount(this.interest.value);
        }


    }

    public class SearchInterestViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        private SearchInterestSerializer interest;

        @BindView(R.id.textview_family_status_name)
        TextView textviewName;
        @BindView(R.id.sycheckbutton_family_status)
        SYCheckButton syCheckButtonFamilyStatus;

        public SearchInterestViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);

        }

        void bind(SearchInterestSerializer newInterest)
        {
            // Assigned before setChecked because a listener left from a previous bind writes into
            // this field, not into a captured entry.
            this.interest = newInterest;
            textviewName.setText(this.interest.interest.name);
            syCheckButtonFamilyStatus.setChecked(interest.value);

            syCheckButtonFamilyStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The check state goes straight into the shared entry, which the activity
                    // later returns on save.
                    interest.value = isChecked;
                }
            });
        }

    }
}
