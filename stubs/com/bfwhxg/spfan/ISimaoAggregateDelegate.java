/* Stand-in for the ad aggregation SDK: the callbacks it makes to the game. */
package com.bfwhxg.spfan;

public interface ISimaoAggregateDelegate {
    void onAdReceived(SimaoPlatformConfig config);

    void onAdRequest(SimaoPlatformConfig config);

    void onRefreshRemoteConfigSucccess();

    void onRefreshRemoteConfigFailed(String error);

    void onFailToReceiveAd(SimaoPlatformConfig config, SimaoAggregate.ErrorType errorType);

    void onAdComplete(SimaoPlatformConfig config);

    void onAdClick(SimaoPlatformConfig config);

    void onAdDisplay(SimaoPlatformConfig config);

    void onAdSkipped(SimaoPlatformConfig config);
}
