/*
 * Declares what a reward-point screen asks its host for: two notification flags, the loyalty
 * redeem text and five passbook display strings.
 */
package com.obvofen.plugins.rewardpoint.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface MyRewardDelegate extends SimiDelegate{
    boolean isNotification();
    boolean expireNotification();
    String getLoyaltyRedeem();
    String getPassbookText();
    String getPassbookLogo();
    String getPassbookBarcode();
    String getPassbookBackground();
    String getPassbookForeground();
}
