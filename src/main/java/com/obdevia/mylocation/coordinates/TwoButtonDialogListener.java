package com.obdevia.mylocation.coordinates;

/**
 * Callback pair for a two-button dialog. onOk receives the dialog's isPersonalized choice.
 */
public interface TwoButtonDialogListener {
        void onOk(boolean isPersonalized);
        void onCancel();
}
