/*
 * Wraps an AlertDialog.Builder that is built once in the constructor; show displays a new dialog
 * from it each time it is called.
 */
package com.pelnemex.man.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelnemex.man.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of choices (destructive ones first, then the others) with a cancel button. The listener
 * gets the index of the chosen row, or -1 for cancel.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, final OnItemClickListener onItemClickListener) {
        // Row indexes run over this combined list: with destructive {删除} and others {编辑, 分享},
        // tapping 分享 reports 2.
        List<String> items = new ArrayList<>();
        if (destructive != null) Collections.addAll(items, destructive);
        if (others != null) Collections.addAll(items, others);
        builder = new AlertDialog.Builder(context).setTitle(title).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must be non-null, because it is called on every row tap.
                onItemClickListener.onItemClick(AlertView.this, which);
            }
        });
        // Without a cancel label there is no negative button, so -1 is never reported.
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onItemClickListener.onItemClick(AlertView.this, -1);
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
