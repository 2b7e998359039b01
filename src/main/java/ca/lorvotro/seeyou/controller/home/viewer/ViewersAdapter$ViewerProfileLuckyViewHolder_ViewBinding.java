/*
 * Binds the lucky viewer row's extra widgets, accept-button click and three resource strings onto
 * a ViewersAdapter.ViewerProfileLuckyViewHolder. The superclass binds the four shared row views
 * first. This class then looks up the message text, accept button and progress bar. It routes
 * button clicks to onAcceptClick and copies the popup and error strings from resources. unbind
 * undoes its own work first and then delegates to the superclass.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ViewersAdapter$ViewerProfileLuckyViewHolder_ViewBinding extends ViewersAdapter$ViewerProfileViewHolder_ViewBinding {
  private ViewersAdapter.ViewerProfileLuckyViewHolder target;

  private View viewButtonAccept;

  @UiThread
  public ViewersAdapter$ViewerProfileLuckyViewHolder_ViewBinding(
      final ViewersAdapter.ViewerProfileLuckyViewHolder target, View source) {
    // Must run first so the shared row views are bound before the lucky-specific ones.
    super(target, source);

    this.target = target;

    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textview_viewer_profile_lucky_message, "field 'textViewMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_viewer_profile_lucky_accept, "field 'button' and method 'onAcceptClick'");
    target.button = Utils.castView(view, R.id.button_viewer_profile_lucky_accept, "field 'button'", Button.class);
    viewButtonAccept = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onAcceptClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_viewer_profile_lucky, "field 'progressBar'", ProgressBar.class);

    // Strings are read once from the row view's context and stored on the holder, so later changes
    // to resources do not affect a bound holder.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceFirstMatchTitle = res.getString(R.string.search_fragment_first_match_popup_title);
    target.resourceFirstMatchDescription = res.getString(R.string.search_fragment_first_match_popup_description);
    target.resourceError = res.getString(R.string.general_error);
  }

  @Override
  public void unbind() {
    ViewersAdapter.ViewerProfileLuckyViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMessage = null;
    target.button = null;
    target.progressBar = null;

    // The listener is removed so the detached view no longer calls back into the holder.
    viewButtonAccept.setOnClickListener(null);
    viewButtonAccept = null;

    super.unbind();
  }
}
