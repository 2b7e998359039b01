/*
 * Fills TermsAndConditionsActivity's WebView field from the inflated view and its title string
 * from that view's context resources; unbind clears only the WebView field.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {

    private TermsAndConditionsActivity target;

    public TermsAndConditionsActivity_ViewBinding(final TermsAndConditionsActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks a WebView with this id.
        target.webViewTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.webview_terms_and_conditions, "field 'webViewTermsAndConditions'", WebView.class);

        Resources res = source.getContext().getResources();
        target.resourceTitle = res.getString(R.string.login_terms_and_conditions);
    }

    @Override
    public void unbind() {
        TermsAndConditionsActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException, because target was nulled by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webViewTermsAndConditions = null;
    }
}
