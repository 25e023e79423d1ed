/*
 * Receives selection changes from each option kind: bundle selections, configurable attribute
 * values, custom option values and grouped items, each with whether it is now checked.
 * OptionComponent hands one instance to every option manager it creates.
 */
package com.obvofen.core.catalog.product.option;

import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;

public interface OptionCallBack {

	public void updateValueBundle(
			SelectionValueBundleOptionEntity entity, boolean checked);

	public void updateValueConfig(
			ValueAttributeConfigOptionEntity entity, boolean checked);

	public void updateValueCustomOption(
			ValueCustomOptionEntity entity, boolean checked);

	public void updateValueGrouped(
			GroupedOptinEntity entity, boolean checked);
}
