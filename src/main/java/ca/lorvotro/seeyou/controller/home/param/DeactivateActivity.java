/*
 * Shows an account-deactivation web form in a WebView under a titled toolbar, with JavaScript
 * turned on for the page.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.BaseActivity;

import com.goseeyou.R;

public class DeactivateActivity extends BaseActivity
{
    @BindView(R.id.webview_view) WebView webViewTermsAndConditions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        // Binding must come after setContentView, or webview_view is not yet in the view tree.
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.param_disable_title));

        webViewTermsAndConditions.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webViewTermsAndConditions.setWebViewClient(new WebViewClient());

        webViewTermsAndConditions.loadUrl("https://www.123contactform.com/form-FORM_ID/Desactivation-Compte");
    }
}
