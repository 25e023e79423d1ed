/*
 * An ordered list of the entities a model parsed; setCollection swaps in the given list itself
 * rather than copying it.
 */
package com.obvofen.core.base.model.collection;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.util.ArrayList;

public class SimiCollection {

    protected ArrayList<SimiEntity> mCollection = new ArrayList<>();

    public ArrayList<SimiEntity> getCollection() {
        return mCollection;
    }

    public void setCollection(ArrayList<SimiEntity> collection) {
        mCollection = collection;
    }

    public void addEntity(SimiEntity entity) {
        mCollection.add(entity);
    }
}
