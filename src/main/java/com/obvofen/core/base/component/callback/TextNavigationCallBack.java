/*
 * One callback that hands back the SimiEntity chosen as a row's value.
 */
package com.obvofen.core.base.component.callback;

import com.obvofen.core.base.model.entity.SimiEntity;

public interface TextNavigationCallBack {
    void selectValue(SimiEntity entity);
}
