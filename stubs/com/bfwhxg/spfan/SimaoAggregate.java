/*
 * Stand-in for the ad aggregation SDK: no ad network is reached. Refreshing the remote configs
 * succeeds once the SDK has a key and a platform, and every zone fills at once.
 */
package com.bfwhxg.spfan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class SimaoAggregate {
    public enum ErrorType { NoFill }

    public enum ZoneType { Video, Banner, Interstitial }

    public static class Logger {
        public void log(String message) {
            Log.d("SimaoAggregate", message);
        }
    }

    private static final SimaoAggregate INSTANCE = new SimaoAggregate();
    private static final Logger LOGGER = new Logger();

    public ISimaoAggregateDelegate delegate;
    private String appKey;
    private final Set<Object> platforms = new HashSet<>();

    public static SimaoAggregate instance() {
        return INSTANCE;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void registerPlatform(Object platform) {
        platforms.add(platform);
    }

    public void refreshRemoteConfigs() {
        if (appKey != null && !platforms.isEmpty()) {
            delegate.onRefreshRemoteConfigSucccess();
        } else {
            delegate.onRefreshRemoteConfigFailed(appKey == null ? "not initialised" : "no platform registered");
        }
    }

    public SimaoZone createZone(ZoneType zoneType, Activity activity) {
        return new SimaoZone(activity, new SimaoPlatformConfig(zoneType));
    }
}
