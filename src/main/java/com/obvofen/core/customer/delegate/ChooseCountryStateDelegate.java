/*
 * Declares two callbacks that receive a chosen country entity and a chosen state entity.
 */
package com.obvofen.core.customer.delegate;

import com.obvofen.core.customer.entity.AllowedCountryEntity;
import com.obvofen.core.customer.entity.StateEntity;

public interface ChooseCountryStateDelegate {
    void setCurrentCountry(AllowedCountryEntity countryEntity);
    void setCurrentState(StateEntity stateEntity);
}
