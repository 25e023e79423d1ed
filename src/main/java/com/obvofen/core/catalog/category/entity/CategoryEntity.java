/*
 * Field names are kept as key strings. parse() builds child categories recursively from the
 * "children" array, and the getters read values as text through SimiEntity, turning sizes into
 * ints.
 */
package com.obvofen.core.catalog.category.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A category: id, name, image with its sizes, and its children.
 */
public class CategoryEntity extends SimiEntity {

    private String entity_id = "entity_id";
    private String name = "name";
    private String image = "image";
    private String is_active = "is_active";
    private String has_children = "has_children";
    private String children = "children";
    protected ArrayList<CategoryEntity> mListChildren;

    @Override
    public void parse() {
        // Without a "children" array, the list stays null rather than empty.
        JSONArray array = getArray(children);
        if (array != null) {
            mListChildren = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    CategoryEntity child = new CategoryEntity();
                    // Each child parses its own children in turn, so nesting of any depth is
                    // built.
                    child.parse(array.getJSONObject(i));
                    mListChildren.add(child);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getID() {
        return getData(entity_id);
    }

    /**
     * Same value as getID.
     */
    public String getEntityID() {
        return getID();
    }

    public String getName() {
        return getData(name);
    }

    /**
     * Same value as getName.
     */
    public String getCateName() {
        return getName();
    }

    public String getImage() {
        return getData(image);
    }

    public boolean isActive() {
        // A category without "is_active" counts as active; otherwise Utils.TRUE decides from the
        // text.
        return !hasKey(is_active) || Utils.TRUE(getData(is_active));
    }

    public boolean hasChild() {
        // The text of "has_children" goes to Utils.TRUE; a missing key passes null.
        return Utils.TRUE(getData(has_children));
    }

    public ArrayList<CategoryEntity> getListChildren() {
        return mListChildren;
    }

    public int getWidth() {
        // A missing or non-integer size gives 0, and so do the other three size getters.
        return parseInt(getData("width"));
    }

    public int getHeight() {
        return parseInt(getData("height"));
    }

    public int getWidthTablet() {
        return parseInt(getData("width_tablet"));
    }

    public int getHeightTablet() {
        return parseInt(getData("height_tablet"));
    }
}
