/*
 * Declares two yes-or-no settings a reward settings host reports, for point transactions and point
 * updates.
 */
package com.obvofen.plugins.rewardpoint.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface RewardSettingDelegate extends SimiDelegate{
    boolean isPointTransaction();
    boolean isPointUpdate();
}
