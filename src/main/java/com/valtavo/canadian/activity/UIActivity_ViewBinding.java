/*
 * Connects a UIActivity to the views of a layout. The constructor looks up each required view by
 * id in source, casts it to its widget type and stores it in the matching field of the target. It
 * also attaches click handlers to the login, connect and server-chooser views that call the
 * target's methods. unbind reverses this by clearing the fields and listeners; it is meant to run
 * once after construction, since a second call throws.
 */
package com.valtavo.canadian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;

public class UIActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a repeated call.
   */
  private UIActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners even after the
   * target's fields are cleared.
   */
  private View loginBtnView;

  private View connectBtnView;

  private View serverBtnView;

  public UIActivity_ViewBinding(UIActivity target, View source) {
    this.target = target;

    // A missing id makes ButterKnife throw an IllegalStateException naming the quoted field, so
    // the layout must contain every view bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the widget type
    // and reports the field name if the cast fails.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtnTextView' and method 'onLoginBtnClick'");
    target.loginBtnTextView = Utils.castView(view, R.id.login_btn, "field 'loginBtnTextView'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onLoginBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginBtnClick(clickedView);
      }
    });
    target.loginStateTextView = Utils.findRequiredViewAsType(source, R.id.login_state, "field 'loginStateTextView'", TextView.class);
    target.loginProgressBar = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtnTextView' and method 'onConnectBtnClick'");
    target.connectBtnTextView = Utils.castView(view, R.id.connect_btn, "field 'connectBtnTextView'", TextView.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConnectBtnClick(clickedView);
      }
    });
    target.connectionStateTextView = Utils.findRequiredViewAsType(source, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
    target.connectionProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_progress, "field 'connectionProgressBar'", ProgressBar.class);
    target.trafficStats = Utils.findRequiredViewAsType(source, R.id.traffic_stats, "field 'trafficStats'", TextView.class);
    target.trafficLimitTextView = Utils.findRequiredViewAsType(source, R.id.traffic_limit, "field 'trafficLimitTextView'", TextView.class);
    // Same pattern as the login view: field, kept view and debounced handler, here routed to
    // onServerChooserClick.
    view = Utils.findRequiredView(source, R.id.optimal_server_btn, "field 'currentServerBtn' and method 'onServerChooserClick'");
    target.currentServerBtn = Utils.castView(view, R.id.optimal_server_btn, "field 'currentServerBtn'", TextView.class);
    serverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onServerChooserClick(clickedView);
      }
    });
    target.selectedServerTextView = Utils.findRequiredViewAsType(source, R.id.selected_server, "field 'selectedServerTextView'", TextView.class);
    target.flags = Utils.findRequiredViewAsType(source, R.id.flags, "field 'flags'", ImageView.class);
    target.traffic_stats1 = Utils.findRequiredViewAsType(source, R.id.traffic_stats1, "field 'traffic_stats1'", TextView.class);
    target.show_flag_bg = Utils.findRequiredViewAsType(source, R.id.show_flag_bg, "field 'show_flag_bg'", RelativeLayout.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the null check and the clearing act on the same reference.
    UIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree once it is torn down.
    target.toolbar = null;
    target.loginBtnTextView = null;
    target.loginStateTextView = null;
    target.loginProgressBar = null;
    target.connectBtnTextView = null;
    target.connectionStateTextView = null;
    target.connectionProgressBar = null;
    target.trafficStats = null;
    target.trafficLimitTextView = null;
    target.currentServerBtn = null;
    target.selectedServerTextView = null;
    target.flags = null;
    target.traffic_stats1 = null;
    target.show_flag_bg = null;
    target.mail = null;
    target.share = null;
    target.rate = null;
    target.bottom = null;
    target.help = null;

    // Listeners are removed because each anonymous listener holds the target, which would keep the
    // activity reachable from the views.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    serverBtnView.setOnClickListener(null);
    serverBtnView = null;
  }
}
