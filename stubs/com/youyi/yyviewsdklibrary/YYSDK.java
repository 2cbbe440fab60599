// Stand-in for the YYSDK of com.youyi.yyviewsdklibrary, which no registry serves: only the members
// that this app calls, shown with plain Android dialogs and toasts.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

public class YYSDK {

    public enum YToastEnum { success, err }

    private static final YYSDK instance = new YYSDK();
    // The toasts show on the context of the last dialog.
    private static Context context;

    public static YYSDK getInstance() {
        return instance;
    }

    public void showSure(Context context, String title, String message, String cancel, String confirm,
                         boolean cancelable, boolean canceledOnTouchOutside,
                         OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        YYSDK.context = context.getApplicationContext();
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancel, (d, which) -> onCancelListener.onCancel())
                .setPositiveButton(confirm, (d, which) -> onConfirmListener.onConfirm())
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public static void toast(YToastEnum type, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
