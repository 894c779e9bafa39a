/*
 * Wires a FlagDetailActivity's layout. It fills the title layout, icon, text, button and
 * background fields, and routes clicks on the back view, right icon, wish button and share button
 * to onViewClicked. The activity's switch on the view id decides what each click does. unbind
 * reverses this once, clearing the eight fields and the four listeners.
 */
package com.pelnemex.man.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class FlagDetailActivity_ViewBinding implements Unbinder {
  private FlagDetailActivity target;

  /**
   * These four clickable views are kept so unbind can detach their listeners; the back view has no
   * activity field and is reachable only through view7f090122.
   */
  private View view7f090138;

  private View view7f0902bd;

  private View view7f090224;

  private View view7f090122;

  public FlagDetailActivity_ViewBinding(FlagDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlagDetailActivity_ViewBinding(final FlagDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wishTitle = Utils.findRequiredViewAsType(source, R.id.wishTitle, "field 'wishTitle'", TextView.class);
    target.wishNum = Utils.findRequiredViewAsType(source, R.id.wishnum, "field 'wishNum'", TextView.class);
    target.createText = Utils.findRequiredViewAsType(source, R.id.createText, "field 'createText'", TextView.class);
    // wishBtn is both a field and a click source, so it is found once, cast, saved, then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.wishbtn, "field 'wishBtn' and method 'onViewClicked'");
    target.wishBtn = Utils.castView(view, R.id.wishbtn, "field 'wishBtn'", ImageButton.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharebtn, "field 'shareBtn' and method 'onViewClicked'");
    // The cast throws if the view under sharebtn is not an ImageButton.
    target.shareBtn = Utils.castView(view, R.id.sharebtn, "field 'shareBtn'", ImageButton.class);
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.localbgImg = Utils.findRequiredViewAsType(source, R.id.localbgImg, "field 'localbgImg'", ImageView.class);
    // The back view is looked up only for its click, so there is no cast and no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlagDetailActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleLayout = null;
    target.ivRight = null;
    target.wishTitle = null;
    target.wishNum = null;
    target.createText = null;
    target.wishBtn = null;
    target.shareBtn = null;
    target.localbgImg = null;

    // Listeners are removed in the same order the constructor saved the views, and each reference
    // is then nulled so the views can be released.
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
