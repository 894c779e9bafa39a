package com.hanks.htextview.base;

/** Stands in for HTextView's AnimationListener (not served): told when a text animation ends. */
public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
