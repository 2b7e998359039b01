/*
 * Feeds a RecyclerView one row per SearchCategorySerializer, each showing the name and a check
 * button. Ticking a row writes the new state straight into that category object through
 * setChecked. Whoever passed the list in therefore sees the change on the same objects, without a
 * callback.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class MultipleCategoriesAdapter extends RecyclerView.Adapter {

    private ArrayList<SearchCategorySerializer> items;

    public MultipleCategoriesAdapter() {
        items = new ArrayList<>();
    }

    /**
     * The adapter keeps its own list and copies the elements in, so later adds or removals on the
     * caller's list do not reach it, while the elements themselves are shared. A null list empties
     * the adapter.
     */
    public void setItems(ArrayList<SearchCategorySerializer> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        // Rebinds every row, since any item may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this holder type is created, so the check just guards the cast.
        if (holder instanceof SearchCategoryViewHolder) {
            ((SearchCategoryViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView adds the row view itself.
        View familyStatusItemView = inflater.inflate(R.layout.view_family_status_item, parent, false);

        return new SearchCategoryViewHolder(familyStatusItemView);
    }

    public class SearchCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item last bound here. The check listener reads it through the holder, so a recycled
         * holder writes to its current item.
         */
        private SearchCategorySerializer category;
        private View rootView;

        @BindView(R.id.textview_family_status_name)
        TextView textviewName;

        @BindView(R.id.sycheckbutton_family_status)
        SYCheckButton syCheckButtonFamilyStatus;

        public SearchCategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        void bind(final SearchCategorySerializer category) {
            // Assigned before setChecked, so a listener left from an earlier bind writes to this
            // row's current item rather than the old one.
            this.category = category;

            textviewName.setText(category.getName());
            syCheckButtonFamilyStatus.setChecked(this.category.isChecked());
            syCheckButtonFamilyStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SearchCategoryViewHolder.this.category.setChecked(isChecked);
                }
            });
        }

    }
}
