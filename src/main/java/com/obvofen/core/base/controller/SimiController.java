/*
 * A base controller holding a model, with empty onStart and onResume hooks for subclasses.
 */
package com.obvofen.core.base.controller;

import com.obvofen.core.base.model.SimiModel;

public class SimiController {

    protected SimiModel mModel;

    public void onStart() {
    }

    public void onResume() {
    }
}
