package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelnemex.man.R;

/**
 * First-start consent: opens the user agreement and the privacy policy, and asks to agree or
 * decline. Each button hands this dialog and its view id to the listener given for it.
 */
public class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_protocol);
        setCancelable(false);
    }

    public ProtocolDialog setAgreementButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Protocol_Btn_Agreement, listener);
    }

    public ProtocolDialog setPrivacyButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Protocol_Btn_Privacy, listener);
    }

    public ProtocolDialog setAgreeButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Protocol_Btn_Agree, listener);
    }

    public ProtocolDialog setDeclineButton(DialogInterface.OnClickListener listener) {
        return setButton(R.id.Dialog_Protocol_Btn_Decline, listener);
    }

    private ProtocolDialog setButton(int id, DialogInterface.OnClickListener listener) {
        findViewById(id).setOnClickListener(v -> listener.onClick(this, id));
        return this;
    }
}
