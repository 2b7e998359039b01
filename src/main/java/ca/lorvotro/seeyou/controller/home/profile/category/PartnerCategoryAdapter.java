/*
 * Shows partner categories as rows with a check button, ticking the row whose id matches
 * selectedCategory. Any check change on a row reports that row's category to the listener; the
 * activity uses this to finish with that choice, and the adapter itself never changes
 * selectedCategory. setCategories and setSelectedCategory may be called in either order, because
 * each redraws all rows.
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
import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;

import com.goseeyou.R;

import java.util.ArrayList;

public class PartnerCategoryAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; setCategories copies elements into it.
     */
    private ArrayList<PartnerCategorySerializer> categories;
    /**
     * May be null. Rows are matched to it by id, not by object identity.
     */
    private PartnerCategorySerializer selectedCategory;

    private OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onCategorySelected(PartnerCategorySerializer serializer);
    }

    public PartnerCategoryAdapter(OnCategorySelectedListener listener) {
        this.listener = listener;
        categories = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows instead of clearing them, but still redraws.
     */
    public void setCategories(ArrayList<PartnerCategorySerializer> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * A null selection unticks every row on the next bind.
     */
    public void setSelectedCategory(PartnerCategorySerializer selectedCategory) {
        this.selectedCategory = selectedCategory;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the only holder type created, so the check just guards the cast.
        if (holder instanceof PartnerCategoryViewHolder) {
            ((PartnerCategoryViewHolder) holder).bind(categories.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.view_partner_category_item, parent, false);
        return new PartnerCategoryViewHolder(view);
    }

    public class PartnerCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_partner_category_item)
        TextView textViewItem;

        @BindView(R.id.sycheckbutton_partner_category_item)
        SYCheckButton syCheckButton;

        /**
         * The bound item. The listener reads it through the holder, so a recycled holder reports
         * its current category.
         */
        private PartnerCategorySerializer category;

        public PartnerCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(PartnerCategorySerializer category) {
            this.category = category;
            textViewItem.setText(category.name);
            // For example, with a selected id of 4, only the row whose id is 4 is ticked; every
            // row is unticked when nothing is selected.
            if (selectedCategory == null) {
                syCheckButton.setChecked(false);
            } else {
                syCheckButton.setChecked(selectedCategory.id == category.id);
            }
            // isChecked is ignored, so unticking a row reports it as the choice just as ticking
            // does.
            syCheckButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCategorySelected(PartnerCategoryViewHolder.this.category);
                    }
                }
            });
        }

    }
}
