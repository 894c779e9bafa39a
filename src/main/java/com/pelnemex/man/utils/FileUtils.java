/*
 * Resolves paths under a time folder on external storage: SDPATH is fixed when the class loads and
 * ends with a slash, so names are simply appended to it.
 */
package com.pelnemex.man.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Folder of the cropped background pictures (file:///sdcard/time/).
 */
public class FileUtils {
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/time/";

    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        // An existing folder is returned as it is; mkdirs also creates any missing parents.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /** Folder of the compressed widget pictures. */
    public static String getPhonePath() {
        return MyUtils.getSavePath();
    }
}
