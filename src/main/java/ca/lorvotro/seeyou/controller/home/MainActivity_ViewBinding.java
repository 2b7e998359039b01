/*
 * Connects MainActivity's annotated fields and click handlers to the views under a given root, and
 * undoes that on unbind. The constructor looks up each view by id, casts it into the matching
 * field, and attaches a debouncing listener that calls the activity's handler. It also keeps every
 * clickable view in its own fields so unbind can detach those listeners later. Title strings are
 * read from the root's resources at binding time, and unbind may run only once.
 */
package ca.lorvotro.seeyou.controller.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TableRow;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.goseeyou.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener. The search, messages and
   * params rows and the last button have no activity field at all.
   */
  private View diamondRow;

  private View oleRow;

  private View eroticStoriesRow;

  private View searchRow;

  private View messagesRow;

  private View paramsRow;

  private View freshchatButton;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time rather than
    // later.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout_main_activity, "field 'drawerLayout'", DrawerLayout.class);
    target.menuProfileView = Utils.findRequiredViewAsType(source, R.id.symenuprofileview_main_activity, "field 'menuProfileView'", SYMenuProfileView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationview_main_activity, "field 'navigationView'", NavigationView.class);
    // A row that is both a field and a click target is found once, cast into the field, remembered
    // and given a listener. DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot
    // start a screen twice.
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_diamond, "field 'diamondTableRow' and method 'onClickDiamondButton'");
    target.diamondTableRow = Utils.castView(view, R.id.tablerow_main_activity_diamond, "field 'diamondTableRow'", TableRow.class);
    diamondRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiamondButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_ole, "field 'oleTableRow' and method 'onClickOleButton'");
    target.oleTableRow = Utils.castView(view, R.id.tablerow_main_activity_ole, "field 'oleTableRow'", TableRow.class);
    oleRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOleButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_eroctic_stories, "field 'eroticStoriesTableRow' and method 'onClickEroticStoriesButton'");
    target.eroticStoriesTableRow = Utils.castView(view, R.id.tablerow_main_activity_eroctic_stories, "field 'eroticStoriesTableRow'", TableRow.class);
    eroticStoriesRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEroticStoriesButton();
      }
    });
    // These rows only need a listener, so no cast is done.
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_search, "method 'onClickSearchButton'");
    searchRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_messages, "method 'onClickMessageButton'");
    messagesRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablerow_main_activity_params, "method 'onClickParamButton'");
    paramsRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParamButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_main_activity_freshchat, "method 'onClickFreshchat'");
    freshchatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFreshchat();
      }
    });

    // The strings come from the root view's context resources, so they follow that context's
    // configuration at binding time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceSearchFragmentTitle = res.getString(R.string.search_title);
    target.resourceParamFragmentTitle = res.getString(R.string.param_title);
    target.resourceMessengerFragmentTitle = res.getString(R.string.message_title);
    target.resourceViewersFragmentTitle = res.getString(R.string.viewers_title);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.menuProfileView = null;
    target.navigationView = null;
    target.diamondTableRow = null;
    target.oleTableRow = null;
    target.eroticStoriesTableRow = null;

    // Detaching the listeners lets the views drop their references to the handlers and, through
    // them, to the activity.
    diamondRow.setOnClickListener(null);
    diamondRow = null;
    oleRow.setOnClickListener(null);
    oleRow = null;
    eroticStoriesRow.setOnClickListener(null);
    eroticStoriesRow = null;
    searchRow.setOnClickListener(null);
    searchRow = null;
    messagesRow.setOnClickListener(null);
    messagesRow = null;
    paramsRow.setOnClickListener(null);
    paramsRow = null;
    freshchatButton.setOnClickListener(null);
    freshchatButton = null;
  }
}
