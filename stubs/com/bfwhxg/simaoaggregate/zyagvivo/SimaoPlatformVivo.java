/* Stand-in for the ad aggregation SDK's vivo platform: it only logs its start. */
package com.bfwhxg.simaoaggregate.zyagvivo;

import android.app.Application;
import android.util.Log;

public class SimaoPlatformVivo {
    private static final SimaoPlatformVivo INSTANCE = new SimaoPlatformVivo();

    public static SimaoPlatformVivo instance() {
        return INSTANCE;
    }

    public void initSdk(Application application, String appKey, boolean privacyAgreed) {
        Log.d("SimaoPlatformVivo", "initSdk " + appKey + ", privacy agreed: " + privacyAgreed);
    }
}
