// Stands in for NewbieGuide (com.app.hubert.guide), which is not served: show() lays the pages'
// layouts over the activity, one after another on tap, and only while the label has been shown
// fewer than setShowCounts times (counted in shared preferences).
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    private final Activity activity;
    private String label = "";
    private int showCounts = 1;
    private final List<GuidePage> pages = new ArrayList<>();

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = sp.getInt(label, 0);
        if (shown >= showCounts || pages.isEmpty()) return;
        sp.edit().putInt(label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(final int index) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View guide = activity.getLayoutInflater().inflate(pages.get(index).layoutRes, content, false);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(guide);
                if (index + 1 < pages.size()) showPage(index + 1);
            }
        });
        content.addView(guide);
    }
}
