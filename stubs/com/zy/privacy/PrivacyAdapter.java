/*
 * Replacement for the privacy dialog library: a plain dialog with the policy, and the user's
 * consent kept in SharedPreferences.
 */
package com.zy.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PrivacyAdapter {
    private static final String PREFS = "zy_privacy";
    private static final String AGREED = "agreed";
    private static final PrivacyAdapter INSTANCE = new PrivacyAdapter();

    public static PrivacyAdapter instance() {
        return INSTANCE;
    }

    public boolean isCheckPrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(AGREED, false);
    }

    public void showPrivacy(final Activity activity, final IPrivacyDialogDelegate delegate) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply();
                        delegate.onAgreeButtonClicked();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegate.onExitButtonClicked();
                    }
                })
                .show();
    }
}
