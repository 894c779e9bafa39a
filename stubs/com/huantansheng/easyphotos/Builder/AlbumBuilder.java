// Stands in for EasyPhotos' album builder (com.huantansheng.easyphotos.Builder.AlbumBuilder), which
// is not served. start() opens the system image picker through a headless fragment; the chosen
// image is copied into the app's files when it is not a plain file, and its path is handed back.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike EasyPhotos, which shows its own album screen, this stub uses the system picker and hands
 * back at most one item, with isOriginal always false. setGif(false) does not hide GIFs: a picked
 * GIF ends in onCancel. setVideo(true) only widens the picker's MIME types.
 */
public class AlbumBuilder {
    private static final String TAG = "easyphotos_picker";
    private final FragmentActivity activity;
    private boolean showGif = true;
    private boolean showVideo = false;

    /** The system picker has no camera entry and draws its own thumbnails: both arguments go unused. */
    public AlbumBuilder(FragmentActivity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
    }

    /** The picked image is copied into the app's files, so no file provider is needed. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setGif(boolean gif) {
        this.showGif = gif;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.showVideo = video;
        return this;
    }

    /** The system picker has neither menu. */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public void start(SelectCallback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.callback = callback;
        fragment.mimeTypes = showVideo ? new String[]{"image/*", "video/*"} : new String[]{"image/*"};
        fragment.noGif = !showGif;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    public static class PickerFragment extends Fragment {
        private static final int REQUEST_PICK = 0x2b;
        SelectCallback callback;
        String[] mimeTypes = {"image/*"};
        boolean noGif;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(intent, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            String type = uri == null ? null : requireContext().getContentResolver().getType(uri);
            // A failed copy also yields a null path, so read errors reach the caller as onCancel.
            String path = uri == null || (noGif && "image/gif".equals(type)) ? null : toPath(uri);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (path == null) {
                callback.onCancel();
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(new File(path).getName(), uri, path, type));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            callback.onResult(photos, paths, false);
        }

        private String toPath(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = requireContext().getFilesDir();
            }
            dir.mkdirs();
            // The copy is named picked_<millis>.jpg whatever type was picked, and the callback
            // gets this copy's path, not the source file's.
            File target = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return target.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
