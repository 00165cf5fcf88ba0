package com.obdevia.mylocation.coordinates;

/**
 * Callback pair for a two-button dialog. onOk receives the dialog's isOpenMap choice.
 */
public interface TwoButtonDialogListener {
        void onOk(boolean isOpenMap);
        void onCancel();
}
