/*
 * Holds ad zones from the SDK singleton in a static map, keyed by the name the caller picks, and
 * forwards readiness checks, show, hide and lifecycle calls to the zone under that name. Platforms
 * are registered and remote configs refreshed on the same singleton. Each init method then creates
 * a zone of its type for the given activity and stores it. The map belongs to the class, not to an
 * activity, so zones stay in it across activities until replaced.
 */
package com.zyflavoradapter;

import android.app.Activity;

import com.bfwhxg.simaoaggregate.zyagvivo.SimaoPlatformVivo;
import com.bfwhxg.spfan.SimaoAggregate;
import com.bfwhxg.spfan.SimaoZone;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Keeps the ad aggregation SDK's zones by name. A zone that has not been created yet is not
 * available, and calls on it do nothing.
 */
public class ZYAGInitializer {
    /**
     * Package-private: the adapter test in this package clears it before each run, because
     * otherwise it keeps zones from earlier activities.
     */
    static final Map<String, SimaoZone> zones = new HashMap<>();

    public static void registerPlatforms(Activity activity) {
        SimaoAggregate.instance().registerPlatform(SimaoPlatformVivo.instance());
    }

    public static void refreshRemoteConfigs() {
        SimaoAggregate.instance().refreshRemoteConfigs();
    }

    public static void initVideo(String zoneName, Activity activity) {
        // put replaces any zone already under the name, so calling an init twice leaves only the
        // newer zone reachable; the same holds across the three init methods, which share one map.
        zones.put(zoneName, SimaoAggregate.instance().createZone(SimaoAggregate.ZoneType.Video, activity));
    }

    public static void initBanner(String zoneName, Activity activity) {
        zones.put(zoneName, SimaoAggregate.instance().createZone(SimaoAggregate.ZoneType.Banner, activity));
    }

    public static void initInterstitial(String zoneName, Activity activity) {
        zones.put(zoneName, SimaoAggregate.instance().createZone(SimaoAggregate.ZoneType.Interstitial, activity));
    }

    /**
     * Both availability checks go through isReady and ignore the zone's type, so either one
     * answers for any stored name.
     */
    public static boolean isVideoAvalible(String zoneName) {
        return isReady(zoneName);
    }

    public static boolean isInterstitialAvalible(String zoneName) {
        return isReady(zoneName);
    }

    private static boolean isReady(String zoneName) {
        // A missing name gives an empty Optional and so false; otherwise the zone's own isReady
        // decides.
        return Optional.ofNullable(zones.get(zoneName)).map(SimaoZone::isReady).orElse(false);
    }

    /**
     * The three show methods do the same lookup and call show; the type fixed at creation decides
     * what the zone displays.
     */
    public static void showVideo(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::show);
    }

    public static void showInterstitial(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::show);
    }

    public static void showBannner(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::show);
    }

    public static void hideBanner(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::hide);
    }

    /**
     * Resume and pause reach only the named zone; no method here passes them to every stored zone.
     */
    public static void videoOnResume(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::onResume);
    }

    public static void videoOnPause(String zoneName) {
        Optional.ofNullable(zones.get(zoneName)).ifPresent(SimaoZone::onPause);
    }
}
