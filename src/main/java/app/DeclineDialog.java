package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelnemex.man.R;

/**
 * Asked after the consent is declined: agree after all, or quit. Either button closes the dialog
 * before its listener runs.
 */
public class DeclineDialog extends Dialog {

    public DeclineDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_decline);
        setCancelable(false);
    }

    public DeclineDialog setConfirmButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Decline_Btn_Confirm, listener);
    }

    public DeclineDialog setQuitButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Decline_Btn_Quit, listener);
    }

    private DeclineDialog setButton(int id, DialogInterface.OnClickListener listener) {
        findViewById(id).setOnClickListener(v -> {
            dismiss();
            listener.onClick(this, id);
        });
        return this;
    }
}
