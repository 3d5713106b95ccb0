/*
 * Dialog click listener whose behavior is fixed by an action code at construction. Code 3 cancels
 * the dialog, and every other value, including any value outside the listed cases, dismisses it.
 * The button index passed as which does not change the outcome.
 */
package ticket.handlers;

import android.content.DialogInterface;

public final class DialogClickAction implements DialogInterface.OnClickListener {

    /**
     * Any int is accepted; only 3 leads to different behavior.
     */
    public final int actionCode;

    public DialogClickAction(int code) {
        this.actionCode = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionCode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                // Unlike dismiss, cancel also fires the dialog's OnCancelListener, if one is set,
                // before the dialog is dismissed.
                dialog.cancel();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
            case 9:
            case 10:
            case 12:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            // Codes outside 0 to 19, negative values included, dismiss the dialog here.
            default:
                dialog.dismiss();
                break;
        }
    }
}
