/*
 * Callback through which a group option row reports its entity after each quantity tap.
 */
package com.obvofen.core.catalog.product.option.groupoption;

import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;

public interface GroupOptionDelegate {
    public void selectOption(GroupedOptinEntity entity);
}
