/*
 * Base for fragments that wraps each fragment layout in a shared frame with a message view, binds
 * it with ButterKnife, and offers loading, alert and confirm dialogs. Subclasses build their root
 * view through createView, which also creates the unbinder released in onDestroyView. EventBus
 * registration happens in onStart only when some public method carries @Subscribe, and is undone
 * in onStop.
 */
package ca.lorvotro.seeyou.controller.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.lorvotro.seeyou.controller.SYMessageDisplayView;

import com.goseeyou.R;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;
    private FrameLayout container;
    private SYMessageDisplayView messageDisplayView;
    protected ProgressDialog progressDialog;

    public void dismissLoadingDialog() {
        if (this.progressDialog == null) return;

        this.progressDialog.dismiss();
        this.progressDialog = null;
    }

    public void hideMessage() {
        // Does nothing if createView has not run.
        if (this.messageDisplayView != null)
            this.messageDisplayView.setVisibility(View.GONE);
    }

    public View createView(LayoutInflater inflater, int resId) {
        // The wrapper is inflated without a parent, and the caller's layout goes into its
        // container.
        View view = inflater.inflate(R.layout.fragment_base, null);
        this.container = view.findViewById(R.id.framelayout_base_fragment_container);
        this.container.addView(inflater.inflate(resId, null));
        this.messageDisplayView = view.findViewById(R.id.symessagedisplayview_base_fragment);
        // Binds against the whole wrapper, so bindings can reach both the subclass layout and the
        // base views.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void showMessage(String title, String description) {
        // Ignored until createView has found the message view.
        if (this.messageDisplayView == null) return;
        this.messageDisplayView.setTitleMessage(title);
        this.messageDisplayView.setDescriptionMessage(description);
        this.messageDisplayView.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog() {
        showLoadingDialogWithMessage(getString(R.string.general_loading_messsage));
    }

    public void showLoadingDialogWithMessage(String message) {
        // One dialog at a time; dismissLoadingDialog clears the reference to allow the next.
        if (this.progressDialog != null) return;

        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.setTitle(getString(R.string.general_loading_title));
        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void showAlert(String title, String message) {
        showAlertWithAction(title, message, null);
    }


    public void showAlertWithAction(String title, String message, final DialogInterface.OnClickListener action) {
        // No dialog once the fragment has no context, for example after detaching.
        if(getContext() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(getString(R.string.general_ok), action);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showConfirmDialog(String title, String message, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener positiveAction, DialogInterface.OnClickListener negativeAction) {
        if(getContext() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveAction)
                .setNegativeButton(negativeButtonText, negativeAction);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view is torn down.
        if(unbinder != null)
            unbinder.unbind();

        // Only a dialog that is still showing is dismissed and cleared here.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (EventBus.getDefault().isRegistered(this)) return;
        // Only register when a subclass declares at least one event handler
        boolean hasReceivers = false;
        // getMethods lists public methods including inherited ones, so handlers declared in any
        // superclass count.
        Method[] methods = this.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.isAnnotationPresent(Subscribe.class)) {
                hasReceivers = true;
                break;
            }
        }
        if (hasReceivers)
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked because fragments without handlers were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
