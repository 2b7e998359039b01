/*
 * Feeds a RecyclerView with one header row followed by one row per family status. In full mode
 * each row shows a name and a check button whose toggles are written straight into the item's
 * value. The caller's list is kept as is, so the caller sees the edits. In mini mode only items
 * whose value is true are copied into a new list and shown as read-only "- name" lines. The
 * constructor used fixes the mode, which decides both which items are kept and which row layout is
 * inflated.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.model.profile.familyStatus.FamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;

import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Locale;

public class ProfileFamilyStatusAdapter extends RecyclerView.Adapter
{
    /**
     * Never null: it starts empty and setFamilyStatuses replaces a null list with an empty one, so
     * getItemCount works before any list is set.
     */
    private ArrayList<ProfileFamilyStatusSerializer> familyStatuses = new ArrayList<>();
    private boolean                                  miniMode       = false;
    private String                                   header;

    /**
     * The empty header text makes the header row hide itself when bound.
     */
    public ProfileFamilyStatusAdapter(boolean miniMode)
    {
        this.miniMode = miniMode;
        this.header = "";
    }

    /**
     * header must not be null, since the header row calls equals on it.
     */
    public ProfileFamilyStatusAdapter(String header)
    {
        this.header = header;
    }

    public void setFamilyStatuses(ArrayList<ProfileFamilyStatusSerializer> list)
    {
        if (list == null)
        {
            familyStatuses = new ArrayList<>();
        }
        else if (miniMode == false)
        {
            // Kept by reference, so check toggles change the caller's items and list.
            familyStatuses = list;
        }
        else
        {
            // In mini mode only the checked statuses are shown
            familyStatuses = new ArrayList<>();
            for (ProfileFamilyStatusSerializer status : list)
            {
                // value is a Boolean, and null counts as unchecked; for example, values true, null
                // and false keep only the first item.
                if (status.value != null && status.value == true)
                {
                    familyStatuses.add(status);
                }
            }
        }
        // Rebinds every row, including the header.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // One extra row for the header, so an empty list still yields a count of 1.
        return familyStatuses.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 is the header (type 0); every other position is type 1, and
        // onCreateViewHolder renders it in mini or full form according to miniMode.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Status rows are shifted by one for the header, so position 3 shows
        // familyStatuses.get(2).
        if (holder instanceof FamilyStatusHeaderViewHolder)
        {
            ((FamilyStatusHeaderViewHolder) holder).bind(header);
        }
        else if (holder instanceof FamilyStatusViewHolder)
        {
            ((FamilyStatusViewHolder) holder).bind(familyStatuses.get(position - 1));
        }
        else if (holder instanceof MiniFamilyStatusViewHolder)
        {
            ((MiniFamilyStatusViewHolder) holder).bind(familyStatuses.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recyclerview_header_item, parent, false);
            return new FamilyStatusHeaderViewHolder(view);
        }
        else
        {
            // Non-header rows use the layout of the current mode, which matches how
            // setFamilyStatuses filtered the list.
            if (miniMode)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mini_family_status_item, parent, false);
                return new MiniFamilyStatusViewHolder(view);
            }
            else
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_family_status_item, parent, false);
                return new FamilyStatusViewHolder(view);
            }
        }
    }

    public class FamilyStatusViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_family_status_name)
        TextView      textviewName;
        @BindView(R.id.sycheckbutton_family_status)
        SYCheckButton syCheckButtonFamilyStatus;

        private View                            rootView;
        private ProfileFamilyStatusSerializer item;

        public FamilyStatusViewHolder(View view)
        {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        void bind(ProfileFamilyStatusSerializer item)
        {
            this.item = item;
            textviewName.setText(item.familyStatus.name);
            // item.value is unboxed here and item.familyStatus is read unchecked above, so
            // full-mode items need both to be non-null, unlike mini rows. Because this.item is set
            // first, a listener left from an earlier bind that fires during this call only writes
            // the new item's own value back into it.
            syCheckButtonFamilyStatus.setChecked(this.item.value);
            syCheckButtonFamilyStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Reads the holder's current item, not the captured parameter, so the row
                    // always updates the item it shows.
                    FamilyStatusViewHolder.this.item.value = isChecked;
                }
            });
        }
    }

    public class FamilyStatusHeaderViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_recyclerview_header_item_text)
        TextView textViewHeader;
        private String header;
        private View   rootView;

        public FamilyStatusHeaderViewHolder(View view)
        {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        void bind(String text)
        {
            header = text;
            textViewHeader.setText(text);
            // Only hides the text; nothing here makes it visible again.
            if (header.equals(""))
                textViewHeader.setVisibility(View.GONE);
        }
    }

    public class MiniFamilyStatusViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_mini_family_status_name)
        TextView                                textViewName;
        private View                            rootView;
        private ProfileFamilyStatusSerializer item;

        public MiniFamilyStatusViewHolder(View view)
        {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        void bind(ProfileFamilyStatusSerializer item)
        {
            this.item = item;
            // With a null item, familyStatus or name, the text is left as it was.
            if (textViewName != null && item != null)
            {
                FamilyStatusSerializer familyStatus = item.familyStatus;
                if (familyStatus != null && familyStatus.name != null)
                {
                    // For example, a name of Single is shown as "- Single".
                    textViewName.setText(String.format(Locale.getDefault(), "- %s", this.item.familyStatus.name));
                }
            }
        }
    }
}
