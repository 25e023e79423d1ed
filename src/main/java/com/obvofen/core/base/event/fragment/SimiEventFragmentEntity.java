/*
 * Holds a Fragment that listeners may swap while the event carrying this holder is delivered;
 * SimiManager reads it back after the dispatch.
 */
package com.obvofen.core.base.event.fragment;

import android.support.v4.app.Fragment;

/**
 * Carries the fragment about to be shown; a listener of the fragment's event may swap it.
 */
public class SimiEventFragmentEntity {

    protected Fragment mFragment;

    public SimiEventFragmentEntity(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }
}
