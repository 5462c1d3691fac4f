/*
 * Stand-in for cn.refactor.lib.colordialog.PromptDialog, a library that no registry here serves: an
 * alert dialog with a title, a text and one button that calls its listener.
 */
package cn.refactor.lib.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PromptDialog extends AlertDialog {

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
    }

    /** Type 0 is information; every other type shows the alert icon. */
    public PromptDialog setDialogType(int type) {
        setIcon(type == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        getWindow().setWindowAnimations(enable ? android.R.style.Animation_Dialog : 0);
        return this;
    }

    public PromptDialog setTitleText(int textId) {
        setTitle(textId);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        setMessage(text);
        return this;
    }

    public PromptDialog setPositiveListener(int textId, final OnPositiveListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(PromptDialog.this);
            }
        });
        return this;
    }
}
