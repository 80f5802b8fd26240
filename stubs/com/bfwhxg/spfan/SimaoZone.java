/*
 * Stand-in for the ad aggregation SDK: an ad zone, always filled. A video is a dialog that is
 * finished or skipped, an interstitial a dialog that is closed, a banner a coloured bar at the bottom.
 */
package com.bfwhxg.spfan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimaoZone {
    private final Activity activity;
    private final SimaoPlatformConfig config;
    private TextView bannerView;

    SimaoZone(Activity activity, SimaoPlatformConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public boolean isReady() {
        return true;
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.zoneType == SimaoAggregate.ZoneType.Video) {
                    new AlertDialog.Builder(activity).setTitle("视频广告").setCancelable(false)
                            .setPositiveButton("看完", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SimaoAggregate.instance().delegate.onAdComplete(config);
                                }
                            })
                            .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SimaoAggregate.instance().delegate.onAdSkipped(config);
                                }
                            }).show();
                } else if (config.zoneType == SimaoAggregate.ZoneType.Interstitial) {
                    new AlertDialog.Builder(activity).setTitle("插屏广告").setPositiveButton("关闭", null).show();
                } else if (bannerView == null) {
                    bannerView = new TextView(activity);
                    bannerView.setText("横幅广告");
                    bannerView.setTextColor(Color.WHITE);
                    bannerView.setBackgroundColor(0xFF1565C0);
                    activity.addContentView(bannerView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
            }
        });
    }

    public void hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    bannerView = null;
                }
            }
        });
    }

    public void onResume() {
        // No video player runs here, so there is nothing to resume or pause.
    }

    public void onPause() {
    }
}
