/*
 * Binds WelikeActivity's header icons, profile texts, share button and several layouts from a view
 * tree into the activity's fields, and gives each of those fifteen views a click listener that
 * forwards to the activity's onViewClicked. The RecyclerView is the one view bound without a
 * listener. The constructor does all lookups up front, while unbind later clears the fields and
 * detaches the listeners. A separate private reference to each clickable view lets unbind reach
 * the listeners after the activity's fields are already null, so the two methods depend on each
 * other's bookkeeping.
 */
package com.pelnemex.man.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.man.R;

public class WelikeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as
   * released, which is why a second unbind throws.
   */
  private WelikeActivity target;

  /**
   * One reference per clickable view, kept apart from the activity's fields because unbind nulls
   * those fields before it detaches the listeners; without these the views could not be reached to
   * remove their listeners.
   */
  private View ivBackClick;
  private View tvTitleClick;
  private View ivRightClick;
  private View avatarImgClick;
  private View nickTxtClick;
  private View idTxtClick;
  private View likeTxtClick;
  private View plustxtClick;
  private View birthdayTxtClick;
  private View sharebtnClick;
  private View freshAccountClick;
  private View freshlistLayoutClick;
  private View setbirthdayLayoutClick;
  private View selfLayoutClick;
  private View findLayoutClick;

  /**
   * Searches the window's decor view, so the lookups only succeed once the activity's layout is in
   * the window; before that the required lookups throw.
   */
  public WelikeActivity_ViewBinding(WelikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is absent from
   * source, and castView throws likewise when the view is of another class; the quoted description
   * strings only feed those messages. The local view is assigned inside the castView call so the
   * uncast View can be stored in the matching click field.
   */
  public WelikeActivity_ViewBinding(final WelikeActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // Every listener here forwards to the same onViewClicked with the clicked view as argument, so
    // the activity must tell the sources apart from that view; the debouncing base drops further
    // clicks until its re-enable, posted to the main thread, runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRight = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'"), R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatarImg = Utils.castView(view = Utils.findRequiredView(source, R.id.avatarImg, "field 'avatarImg' and method 'onViewClicked'"), R.id.avatarImg, "field 'avatarImg'", ImageView.class);
    avatarImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickTxt = Utils.castView(view = Utils.findRequiredView(source, R.id.nick, "field 'nickTxt' and method 'onViewClicked'"), R.id.nick, "field 'nickTxt'", TextView.class);
    nickTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idTxt = Utils.castView(view = Utils.findRequiredView(source, R.id.userid, "field 'idTxt' and method 'onViewClicked'"), R.id.userid, "field 'idTxt'", TextView.class);
    idTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and id differ here (likeTxt on balance); later lines likewise pair
    // freshAccount with avatarLayout and setbirthdayLayout with accountLayout, so search by id
    // when changing the layout.
    target.likeTxt = Utils.castView(view = Utils.findRequiredView(source, R.id.balance, "field 'likeTxt' and method 'onViewClicked'"), R.id.balance, "field 'likeTxt'", TextView.class);
    likeTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.plustxt = Utils.castView(view = Utils.findRequiredView(source, R.id.balanceplus, "field 'plustxt' and method 'onViewClicked'"), R.id.balanceplus, "field 'plustxt'", TextView.class);
    plustxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTxt = Utils.castView(view = Utils.findRequiredView(source, R.id.birthdaytxt, "field 'birthdayTxt' and method 'onViewClicked'"), R.id.birthdaytxt, "field 'birthdayTxt'", TextView.class);
    birthdayTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sharebtn = Utils.castView(view = Utils.findRequiredView(source, R.id.shareButton, "field 'sharebtn' and method 'onViewClicked'"), R.id.shareButton, "field 'sharebtn'", Button.class);
    sharebtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freshAccount = Utils.castView(view = Utils.findRequiredView(source, R.id.avatarLayout, "field 'freshAccount' and method 'onViewClicked'"), R.id.avatarLayout, "field 'freshAccount'", LinearLayout.class);
    freshAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freshlistLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.freshlistLayout, "field 'freshlistLayout' and method 'onViewClicked'"), R.id.freshlistLayout, "field 'freshlistLayout'", RelativeLayout.class);
    freshlistLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setbirthdayLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.accountLayout, "field 'setbirthdayLayout' and method 'onViewClicked'"), R.id.accountLayout, "field 'setbirthdayLayout'", LinearLayout.class);
    setbirthdayLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selfLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.selfLayout, "field 'selfLayout' and method 'onViewClicked'"), R.id.selfLayout, "field 'selfLayout'", LinearLayout.class);
    selfLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.findLayout, "field 'findLayout' and method 'onViewClicked'"), R.id.findLayout, "field 'findLayout'", LinearLayout.class);
    findLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, so it has no click field and unbind only nulls it.
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainrecyclerView, "field 'likeRecyclerView'", RecyclerView.class);
  }

  /**
   * Must be called at most once; a second call throws because the first call cleared target.
   */
  @Override
  public void unbind() {
    WelikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, while the local copy keeps the activity reachable for the field nulling
    // below.
    this.target = null;

    // Dropping these references lets the views be garbage collected even while the activity object
    // itself is still held.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.avatarImg = null;
    target.nickTxt = null;
    target.idTxt = null;
    target.likeTxt = null;
    target.plustxt = null;
    target.birthdayTxt = null;
    target.sharebtn = null;
    target.freshAccount = null;
    target.freshlistLayout = null;
    target.setbirthdayLayout = null;
    target.selfLayout = null;
    target.findLayout = null;
    target.likeRecyclerView = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, which
    // would otherwise stay reachable through the views.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvTitleClick.setOnClickListener(null);
    tvTitleClick = null;
    ivRightClick.setOnClickListener(null);
    ivRightClick = null;
    avatarImgClick.setOnClickListener(null);
    avatarImgClick = null;
    nickTxtClick.setOnClickListener(null);
    nickTxtClick = null;
    idTxtClick.setOnClickListener(null);
    idTxtClick = null;
    likeTxtClick.setOnClickListener(null);
    likeTxtClick = null;
    plustxtClick.setOnClickListener(null);
    plustxtClick = null;
    birthdayTxtClick.setOnClickListener(null);
    birthdayTxtClick = null;
    sharebtnClick.setOnClickListener(null);
    sharebtnClick = null;
    freshAccountClick.setOnClickListener(null);
    freshAccountClick = null;
    freshlistLayoutClick.setOnClickListener(null);
    freshlistLayoutClick = null;
    setbirthdayLayoutClick.setOnClickListener(null);
    setbirthdayLayoutClick = null;
    selfLayoutClick.setOnClickListener(null);
    selfLayoutClick = null;
    findLayoutClick.setOnClickListener(null);
    findLayoutClick = null;
  }
}
