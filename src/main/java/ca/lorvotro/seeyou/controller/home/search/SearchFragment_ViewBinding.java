/*
 * Butter Knife view binding for SearchFragment. The constructor finds the ViewPager by id and
 * fills the four string fields from the view's resources. unbind clears only the pager reference
 * and the target.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Fails with an error naming field 'viewPager' if the layout lacks this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_search_fragment, "field 'viewPager'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceError = res.getString(R.string.general_oups);
    target.resourceNoProfilesTitle = res.getString(R.string.search_fragment_no_profiles_found_title);
    target.resourceNoProfilesDescription = res.getString(R.string.search_fragment_no_profiles_found_description);
    target.resourceLoading = res.getString(R.string.search_fragment_loading);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
