package com.obvofen.core.customer.delegate;

import com.obvofen.core.customer.entity.AllowedCountryEntity;
import com.obvofen.core.customer.entity.StateEntity;

/**
 * Not a SimiDelegate; it only receives the chosen country and state.
 */
public interface ChooseCountryStateDelegate {
    /**
     * Despite the parameter name, the whole country entity is passed, not an id.
     */
    void setCurrentCountry(AllowedCountryEntity countryID);
    void setCurrentState(StateEntity stateEntity);
}
