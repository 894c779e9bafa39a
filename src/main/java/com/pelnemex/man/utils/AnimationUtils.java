/*
 * Drives counter-style text rows inside a LinearLayout by keeping one animated TextSwitcher per
 * character and setting each slot separately when the string changes. setTextUp and setTextDown
 * reconcile the row's child count with the new string, right-aligning characters and prepending
 * new switchers. setTextDownDHMS builds a fixed 15-slot day, hour, minute and second row once and
 * then fills it. Every switcher gets its views from newTextView and its transitions from
 * setAnimation, while setHTextView replaces the layout's children with a single HTextView chosen
 * by number. The layout's children are the shared state: each method casts them to the types it
 * creates, so a row must only hold views made by the matching method.
 */
package com.pelnemex.man.utils;

import app.ui.AndroidUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.hanks.htextview.base.HTextView;
import com.pelnemex.man.R;
import com.pelnemex.man.ui.widget.MyTextSwitcher;
import com.pelnemex.man.ui.widget.htextview.EvaporateTextView;
import com.pelnemex.man.ui.widget.htextview.FallTextView;
import com.pelnemex.man.ui.widget.htextview.ScaleTextView;

public class AnimationUtils {

    //动画显示
    public static void setAnimation(Context context, TextSwitcher textSwitcher){

        // Passing true makes each set share its interpolator with the animations it holds.
        // setDuration on a set is pushed down to its children, so the loaded resources play for
        // 300 ms whatever duration they declare.
        AnimationSet animationSetIn=new AnimationSet(true);
        AnimationSet animationSetOut = new AnimationSet(true);

        Animation alphaIn = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        Animation scaleIn = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.scale_in);
        animationSetIn.addAnimation(alphaIn);
        animationSetIn.addAnimation(scaleIn);
        animationSetIn.setDuration(300);

        // Fades from fully opaque to invisible, with no duration of its own; it takes 300 ms from
        // the set.
        AlphaAnimation alphaOut = new AlphaAnimation(1f,0f);
        Animation rotateOut = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.rotate_out);
        animationSetOut.addAnimation(alphaOut);
        animationSetOut.addAnimation(rotateOut);
        animationSetOut.setDuration(300);

        // The in set plays on the view that setText brings forward, and the out set plays on the
        // view it replaces.
        textSwitcher.setInAnimation(animationSetIn);
        textSwitcher.setOutAnimation(animationSetOut);
    }

    /**
     * Shows time_string one character per child of view, and every child must be a TextSwitcher
     * whose current view is a TextView. If the string is shorter than the child count, neither
     * branch matches and nothing changes.
     */
    public static void setTextUp(String time_string, final LinearLayout view, final int textColor, final int textSize){

        final char tempTime[] = time_string.toCharArray();

        // Same length: only switchers whose shown character differs get setText, so unchanged
        // digits stay still instead of replaying the transition.
        if(view.getChildCount()==tempTime.length){
            for(int i=0;i<view.getChildCount();i++){
                TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(i);
                TextView textView = (TextView) textSwitcher.getCurrentView();
                if(!textView.getText().toString().equals(String.valueOf(tempTime[i]))){
                    textSwitcher.setText(String.valueOf(tempTime[i]));
                }
            }
        }else if(view.getChildCount()<tempTime.length){ // 新增一个TextSwitcher
            // Longer string: existing children take the rightmost characters, and new switchers
            // are prepended for the rest. For example, two children showing 99 and the string 100
            // give addNum 1, so children 0 and 1 both get '0', then a new switcher inserted at
            // index 0 gets '1'.
            int addNum = tempTime.length-view.getChildCount();
            for(int i=0;i<view.getChildCount();i++){
                TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(i);
                textSwitcher.setText(String.valueOf(tempTime[i + addNum]));
            }
            // Counting down while inserting at index 0 leaves the leftmost character first: with
            // addNum 2, tempTime[1] is inserted, then tempTime[0] goes in front of it.
            while(addNum>0){
                final TextSwitcher textSwitcher = new TextSwitcher(view.getContext());
                // The factory makes the two TextViews the switcher alternates between, so it has
                // to be set before setText is called.
                textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                    @Override
                    public View makeView() {
                        return newTextView(view.getContext(),textColor,textSize);
                    }
                });
                setAnimation(view.getContext(),textSwitcher);
                view.addView(textSwitcher,0);
                textSwitcher.setText(String.valueOf(tempTime[addNum-1]));
                addNum--;
            }
        }
    }

    /**
     * Works like setTextUp for equal and longer strings, but also handles a string shorter than
     * the child count. Children are never removed.
     */
    public static void setTextDown(String time_string, final LinearLayout view, final int textColor, final int textSize){
        final char tempTime[] = time_string.toCharArray();
        // 长度相同， 设置到相应的 TextSwipper（Swipper）
        if(view.getChildCount()==tempTime.length){
            for(int i=0;i<view.getChildCount();i++){
                TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(i);
                TextView textView = (TextView) textSwitcher.getCurrentView();
                if(!textView.getText().toString().equals(String.valueOf(tempTime[i]))){
                    textSwitcher.setText(String.valueOf(tempTime[i]));
                }
            }
        }else if(view.getChildCount()<tempTime.length){ // 新增一个TextSwitcher
            int addNum = tempTime.length-view.getChildCount();
            for(int i=0;i<view.getChildCount();i++){
                TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(i);
                textSwitcher.setText(String.valueOf(tempTime[i + addNum]));
            }
            while(addNum>0){
                final TextSwitcher textSwitcher = new TextSwitcher(view.getContext());
                textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                    @Override
                    public View makeView() {
                        return newTextView(view.getContext(),textColor,textSize);
                    }
                });
                setAnimation(view.getContext(),textSwitcher);
                view.addView(textSwitcher,0);
                textSwitcher.setText(String.valueOf(tempTime[addNum-1]));
                addNum--;
            }

        }else{

            // Shorter string: each character moves one child to the right and child 0 is blanked,
            // which keeps the digits right-aligned. For example, three children showing 100 and
            // the string 99 give child 2 tempTime[1] '9', child 1 tempTime[0] '9', and child 0 the
            // empty string. Only children 0 through the string's length are touched.
            int iSize =tempTime.length;
            while(iSize>0){
                TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(iSize);
                textSwitcher.setText(String.valueOf(tempTime[iSize-1]));
                iSize--;
            }
            TextSwitcher textSwitcher = (TextSwitcher) view.getChildAt(0);
            textSwitcher.setText("");
        }
    }
    /**
     * Clears layout and adds one HTextView that fills its width. Type 0 gives a FallTextView, 1 an
     * EvaporateTextView and 2 a ScaleTextView. The view is returned so the caller can animate text
     * on it, and gravity positions the text inside it.
     */
    public static HTextView setHTextView(Context context,LinearLayout layout,int textColor,int textSize,int type,int gravity){

        layout.removeAllViews();
        HTextView hTextView = null;
        switch (type) {
            case 0:
                hTextView = new FallTextView(context);
                break;
            case 1:
                hTextView = new EvaporateTextView(context);
                break;
            case 2:
                hTextView = new ScaleTextView(context);
                break;
        }
        hTextView.setTextColor(textColor);
        hTextView.setTextSize(textSize);
        hTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hTextView.setGravity(gravity);
        layout.addView(hTextView);
        return hTextView;
    }

    /**
     * Shows a remaining time as right-aligned digit slots, each group followed by its unit label,
     * and hides units that are absent. time_string must list units from largest to smallest, each
     * number followed by its localized unit label.
     */
    public static void setTextDownDHMS(String time_string, final LinearLayout view, final int textColor, final int textSize){

        time_string.toCharArray();


        // The slots are built only when the layout is empty. Later calls reuse them, and the casts
        // below depend on exactly this arrangement of MyTextSwitcher and TextView children.
        if(view.getChildCount()==0){
            // 15 slots: 5 day digits, label, 2 hour digits, label, 2 minute digits, label, 2 second digits, label
            for(int i = 0; i < 15; i++) {
                if(i==5||i==8||i==11||i==14){
                    view.addView(newTextView(view.getContext(),textColor,textSize));

                }else{
                    final MyTextSwitcher textSwitcher = new MyTextSwitcher(view.getContext());
                    textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                                return newTextView(view.getContext(),textColor,textSize);
                        }
                    });
                    setAnimation(view.getContext(),textSwitcher);
                    view.addView(textSwitcher);
                }
            }
        }
        int nView = view.getChildCount();
        String sDay = "";
        String sHour = "";
        String sMinute = "";
        String sSecond = "";
        // The largest unit label present picks the branch. Each number is the text between the
        // previous label and its own, and +1 skips the previous label, so every label must be one
        // character long. For example, 12<day>3<hour>4<minute>5<second> gives sDay 12, sHour 3,
        // sMinute 4 and sSecond 5, while a string starting at the hour leaves sDay empty.
        if(time_string.contains(AndroidUtils.getString(R.string.day))){
            sDay = time_string.substring(0,time_string.indexOf(AndroidUtils.getString(R.string.day)));
            sHour =  time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.day))+1,time_string.indexOf(AndroidUtils.getString(R.string.hour)));
            sMinute =time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.hour))+1,time_string.indexOf(AndroidUtils.getString(R.string.minute)));
            sSecond =  time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.minute))+1,time_string.indexOf(AndroidUtils.getString(R.string.second)));
        }else if(time_string.contains(AndroidUtils.getString(R.string.hour))){
            sHour =  time_string.substring(0,time_string.indexOf(AndroidUtils.getString(R.string.hour)));
            sMinute =time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.hour))+1,time_string.indexOf(AndroidUtils.getString(R.string.minute)));
            sSecond =  time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.minute))+1,time_string.indexOf(AndroidUtils.getString(R.string.second)));
        }else if(time_string.contains(AndroidUtils.getString(R.string.minute))){
            sMinute =time_string.substring(0,time_string.indexOf(AndroidUtils.getString(R.string.minute)));
            sSecond =  time_string.substring(time_string.indexOf(AndroidUtils.getString(R.string.minute))+1,time_string.indexOf(AndroidUtils.getString(R.string.second)));
        }else if(time_string.contains(AndroidUtils.getString(R.string.second))){
            sSecond =  time_string.substring(0,time_string.indexOf(AndroidUtils.getString(R.string.second)));
        }
        int i = 0;
        while(i<nView){

            MyTextSwitcher textSwitcher;
            TextView textView;
            // Each group right-aligns its number so it ends just before its label slot. Slot i
            // shows character length+i-end, for end 5, 8, 11 or 14, once i passes end-length-1.
            // For sDay 12, slots 3 and 4 show 1 and 2 and slots 0 to 2 are blanked; a day value
            // longer than five characters shows only its last five.
            if(i<5) {
                if (TextUtils.isEmpty(sDay)) {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    textSwitcher.setText("");
                } else {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    if (i > (5 - sDay.length() - 1)) {
                        textSwitcher.setText(sDay.substring(sDay.length() + i - 5, i + sDay.length() - 5 + 1));
                    } else {
                        textSwitcher.setText("");
                    }
                }
            }else if(i==5){
                // A label slot shows its unit only when that unit's number is non-empty, so a time
                // under one day hides both the day digits and the day label.
                textView = (TextView) view.getChildAt(i);
                if (TextUtils.isEmpty(sDay)) {
                    textView.setText("");
                } else {
                    textView.setText(AndroidUtils.getString(R.string.day));
                }
            }else if(i<8){
                if (TextUtils.isEmpty(sHour)) {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    textSwitcher.setText("");
                } else {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    if (i > (8 - sHour.length() - 1)) {
                        textSwitcher.setText(sHour.substring(sHour.length() + i - 8, sHour.length() + i - 8 + 1));
                    } else {
                        textSwitcher.setText("");
                    }
                }
            }else if(i==8){
                textView = (TextView) view.getChildAt(i);
                if (TextUtils.isEmpty(sHour)) {
                    textView.setText("");
                } else {
                    textView.setText(AndroidUtils.getString(R.string.hour));
                }
            }else if(i<11){
                if (TextUtils.isEmpty(sMinute)) {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    textSwitcher.setText("");
                } else {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    if (i > (11 - sMinute.length() - 1)) {
                        textSwitcher.setText(sMinute.substring(sMinute.length() + i - 11, i + sMinute.length() - 11 + 1));
                    } else {
                        textSwitcher.setText("");
                    }
                }
            }else if(i==11){
                textView = (TextView) view.getChildAt(i);
                if (TextUtils.isEmpty(sMinute)) {
                    textView.setText("");
                } else {
                    textView.setText(AndroidUtils.getString(R.string.minute));
                }
            }else if(i<14){
                if (TextUtils.isEmpty(sSecond)) {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    textSwitcher.setText("");
                } else {
                    textSwitcher = (MyTextSwitcher) view.getChildAt(i);
                    if (i > (14 - sSecond.length() - 1)) {
                        textSwitcher.setText(sSecond.substring(sSecond.length() + i - 14, i + sSecond.length() - 14 + 1));
                    } else {
                        textSwitcher.setText("");
                    }
                }
            }else if(i==14){
                textView = (TextView) view.getChildAt(i);
                if (TextUtils.isEmpty(sSecond)) {
                    textView.setText("");
                } else {
                    textView.setText(AndroidUtils.getString(R.string.second));
                }
            }
            i++;
        }
    }
    /**
     * Builds the TextView used both as switcher content and as unit labels. setTextSize with a
     * plain number takes scaled pixels, and the color is logged at error level on every call.
     */
    public static View newTextView(Context context, int textColor, int textSize){

        TextView textView = new TextView(context);
        Log.e("newTextView:textColor ",""+textColor);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);

        return textView;
    }

}
