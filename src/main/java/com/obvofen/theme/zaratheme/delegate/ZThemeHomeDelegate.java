/*
 * Lets the home controller read back the rows the list shows, so a tapped position maps to its
 * ZThemeCatalogEntity.
 */
package com.obvofen.theme.zaratheme.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

/**
 * The home list as drawn, so the controller can tell what a tapped row holds.
 */
public interface ZThemeHomeDelegate extends SimiDelegate {
    ArrayList<ZThemeCatalogEntity> getListCatalog();
}
