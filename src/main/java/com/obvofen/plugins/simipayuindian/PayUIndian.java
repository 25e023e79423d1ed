/*
 * Plugs a payment method into the base Payment flow. It names the event key it answers to. When
 * the payment page is needed, it wraps the payment data in a new fragment and shows it through the
 * app's manager.
 */
package com.obvofen.plugins.simipayuindian;

import android.util.Log;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.payment.Payment;

public class PayUIndian extends Payment {
  @Override
  protected String getKeyEvent() {
    return "obvofen.placeorder.webviewSIMIPAYUINDIA";
  }

  @Override
  protected void openPaymentPage() {
    Log.e("PayUIndian ", "----> openPaymentPage ");

    // The base class's mData is wrapped in a new SimiData and handed to the fragment as it is
    // created.
    PayUIndianFragment fragment = PayUIndianFragment.newInstance(new SimiData(mData));
    SimiManager.getInstance().replaceFragment(fragment);
  }
}
