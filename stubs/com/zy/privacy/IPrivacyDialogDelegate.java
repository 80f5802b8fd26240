/* Replacement for the privacy dialog library: what the dialog reports back. */
package com.zy.privacy;

public interface IPrivacyDialogDelegate {
    void onExitButtonClicked();

    void onAgreeButtonClicked();
}
