/*
 * Binds ViewersFragment's swipe layout and list by id from the inflated view, and reads its two
 * no-visit strings from that view's resources. unbind clears only the two view fields and drops
 * the target, so a second unbind throws.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ViewersFragment_ViewBinding implements Unbinder {
  private ViewersFragment target;

  public ViewersFragment_ViewBinding(ViewersFragment target, View source) {
    this.target = target;

    // This is a required lookup: a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_viewers_fragment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewViewers = Utils.findRequiredViewAsType(source, R.id.recyclerview_viewers_fragment, "field 'recyclerViewViewers'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceNoVisitTitle = res.getString(R.string.viewers_no_visit_title);
    target.resourceNoVisitDescription = res.getString(R.string.viewers_no_visit_description);
  }

  @Override
  public void unbind() {
    ViewersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerViewViewers = null;
  }
}
