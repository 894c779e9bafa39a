package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pelnemex.man.R;

import app.ui.Session;

/**
 * Offers the config's latest version. The update button hands this dialog to the listener; the
 * cancel button and back cancel the dialog, so its cancel listener decides what follows.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, Session session, Activity owner) {
        super(context);
        setOwnerActivity(owner);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.Dialog_Update_Txt_Message))
                .setText(context.getString(R.string.update_message, session.getLatestVersion()));
        findViewById(R.id.Dialog_Update_Btn_Cancel).setOnClickListener(v -> cancel());
    }

    public UpdateDialog setListener(DialogInterface.OnClickListener listener) {
        findViewById(R.id.Dialog_Update_Btn_Update)
                .setOnClickListener(v -> listener.onClick(this, DialogInterface.BUTTON_POSITIVE));
        return this;
    }
}
