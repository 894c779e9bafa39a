/*
 * Shows a cancelable help dialog with a close button and a second button. The second button copies
 * a fixed text to the clipboard, then tries to open another installed app by its package name. If
 * the package manager returns no launch intent for that package, a toast reports it instead of
 * starting anything.
 */
package com.pelnemex.man.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import app.ui.ToastUtil;

public class HelpDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageButton btnclose;
    private Button clip;

    public HelpDialog(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_helper);
        // Back-press cancelling stays on, so the close button is not the only way out.
        this.setCancelable(true);
        btnclose = findViewById(R.id.btn_clost);
        clip = findViewById(R.id.doneadd);
        btnclose.setOnClickListener(this);
        clip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clost:
                dismiss();
                break;
            case R.id.doneadd:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is copied before the launch, so it is already on the clipboard when the
                // other app opens.
                clipboard.setPrimaryClip(ClipData.newPlainText("textCopy", "http://share.example/s/placeholder"));
                ToastUtil.show(context, "请稍后...");
                // The package manager comes from the application context, while the activity is
                // started through the dialog's own context.
                PackageManager packageManager = MyApplication.getContext().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.smile.gifmaker");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which selects the toast branch.
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(context, "快手未安装");
                }
                break;
        }

    }
}
