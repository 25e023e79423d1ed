package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A state or region of a country, as a country chooser hands it on.
 */
public class StateEntity extends SimiEntity {
}
