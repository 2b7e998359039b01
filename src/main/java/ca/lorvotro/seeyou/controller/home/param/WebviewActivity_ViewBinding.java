/*
 * Fills WebviewActivity's web view field from the layout, and throws if that view is missing or is
 * not a WebView. unbind clears the field and throws if it is called a second time.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.webViewObject = Utils.findRequiredViewAsType(source, R.id.webview_view, "field 'webViewObject'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewObject = null;
  }
}
