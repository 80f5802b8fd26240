/*
 * Shows a splash layout, then either waits 1.5 seconds and opens AppActivity when
 * PrivacyAdapter.isCheckPrivacy returns true, or shows a privacy dialog whose agree button opens
 * AppActivity and whose exit button ends the process. onPause raises a flag that blocks the
 * delayed launch, and onResume reruns initApp.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zy.privacy.IPrivacyDialogDelegate;
import com.zy.privacy.PrivacyAdapter;

import org.cocos2d.demo.R;

public class CheckPermissionActivity extends Activity {
    /**
     * Raised by onPause and lowered by initApp; while true, the delayed launch does nothing.
     */
    boolean bNeedShowTwoSplash = false;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApp();
    }

    private static int getIntValue(Context activity, final String spName, final String key, int defValue) {
        return activity.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    private void initApp() {
        // Lowering the flag on a rerun from onResume lets the newly posted launch proceed.
        this.bNeedShowTwoSplash = false;
        setContentView(R.layout.activity_splash_one);
        Log.d("yyyyyyy", "加载启动界面 ");

        if (PrivacyAdapter.instance().isCheckPrivacy(CheckPermissionActivity.this)) {
            //是否检查隐私政策
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the launch if the activity was paused during the wait.
                    if (!CheckPermissionActivity.this.bNeedShowTwoSplash) {
                        startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
                        finish();
                    }
                }

            }, 1500L);
        } else {
            //显示隐私政策
            PrivacyAdapter.instance().showPrivacy(CheckPermissionActivity.this, new IPrivacyDialogDelegate() {
                @Override
                public void onExitButtonClicked() {
                    // Ends the whole process, not only this activity.
                    System.exit(0);
                }

                @Override
                public void onAgreeButtonClicked() {
                    startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bNeedShowTwoSplash = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the background during the splash: the delay starts over.
        if (bNeedShowTwoSplash && mHandler != null) {
            // Drops the old pending launch before initApp posts a new one, so only one stays
            // queued; in the dialog path mHandler stays null and no rerun happens.
            mHandler.removeCallbacksAndMessages(null);
            initApp();
        }
    }
}
