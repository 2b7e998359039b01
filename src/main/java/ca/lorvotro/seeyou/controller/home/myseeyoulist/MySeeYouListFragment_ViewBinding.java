/*
 * Connects MySeeYouListFragment's refresh layout and RecyclerView fields to the inflated layout by
 * id, and throws if either id is missing. unbind nulls both fields, which the fragment's null
 * checks in setRefreshing and getAdapter rely on, and throws if called twice.
 */
package ca.lorvotro.seeyou.controller.home.myseeyoulist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class MySeeYouListFragment_ViewBinding implements Unbinder {
  private MySeeYouListFragment target;

  public MySeeYouListFragment_ViewBinding(final MySeeYouListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_myseeyoulist_fragment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_myseeyoulist_fragment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySeeYouListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
