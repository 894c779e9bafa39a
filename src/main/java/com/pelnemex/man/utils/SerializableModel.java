/*
 * Writes one TimeModel with Java serialization to widgetmodel in the app's internal files folder,
 * replacing earlier contents; the stream closes even when writing fails, and the IOException
 * reaches the caller.
 */
package com.pelnemex.man.utils;

import com.pelnemex.man.MyApplication;
import com.pelnemex.man.model.TimeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Keeps the event pinned to the widget as a serialized file.
 */
public class SerializableModel {
    public static void serializableOne(TimeModel model) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(MyApplication.getContext().getFilesDir(), "widgetmodel")));
        try {
            out.writeObject(model);
        } finally {
            out.close();
        }
    }
}
