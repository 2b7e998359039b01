/*
 * Shows a web page whose address and toolbar title come from the "URL" and "TITLE" extras of the
 * launching intent. A progress dialog stays up until the page reports it has finished loading.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.BaseActivity;

import com.goseeyou.R;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webview_view)
    WebView webViewObject;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // Fills webViewObject. Everything below this call depends on that field not being null.
        ButterKnife.bind(this);
        // Indeterminate dialog with an empty title. It is captured by the client below so that
        // client can close it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading_title), true);

        webViewObject.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Settings are applied before loadUrl so that the first page already loads with JavaScript
        // and zoom enabled.
        webViewObject.getSettings().setJavaScriptEnabled(true);
        webViewObject.getSettings().setSupportZoom(true);
        webViewObject.loadUrl(getIntent().getExtras().getString("URL"));
        this.setToolbarTitle(getIntent().getExtras().getString("TITLE"));

    }


}
