// Stands in for the EasyPhotos album library (com.huantansheng.easyphotos.EasyPhotos), which is
// not served: createAlbum(...).start(callback) lets the user pick one image with the system picker
// and hands back its file path.
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder((FragmentActivity) activity, isShowCamera, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return createAlbum(fragment.requireActivity(), isShowCamera, imageEngine);
    }
}
