/* Stand-in for the vivo union SDK: it logs the user's privacy consent. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

public class VivoUnionSDK {
    public static void onPrivacyAgreed(Activity activity) {
        Log.i("VivoUnionSDK", "privacy agreed");
    }
}
