/*
 * Abstract activity that runs its own fragment back stack inside one container: pushFragment swaps
 * in a new fragment and can stack the old one, replaceFragment pops back to the stacked one and
 * hands over any result, and showFragment hides and reshows fragments instead of removing them.
 * fragmentManager is set in onCreate and containerId must be set by the subclass, so the
 * transaction methods need both.
 */
package com.pelnemex.man.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

import com.pelnemex.man.R;

import java.util.Stack;

import app.ui.BaseFragment;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragmentActivity extends BaseActivity {

  public Context context;
  public BaseFragment currentFragment;
  public FragmentManager fragmentManager;
  @IdRes
  public int containerId;
  /**
   * Shared by both modes: pushFragment stores fragments to return to, while showFragment keeps
   * every fragment it added, so mixing the two lets replaceFragment pop a fragment added by
   * showFragment.
   */
  private Stack<BaseFragment> fragmentStack = new Stack<>();


  @Override
  public void handleMessage(Message msg) {

  }

  /**
   * Goes back one step in the configured container through replaceFragment.
   */
  public void showCurrentFragment() {
    replaceFragment(containerId);
  }

  /**
   * Does nothing when no fragment is current. With an empty stack the current fragment is still
   * removed, but currentFragment keeps pointing at it and nothing is added in its place.
   */
  public void replaceFragment(@IdRes int containerId) {
    FragmentTransaction t = fragmentManager.beginTransaction();
    if (currentFragment != null) {
      t.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
      t.remove(currentFragment);
      if (!fragmentStack.isEmpty()) {

        BaseFragment to = fragmentStack.pop();
        t.add(containerId, to);
        // The result is handed to the returning fragment before the commit, and only when the
        // leaving fragment reports one.
        if (currentFragment.hasResult()) {
          to.onFragmentResult(currentFragment.getRequestCode(), currentFragment.getResultCode(), currentFragment.getResultData());
        }
        currentFragment = to;
      }
      t.commit();
    }
  }

  /**
   * Custom animations apply only when both enter and exit are positive; the pop animations are
   * fixed. A fragment already in the stack is shown and gets onShow, otherwise it is stacked,
   * linked to this activity and added.
   */
  public void showFragment(BaseFragment fragment, int enter, int exit) {
    FragmentTransaction trans = fragmentManager.beginTransaction();

    if (enter > 0 && exit > 0) {
      trans.setCustomAnimations(enter, exit, R.anim.activity_in_left, R.anim.activity_out_right);
    }
    if (currentFragment != null) {
      trans.hide(currentFragment);
      currentFragment.onHide();
    }
    if (fragmentStack.contains(fragment)) {
      trans.show(fragment);
      fragment.onShow();
    } else {
      fragmentStack.add(fragment);
      fragment.setActivity(this);
      trans.add(containerId, fragment);
    }

    trans.commit();
    currentFragment = fragment;
  }

  /**
   * Delegates to pushFragment with the activity's own containerId.
   */
  public void popFragment(BaseFragment fragment, boolean isHead) {
    pushFragment(fragment, isHead, containerId);
  }

  /**
   * With isHead true the current fragment is dropped instead of stacked. Example: A is current;
   * pushing B with false stacks A; pushing C with true discards B, so replaceFragment returns to
   * A.
   */
  public void pushFragment(BaseFragment fragment, boolean isHead, @IdRes int containerId) {
    FragmentTransaction t = fragmentManager.beginTransaction();
    t.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
    if (currentFragment != null) {
      t.remove(currentFragment);
      if (!isHead) {
        fragmentStack.push(currentFragment);
      }
    }
    fragment.setActivity(this);
    t.add(containerId, fragment);
    t.commit();
    currentFragment = fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // fragmentManager is assigned only here, so every transaction method needs onCreate to have
    // run.
    context = getApplicationContext();
    fragmentManager = getSupportFragmentManager();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


}
