package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The profile a customer enters to sign in or sign up.
 */
public class ProfileEntity extends SimiEntity {
}
