/*
 * Wires the deactivation screen's WebView field to the inflated view and clears it again on
 * unbind, holding the activity only between those two calls.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DeactivateActivity_ViewBinding implements Unbinder {
  private DeactivateActivity target;

  @UiThread
  public DeactivateActivity_ViewBinding(DeactivateActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if webview_view is missing or is not a WebView, so a
    // layout mismatch fails right at bind time.
    target.webViewTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.webview_view, "field 'webViewTermsAndConditions'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeactivateActivity target = this.target;
    // A second unbind throws; target is cleared before the field so the binding stops holding the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTermsAndConditions = null;
  }
}
