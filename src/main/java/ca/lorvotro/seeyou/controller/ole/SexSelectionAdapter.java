/*
 * Feeds a RecyclerView a list of Sex entries preceded by a single header row. Position 0 is always
 * the header (view type 0), and every later position maps to sexes.get(position - 1). Rows show as
 * checkable items or, in mini mode, as "- name" labels of only the entries whose value is true.
 * Checking a row writes the state straight into the shared Sex object and redraws every row. When
 * selectedIndex is not -1, the adapter first clears every entry, so at most one stays true.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.model.profile.sex.Sex;

import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Locale;

public class SexSelectionAdapter extends RecyclerView.Adapter
{
    private String headerText;
    /**
     * -1 allows several entries to be checked. The value is only compared with -1, so any other
     * value turns on single-choice clearing.
     */
    private int selectedIndex = -1;
    private ArrayList<Sex> sexes = new ArrayList<>();
    /**
     * Selects both the row layout and whether setSexes filters. Filtering happens only inside
     * setSexes, so this must be set before the list is given.
     */
    private boolean miniMode = false;

    public SexSelectionAdapter(String headerText)
    {
        this.headerText = headerText;
    }

    public SexSelectionAdapter(String headerText, int selectedIndex)
    {
        this.headerText = headerText;
        this.selectedIndex = selectedIndex;
    }

    /**
     * A null list leaves only the header row. In full mode the caller's list object is kept as is,
     * so toggles change the caller's Sex objects. In mini mode [A true, B false, C true] becomes
     * [A, C], which gives an item count of 3.
     */
    public void setSexes(ArrayList<Sex> newSexes) {
        if (newSexes == null) {
            this.sexes = new ArrayList<> ();
        }
        else {
            if (!miniMode) {
                this.sexes = newSexes;
            }
            else {
                this.sexes = new ArrayList<> ();
                for (Sex sex : newSexes) {
                    if (sex.value) {
                        this.sexes.add(sex);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return sexes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof SexHeaderViewHolder)
        {
            SexHeaderViewHolder viewHolder = (SexHeaderViewHolder) holder;
            viewHolder.bindHeader(headerText);
        }
        else if (holder instanceof SexViewHolder)
        {
            SexViewHolder viewHolder = (SexViewHolder) holder;
            // Shifts past the header: position 3 reads sexes.get(2).
            viewHolder.bindSex(sexes.get(position - 1));
        }
        else if (holder instanceof MiniSexViewHolder){
            MiniSexViewHolder viewHolder = (MiniSexViewHolder)holder;
            viewHolder.bindSex(sexes.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recyclerview_header_item, parent, false);
            viewHolder = new SexHeaderViewHolder(itemView);
        }
        else
        {
            // Non-header rows use the mini layout in mini mode and the checkable layout otherwise,
            // matching what setSexes kept.
            if (miniMode){
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mini_family_status_item, parent, false);
                viewHolder = new MiniSexViewHolder(itemView);
            }
            else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_family_status_item, parent, false);
                viewHolder = new SexViewHolder(itemView);
            }
        }

        return viewHolder;
    }

    public class SexHeaderViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_recyclerview_header_item_text)
        TextView textViewHeader;

        private View rootView;
        private String headerText;

        public SexHeaderViewHolder(View itemView)
        {
            super(itemView);

            rootView = itemView;

            ButterKnife.bind(this, itemView);
        }

        void bindHeader(String headerText)
        {
            this.headerText = headerText;
            textViewHeader.setText(this.headerText);

            // headerText must be non-null here or equals throws. The view is never set back to
            // VISIBLE, so a holder hidden once stays hidden.
            if(this.headerText.equals(""))
                textViewHeader.setVisibility(View.GONE);
        }
    }

    public class SexViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_family_status_name)
        TextView textviewName;
        @BindView(R.id.sycheckbutton_family_status)
        SYCheckButton syCheckButtonFamilyStatus;

        private View rootView;
        private Sex sex;

        public SexViewHolder(View itemView)
        {
            super(itemView);

            rootView = itemView;

            ButterKnife.bind(this, itemView);
        }

        void bindSex(Sex sex)
        {
            this.sex = sex;
            textviewName.setText(sex.name);
            syCheckButtonFamilyStatus.setChecked(this.sex.value);
            // Replaces any listener left from an earlier binding of this recycled holder, so a
            // toggle updates the Sex currently shown.
            syCheckButtonFamilyStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Single-choice mode clears every entry before the toggled one is set.
                    // Afterward only that entry can be true, or none if it was unchecked.
                    if (selectedIndex != -1) {
                        for (Sex familyStatus : sexes) {
                            familyStatus.value = false;
                        }
                    }
                    SexViewHolder.this.sex.value = b;
                    // A full redraw makes the other rows' check buttons show the values cleared
                    // above.
                    SexSelectionAdapter.this.notifyDataSetChanged();
                }
            });

        }
    }


    public class MiniSexViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_mini_family_status_name)
        TextView textViewName;

        private View rootView;
        private Sex sex;

        public MiniSexViewHolder(View itemView)
        {
            super(itemView);

            rootView = itemView;

            ButterKnife.bind(this, itemView);
        }

        void bindSex(Sex sex)
        {
            this.sex = sex;
            // If any of these is null, the label keeps whatever text it showed before.
            if (textViewName != null && sex != null && sex.name != null) {
                textViewName.setText(String.format(Locale.getDefault(), "- %s", this.sex.name));
            }
        }
    }
}
