/*
 * Base screen for the app's activities: it places each subclass layout in a shared frame under a
 * toolbar and above a full-screen message view, and shows a no-internet or server-error message
 * over the content. Network changes come through a broadcast receiver, and server errors through
 * an EventBus subscription. Both are registered in onStart and removed in onStop, while a
 * handler-driven monitor polls during offline periods. The receiver's setConnected is the only
 * place that hides the message again. The toolbar shows only while no message is visible. Loading,
 * alert and confirm dialogs are also provided.
 */
package ca.lorvotro.seeyou.controller.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.TextHolder;
import ca.lorvotro.seeyou.controller.SYMessageDisplayView;

import com.goseeyou.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {
    private FrameLayout container;
    protected Toolbar toolbar;
    /**
     * Toolbar visibility the subclass asked for, kept apart from the actual visibility so the
     * toolbar can return once a message is hidden.
     */
    private boolean showToolbar;
    protected ProgressDialog progressDialog;
    private SYMessageDisplayView messageDisplayView;
    /**
     * Set when a server error is shown; while set, online reports from the receiver leave the
     * message on screen.
     */
    private boolean serverErrorShown;

    /**
     * Connectivity broadcasts reach the receiver only between onStart and onStop.
     */
    IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Handler for the delayed connection checks, bound to the thread that builds the activity.
     */
    private Handler handler = new Handler();
    /**
     * Runs 2 s after a poll finds the network, reporting online through the receiver.
     */
    private Runnable connectionCheckRunnable = this::reportOnline;
    // Keeps polling the connection while the message view is shown or missing
    private Runnable connectionMonitor = new Runnable() {
        @Override
        public void run() {
            // A found network hands over to connectionCheckRunnable and ends polling; only the
            // offline-with-message-up case polls again.
            boolean mustReschedule = false;
            if (!isFinishing()) {
                boolean ping = DialogUtils.isNetworkAvailable(BaseActivity.this);
                if (ping) {
                    handler.postDelayed(connectionCheckRunnable, 2000);
                }
                else if (messageDisplayView != null && messageDisplayView.getVisibility() != View.VISIBLE) {
                    showNoInternet();
                }
                else {
                    // Offline while the message is already up, or with no message view: check
                    // again in 1 s.
                    mustReschedule = true;
                }
            }
            if (mustReschedule) {
                handler.postDelayed(connectionMonitor, 1000);
            }
        }
    };

    /**
     * Goes through setConnected so broadcasts and polls follow the same rules, including the
     * first-report case where nothing is hidden.
     */
    private void reportOnline() {
        if (connectivityReceiver != null) {
            connectivityReceiver.setConnected(true);
        }
    }

    private void showServerError(String code) {
        // A null code is shown as -1 in the description.
        if (code == null) code = "-1";
        if (messageDisplayView != null) {
            serverErrorShown = true;
            // Pending polls are cancelled, so regaining the network does not clear a server error.
            stopConnectionChecks();
            messageDisplayView.setVisibility(View.VISIBLE);
            messageDisplayView.setTitleMessage(getString(R.string.general_error_communication));
            // The code is formatted with the Canada French locale into the error-code string
            // resource.
            messageDisplayView.setDescriptionMessage(String.format(Locale.CANADA_FRENCH, getString(R.string.general_error_communication_code), code));
            messageDisplayView.setIsRestartVisible(true);
            // Re-applies the stored flag; with the message now visible this hides the toolbar.
            setToolbarVisible(showToolbar);
        }
    }

    private void showNoInternet() {
        // Does nothing while the message is already visible, so repeated offline reports don't
        // restart polling.
        if (messageDisplayView != null && messageDisplayView.getVisibility() != View.VISIBLE) {
            // Older callbacks are cleared first so they don't run alongside the chain started
            // below.
            stopConnectionChecks();
            messageDisplayView.setVisibility(View.VISIBLE);
            messageDisplayView.setTitleMessage(getString(R.string.general_no_internet_title));
            messageDisplayView.setDescriptionMessage(getString(R.string.general_no_internet_message));
            // The message is visible by now, so this first run either schedules an online check in
            // 2 s or polls again in 1 s.
            connectionMonitor.run();
            setToolbarVisible(showToolbar);
        }
    }

    private void stopConnectionChecks() {
        handler.removeCallbacks(connectionCheckRunnable);
        handler.removeCallbacks(connectionMonitor);
    }

    private boolean isMessageDisplayed() {
        return messageDisplayView != null && messageDisplayView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a message covers the screen; the toolbar's up arrow also routes
        // here.
        if (!isMessageDisplayed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly, because this class's setContentView puts subclass layouts
        // into the container instead.
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar_seeyou_base_activity);
        container = findViewById(R.id.framelayout_seeyou_base_activity_container);
        messageDisplayView = findViewById(R.id.seeyoumessagedisplayview_seeyou_base_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_red);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        showToolbar = true;

        // The toolbar's filters icon calls the onFiltersClicked hook.
        toolbar.findViewById(R.id.imageview_toolbar_filters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFiltersClicked();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, since broadcasts are not received while stopped.
        if (!DialogUtils.isNetworkAvailable(this)) showNoInternet();
    }

    @Subscribe
    public void onServerConnectionErrorEvent(TextHolder e) {
        // EventBus delivers each posted TextHolder here, and its text is used as the error code.
        showServerError(e.getText());
    }

    @Subscribe
    public void onLocationChangeEvent(Location location) {
        // Do nothing by default. Can be overriden.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (connectivityReceiver != null) {
            registerReceiver(connectivityReceiver, connectivityFilter);
        }
        // Restarts the polling that onStop cancelled if a message is still up.
        if (isMessageDisplayed()) connectionMonitor.run();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // Both the activity's polls and the receiver's pending online report are cancelled so
        // nothing runs while stopped.
        stopConnectionChecks();
        if (connectivityReceiver != null && connectivityReceiver.handler != null) {
            connectivityReceiver.handler.removeCallbacks(connectivityReceiver.delayedOnlineTask);
        }
    }

    @Override
    public void setContentView(int resId){
        // Subclass layouts set before onCreate has found the container are ignored.
        if(this.container == null)
            return;
        // Inflated without a parent, so the root's layout params are dropped; each call appends
        // another child to the container.
        View child = this.getLayoutInflater().inflate(resId, null);
        this.container.addView(child);
    }

    protected void setHomeButtonEnabled(boolean enabled) {
        if (this.getSupportActionBar() == null) return;
        // Uses a different back arrow drawable from the one set in onCreate.
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.fleche_retour);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        this.getSupportActionBar().setHomeButtonEnabled(enabled);
    }

    protected void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null && getCurrentFocus() != null){
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected void setStatusIndicator(boolean online) {
        (toolbar.findViewById(R.id.toolbar_seeyou_chat_status_image)).setVisibility(View.VISIBLE);
        if (online)
            (toolbar.findViewById(R.id.toolbar_seeyou_chat_status_image)).setBackground(getResources().getDrawable(R.drawable.messenger_chat_dot_status_online));
        else
            (toolbar.findViewById(R.id.toolbar_seeyou_chat_status_image)).setBackground(getResources().getDrawable(R.drawable.messenger_chat_dot_status_offline));
    }

    protected void showToolbarLayout() {
        // Shows the custom toolbar layout in place of the title; setToolbarTitle does the reverse.
        toolbar.setTitle("");
        toolbar.findViewById(R.id.linearlayout_toolbar_seeyou).setVisibility(View.VISIBLE);
    }

    protected void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        // Forces the toolbar visible without touching showToolbar or checking the message view.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.linearlayout_toolbar_seeyou).setVisibility(View.GONE);
    }

    public void setToolbarVisible(boolean value){
        // Stored first so a message hidden later can restore it.
        this.showToolbar = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visible only when requested and no message is up; a true request during a
                // no-internet message gives GONE.
                toolbar.setVisibility(!isMessageDisplayed() && BaseActivity.this.showToolbar ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showLoadingDialog() {
        // At most one loading dialog; further calls are ignored until dismissLoadingDialog clears
        // the reference.
        if (this.progressDialog != null) return;

        this.progressDialog = new ProgressDialog(BaseActivity.this);
        this.progressDialog.setTitle(getString(R.string.general_loading_title));
        this.progressDialog.setMessage(getString(R.string.general_loading_messsage));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected void onFiltersClicked() {

    }

    public void dismissLoadingDialog() {
        if (this.progressDialog == null) return;

        this.progressDialog.dismiss();
        this.progressDialog = null;
    }

    public void showAlert(String title, String message) {
        showAlertWithAction(title, message, null);
    }


    public void showAlertWithAction(String title, String message, final DialogInterface.OnClickListener action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Non-cancelable, so the single OK button, set as the negative button, is the only way
        // out.
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(getString(R.string.general_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is cancelled before the optional action runs, and the action
                        // gets the same dialog and button id.
                        dialog.cancel();
                        if (action != null)
                            action.onClick(dialog, id);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showConfirmDialog(String title, String message, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener positiveAction, DialogInterface.OnClickListener negativeAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Unlike BaseFragment.showConfirmDialog this dialog stays cancelable, so it can close
        // without either action running.
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveAction)
                .setNegativeButton(negativeButtonText, negativeAction);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Turns connectivity broadcasts into reports, delaying online ones by 2 s and applying offline
     * ones at once.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Created on the first online broadcast.
         */
        private Handler handler;
        private Runnable delayedOnlineTask = () -> markOnline();
        /**
         * Null until the first report, which setConnected handles differently from later ones.
         */
        private Boolean isConnected = null;

        private void markOnline() {
            setConnected(true);
        }

        /**
         * A first report shows the message only when offline. A later true stops the checks, hides
         * the message and restores the toolbar, unless a server error is shown. A later false shows
         * the message.
         */
        public void setConnected(boolean value) {
            if (isConnected == null) {
                isConnected = value;
                if (!isConnected) showNoInternet();
            }
            else if (value) {
                isConnected = value;
                // The state is recorded before returning, so a later false still counts as a
                // change.
                if (serverErrorShown) return;
                stopConnectionChecks();
                messageDisplayView.setVisibility(View.GONE);
                setToolbarVisible(BaseActivity.this.showToolbar);
            }
            else {
                isConnected = value;
                // ProfileCenter is told first; showNoInternet then does nothing if the message is
                // already up.
                ProfileCenter.onConnectionLost();
                showNoInternet();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's contents are ignored and the network is checked directly.
            boolean ping = DialogUtils.isNetworkAvailable(BaseActivity.this);
            if (ping) {
                if (handler == null) handler = new Handler();
                // Restarting the delay collapses bursts: online broadcasts at 0 s and 1 s give one
                // report at 3 s.
                handler.removeCallbacks(delayedOnlineTask);
                handler.postDelayed(delayedOnlineTask, 2000);
            }
            else {
                // An offline broadcast cancels any pending online report so it cannot override
                // this one.
                if (handler != null) handler.removeCallbacks(delayedOnlineTask);
                setConnected(false);
            }
        }
    }
}
