/*
 * Shows the terms and conditions page in a WebView, with a toolbar title taken from a bound string
 * resource.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.BaseActivity;

import com.goseeyou.R;

public class TermsAndConditionsActivity extends BaseActivity {

    @BindView(R.id.webview_terms_and_conditions)
    WebView webViewTermsAndConditions;

    @BindString(R.string.login_terms_and_conditions)
    String resourceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);

        // Binding comes before setToolbarTitle because resourceTitle is null until ButterKnife
        // sets it.
        ButterKnife.bind(this);
        setToolbarTitle(resourceTitle);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webViewTermsAndConditions.setWebViewClient(new WebViewClient());
        webViewTermsAndConditions.loadUrl("https://www.company.example/terms/");
    }
}
