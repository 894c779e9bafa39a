// Stands in for NewbieGuide's page (com.app.hubert.guide.model.GuidePage), which is not served:
// one guide page is a layout laid over the screen.
package com.app.hubert.guide.model;

import android.view.View;

public class GuidePage {
    public int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
