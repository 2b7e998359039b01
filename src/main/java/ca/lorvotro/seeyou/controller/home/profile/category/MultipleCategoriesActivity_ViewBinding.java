/*
 * Connects MultipleCategoriesActivity's recycler view, save-button handler and title string to the
 * views and resources under source. unbind later detaches them and clears the target.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class MultipleCategoriesActivity_ViewBinding implements Unbinder {
    private MultipleCategoriesActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View saveButtonView;

    public MultipleCategoriesActivity_ViewBinding(final MultipleCategoriesActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the id is absent or the view is of another
        // type.
        target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recyclerview_multiple_categories, "field 'recyclerViewCategories'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sybutton_multiple_categories_activity_save, "method 'onSaveChanges'");
        saveButtonView = view;
        // DebouncingOnClickListener drops clicks that come too close together, so one tap runs
        // onSaveChanges once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveChanges();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        target.resourcePartnerCategoryTitle = res.getString(R.string.partner_category_title);
    }

    @Override
    public void unbind() {
        MultipleCategoriesActivity target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewCategories = null;

        // Removing the listener drops the button's reference to the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
