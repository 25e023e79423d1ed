package com.obvofen.theme.xmastheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.config.Rconfig;
import com.waynell.library.DropAnimationView;

/**
 * Adds falling snow layers to rl_home when the "obvofen.add.snow" event fires, once for each home
 * layout. Every layer uses the activity that was current when this object was built.
 */
public class XMasTheme {
    protected Context mContext;
    protected boolean isAddedSnow = false;
    protected View mSnowHome;

    public XMasTheme() {
        mContext = SimiManager.getInstance().getCurrentActivity();
        BroadcastReceiver addSnowReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The event must carry bundle "data", parcelable "entity" and a "root_view" entry,
                // or this handler throws.
                Bundle bundle = intent.getBundleExtra("data");
                SimiData data = bundle.getParcelable("entity");
                View root_view = (View) data.getData().get("root_view");
                RelativeLayout rl_home = root_view.findViewById(Rconfig.getInstance().id("rl_home"));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // ✅ CHỈ THÊM TUYẾT NẾU CHƯA THÊM (để tránh bị vẽ lặp lại)
                if (!isAddedSnow || mSnowHome != rl_home) {
                    isAddedSnow = true;
                    mSnowHome = rl_home;

                    // Thêm 10 lớp hạt tuyết với kích thước nhỏ, trung bình và lớn
                    int count = 10; // Số lượng luồng tuyết rơi đồng thời
                    // Each layer i, from 1 to count, uses the pair at index i-1, so layer 6 spans
                    // 10 to 40. Both arrays need at least count entries.
                    int[] minSizes = {10, 18, 20, 25, 30, 10, 20, 30, 25, 10};
                    int[] maxSizes = {17, 25, 28, 35, 40, 40, 50, 50, 40, 45};

                    for (int i = 1; i <= count; i++) {
                        DropAnimationView snowflakeview = new DropAnimationView(mContext);

                        // ✅ Cài đặt kích thước hạt tuyết cơ bản
                        snowflakeview.setMinSize(minSizes[i - 1]);
                        snowflakeview.setMaxSize(maxSizes[i - 1]);
                        snowflakeview.setLargeSize(100);
                        snowflakeview.setEnableRotationAnimation(true);
                        snowflakeview.setEnableXAnimation(true);
                        snowflakeview.setEnableYAnimation(true);

                        // All layers share one fill-parent params object, so they overlap exactly.
                        snowflakeview.setLayoutParams(params);
                        snowflakeview.setDrawables(Rconfig.getInstance().drawable("snowflake0")
                                , Rconfig.getInstance().drawable("snowflake1")
                                , Rconfig.getInstance().drawable("snowflake2")
                                , Rconfig.getInstance().drawable("snowflake3")
                                , Rconfig.getInstance().drawable("square3x3")
                                , Rconfig.getInstance().drawable("square5x5")
                        );
                        rl_home.addView(snowflakeview);
                        snowflakeview.startAnimation();
                    }
                }
            }
        };
        SimiEvent.registerEvent("obvofen.add.snow", addSnowReceiver);
    }
}
