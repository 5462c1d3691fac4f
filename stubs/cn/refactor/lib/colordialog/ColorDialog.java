/*
 * Stand-in for cn.refactor.lib.colordialog.ColorDialog, a library that no registry here serves: an
 * alert dialog with a title, a text and two buttons that call their listeners.
 */
package cn.refactor.lib.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorDialog extends AlertDialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    public ColorDialog(Context context) {
        super(context);
    }

    public ColorDialog setContentText(CharSequence text) {
        setMessage(text);
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        // An AlertDialog button also dismisses the dialog after the listener runs, unlike the
        // library's buttons, which leave dismissing to the listener.
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
        setButton(BUTTON_NEGATIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }
}
