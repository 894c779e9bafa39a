/*
 * Shows a dialog anchored to the top of the screen with a text field, and creates a new category
 * when the user confirms. The confirm handler trims the input and gives the new CategoryModel a
 * categoryID one below the smallest stored one, so it sorts first in ascending order. It then
 * saves the model through OrmDBHelper and passes it to the subclass through addClass. Blank input
 * only closes the dialog, and both buttons dismiss it.
 */
package com.pelnemex.man.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.utils.OrmDBHelper;

import java.util.List;

public abstract class DialogAddClass extends Dialog {
    private Context context;
    private String TAG = "DialogUpdateClass";
    public DialogAddClass(Context context) {
        super(context, R.style.DialogNoFrame);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        setContentView(R.layout.dialog_add_class);
        TextView cancel = findViewById(R.id.dialog_add_class_cancel);
        TextView sure = findViewById(R.id.dialog_add_class_sure);
        final EditText et = findViewById(R.id.dialog_add_class_et);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = et.getText().toString().trim();
                if (!text.isEmpty()) {
                    // The list is read ascending by categoryID, so index 0 holds the smallest ID.
                    List<CategoryModel> categories = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");
                    CategoryModel model = new CategoryModel();
                    model.category = text;
                    // new categories go before the current first one
                    if (categories.size() > 0) {
                        // Example: if the smallest stored ID is 0, the new one gets -1, so IDs can
                        // go below zero.
                        model.categoryID  = (categories.get(0).categoryID -1);
                    } else {
                        // With no stored categories, the first one starts at 1.
                        model.categoryID = 1;
                    }
                    OrmDBHelper.getInstance().save(model);
                    // The subclass receives the model only after it is saved, so it can place it
                    // in its own list right away.
                    addClass(model);
                }
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // These attributes are set after super.show(), once the window is in use, so they take
        // effect on the dialog as it is shown.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Padding of 200 px left and right and 60 px at the top narrows the full-width window and
        // keeps it clear of the top edge.
        getWindow().getDecorView().setPadding(200, 60, 200, 0);
        getWindow().setAttributes(attributes);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the input method, so the text
        // field can receive keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public abstract void addClass(CategoryModel categoryModel);
}
