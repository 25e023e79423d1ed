/*
 * Empty subclass of SimiEntity that adds no fields or behavior.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

public class StoreViewGAEntity extends SimiEntity {
}
