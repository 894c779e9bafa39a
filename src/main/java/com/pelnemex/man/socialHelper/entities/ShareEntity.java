package com.pelnemex.man.socialHelper.entities;

import android.os.Bundle;

/**
 * One share request: its kind and the parameters the platform is handed.
 */
public class ShareEntity {
    protected final int type;
    protected final Bundle params = new Bundle();

    protected ShareEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }
}
