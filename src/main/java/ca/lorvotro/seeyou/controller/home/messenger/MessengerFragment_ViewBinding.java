/*
 * Connects MessengerFragment's annotated fields to its layout. The constructor looks up the three
 * views in the inflated view and reads the three strings from its resources; unbind clears the
 * view fields again. Unbind can run once, and a second call throws.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class MessengerFragment_ViewBinding implements Unbinder {

    private MessengerFragment target;

    @UiThread
    public MessengerFragment_ViewBinding(MessengerFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view, or one of the wrong type, fails here rather
        // than later as a null field.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_messenger_fragment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_messager_fragment, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_messager_fragment, "field 'progressBar'", ProgressBar.class);

        // The strings are read once here, so they follow the locale in effect at binding time.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.resourceError = resources.getString(R.string.general_error);
        target.resourceNoMessagesTitle = resources.getString(R.string.message_no_messages_title);
        target.resourceNoMessagesDescription = resources.getString(R.string.message_no_messages);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessengerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above makes any repeated unbind throw. The
        // string fields are left as they are.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.progressBar = null;
    }
}
