/*
 * Static UI helpers for activities: hiding the soft keyboard, converting dp to pixels, checking
 * connectivity, and building two styled alert dialogs. showErrorDialog hands off to
 * showAlertDialog with no title, so the generic error title is used. Both dialog builders wrap the
 * activity in a themed context and show the dialog only while the activity is not finishing. After
 * showing, they recolour the platform title divider when that view exists.
 */
package ca.lorvotro.seeyou.center;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;

import com.goseeyou.R;
import retrofit2.Call;

public class DialogUtils {
    // No-op debug log
    public static void logDebug(Object obj) {
    }

    // No-op result hook
    public static <T> void handleResult(Call<T> result, Object obj) {
    }

    /* Hide the keyboard in all the activity */
    public static void hideKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view has focus, and hideKeyboardFromView then does
        // nothing.
        hideKeyboardFromView(activity, activity.getCurrentFocus());
    }

    /* Hide the keyboard given a view */
    public static void hideKeyboardFromView(Context context, View view) {
        if (view != null) {
            // The window token of any view attached to the window is enough to dismiss the
            // keyboard for that window.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 16 dp at density 2.75 gives 44.0, so 44 px; 15 dp at density 1.5 gives 22.5,
        // which Math.round turns into 23.
        return Math.round((float) dp * density);
    }

    // Verify that the network is connected
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // There is no active network info in cases such as airplane mode, so the null check must
        // come before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Show an error dialog
    public static void showErrorDialog(final Activity activity, final String msg) {
        showAlertDialog(activity, msg, null, null);
    }

    /**
     * Show an alert dialog.
     */
    public static void showAlertDialog(Activity activity, String msg, String title,
                                       DialogInterface.OnClickListener listener) {

        // A null activity returns without showing anything, so callers can pass an activity that
        // may already be gone.
        if (activity == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        // A null title and an empty title both fall back to the general error string.
        if (title == null || title.equals("")) {
            builder.setTitle(R.string.general_error);
        } else {
            builder.setTitle(title);
        }

        // Because the dialog is not cancelable, back presses and outside taps leave it open, and
        // only the neutral button closes it. With a null listener, that button just dismisses.
        builder.setMessage(msg)
                .setCancelable(false)
                .setNeutralButton(activity.getString(R.string.general_ok), listener);

        AlertDialog alert = builder.create();
        try {
            // Showing a dialog on a finishing activity can throw, so both the isFinishing check
            // and the try guard the call.
            if (!activity.isFinishing())
                alert.show();
        } catch (Exception e) {
            new Exception("Message : " + msg + " - ", e);
        }
        // The divider is looked up by its platform name, and when findViewById finds no such view
        // the recolouring is skipped.
        int dividerId = activity.getResources().getIdentifier("titleDivider", "id", "android");
        View divider = alert.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Show an alert dialog with option to read the terms and conditions.
     */
    public static void showTermsDialog(Activity activity, final Context context, DialogInterface.OnClickListener listener) {
        if (activity == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogRedText));

        builder.setTitle(R.string.login_terms_and_conditions);

        // The neutral button opens the terms screen, the positive button runs the caller's
        // listener, and the negative button only closes the dialog. Unlike the error dialog, this
        // one stays cancelable.
        builder.setMessage(R.string.login_terms_and_conditions_dialog_message)
                .setNeutralButton(activity.getString(R.string.login_terms_and_conditions_dialog_action),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(context, TermsAndConditionsActivity.class);
                                context.startActivity(i);
                            }
                        })
                .setPositiveButton(activity.getString(R.string.general_accept), listener)
                .setNegativeButton(activity.getString(R.string.general_refuse), null);

        AlertDialog alert = builder.create();
        try {
            if (!activity.isFinishing())
                alert.show();
        } catch (Exception e) {
            new Exception("Message : " + R.string.login_terms_and_conditions + " - ", e);
        }
        int dividerId = activity.getResources().getIdentifier("titleDivider", "id", "android");
        View divider = alert.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        }
    }
}
