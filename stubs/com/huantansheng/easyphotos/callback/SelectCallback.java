// Stands in for EasyPhotos' result callback (com.huantansheng.easyphotos.callback.SelectCallback),
// which is not served. Callers override either result form: the one with the paths list hands on
// to the short one.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
        onResult(photos, isOriginal);
    }

    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
    }

    public void onCancel() {
    }
}
