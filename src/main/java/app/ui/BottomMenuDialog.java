/*
 * An AlertDialog pinned to the bottom edge at full width. Its Builder either wraps a string array
 * in a ListView whose taps close the dialog and report the tapped index, or leaves the dialog
 * empty so a view can be added through setCustomView before showing.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A dialog at the bottom of the screen: a list of menu items, or a custom view with buttons.
 */
public class BottomMenuDialog extends AlertDialog {

    protected BottomMenuDialog(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        setView(view);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so each show applies bottom gravity and full width, with the
        // height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private String[] items;
        private DialogInterface.OnClickListener itemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public BottomMenuDialog create() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            // With no items the dialog gets no view here and stays empty until setCustomView is
            // called.
            if (items != null) {
                ListView list = new ListView(context);
                list.setId(android.R.id.list);
                // Each item becomes one text row, so the position passed on is its index in items:
                // tapping the third entry passes 2.
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog closes before the listener runs; with a null listener a tap
                        // only closes it.
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onClick(dialog, position);
                        }
                    }
                });
                dialog.setView(list);
            }
            return dialog;
        }

        public BottomMenuDialog show() {
            BottomMenuDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
