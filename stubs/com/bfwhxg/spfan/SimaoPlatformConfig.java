/* Stand-in for the ad aggregation SDK: which kind of zone an ad belongs to. */
package com.bfwhxg.spfan;

public class SimaoPlatformConfig {
    public SimaoAggregate.ZoneType zoneType;

    SimaoPlatformConfig(SimaoAggregate.ZoneType zoneType) {
        this.zoneType = zoneType;
    }
}
