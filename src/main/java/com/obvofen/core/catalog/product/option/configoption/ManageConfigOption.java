/*
 * Builds a vertical stack with one LeaderConfigOptionView per attribute and acts as both delegate
 * and manager for them. Leaders report selections to receiveReportFromLeader, which records the
 * chosen value id per leader id in hmID. Once the number of entries equals the attribute count, it
 * finds the matching combination key in the entity's "index" JSON and that key's price object in
 * "optionPrices", then passes both to mCallBack. sendDependForNeighbor rebroadcasts a chosen
 * value's product list to the leaders. creatView must run before sendDependForNeighbor, because it
 * fills mConfigViews and mNumberLeader.
 */
package com.obvofen.core.catalog.product.option.configoption;

import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.AttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.option.ManageOptionView;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageConfigOption extends ManageOptionView implements ManageConfigOptionDelegate,
        ManageConfigOptionCallBack {

    protected ConfigOptionEntity mConfigOptionEntity;
    protected ArrayList<LeaderConfigOptionView> mConfigViews;
    /**
     * Maps leader id to selected value id, with at most one entry per leader.
     */
    protected HashMap<String, String> hmID;
    /**
     * Holds the attribute count set in creatView; a price lookup happens only when hmID has this
     * many entries.
     */
    protected int mNumberLeader;
    /**
     * Holds the combination key last sent to mCallBack, used to skip repeats and to send the
     * previous price.
     */
    protected String mPreIndex;

    public ManageConfigOption(ConfigOptionEntity configOption) {
        mConfigOptionEntity = configOption;
        mContext = SimiManager.getInstance().getCurrentContext();
        hmID = new HashMap<>();
    }

    @Override
    public View creatView() {
        LinearLayout llConfigView = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llConfigView.setOrientation(LinearLayout.VERTICAL);
        llConfigView.setLayoutParams(params);
        ArrayList<AttributeConfigOptionEntity> attributes = mConfigOptionEntity
                .getAttributes();
        if (attributes != null && attributes.size() > 0
        ) {
            // With no attributes, mConfigViews stays null and an empty layout is returned.
            mConfigViews = new ArrayList<LeaderConfigOptionView>();
            mNumberLeader = attributes.size();
            for (int i = 0; i < attributes.size(); i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.topMargin = mTopMargin;
                AttributeConfigOptionEntity attribute = attributes.get(i);
                LeaderConfigOptionView configView = new LeaderConfigOptionView(attribute, this);
                // This object is both the delegate (through the constructor) and the manager of
                // each leader.
                configView.setManager(this);
                configView.setCallBack(mCallBack);
                View view = configView.initView();
                llConfigView.addView(view, param);
                mConfigViews.add(configView);
            }
        }
        return llConfigView;
    }

    @Override
    public void sendDependForNeighbor(ArrayList<String> listDepend) {
        // This includes the leader that sent the list.
        for (int i = 0; i < mConfigViews.size(); i++) {
            LeaderConfigOptionView configOptionView = mConfigViews.get(i);
            configOptionView.receiveDependFromNeighbor(listDepend);
        }
    }

    @Override
    public Object getDataForCheckout() {
        // With no views, the entity is returned unchanged.
        if (mConfigViews != null && mConfigViews.size() > 0
        ) {
            ArrayList<AttributeConfigOptionEntity> array = new ArrayList<>();
            for (int i = 0; i < mConfigViews.size(); i++) {
                LeaderConfigOptionView configView = mConfigViews.get(i);
                AttributeConfigOptionEntity attribute = configView.getDataForCheckout();
                array.add(attribute);
            }
            mConfigOptionEntity.setAttributes(array);
        }
        return mConfigOptionEntity;
    }

    @Override
    public void receiveReportFromLeader(String idLeader, String idValue, boolean is_selected) {
        // Reports are ignored when Utils.validateString rejects either id.
        if (Utils.validateString(idLeader) && Utils.validateString(idValue)) {
            // Update List
            if (is_selected) {
                // Put replaces any earlier value chosen for the same leader.
                hmID.put(idLeader, idValue);
            } else {
                if (hmID.containsKey(idLeader)) {
                    hmID.remove(idLeader);
                }
            }

            int current_size = hmID.size();
            // For example, with two attributes, choosing only a colour leaves one entry and
            // nothing happens. Choosing a size too makes two entries and starts the lookup.
            if (current_size == mNumberLeader) {
                // Find Key
                String index = findIndex();
                // Stops when no index key matches the choice, or when the key is the one already
                // sent.
                if (!Utils.validateString(index)
                        || (Utils.validateString(mPreIndex) && index
                        .equals(mPreIndex))) {
                    return;
                }
                // This is null when "optionPrices" has no entry for the key.
                JSONObject js_price = findPriceWithIndex(index);
                ValueAttributeConfigOptionEntity value = new ValueAttributeConfigOptionEntity();
                // The id is that of the value whose report completed the combination.
                value.setId(idValue);
                value.setJSONValue("price_m2", js_price);
                // The previous price is attached only after an earlier combination was sent.
                if (Utils.validateString(mPreIndex)) {
                    JSONObject js_pre_price = findPriceWithIndex(mPreIndex);
                    value.setJSONValue("pre_price_m2", js_pre_price);
                }

                if (mCallBack != null) {
                    mCallBack.updateValueConfig(value, is_selected);
                    // mPreIndex is updated only when a callback exists, so without one the repeat
                    // check never applies.
                    mPreIndex = index;
                }

            }
        }
    }

    /**
     * Returns the first key in "index" whose attribute map matches hmID, in JSONObject iteration
     * order. For example, {"k1": {"a": "1", "b": "2"}} with hmID {a: 1, b: 2} gives "k1". Returns
     * null when there is no "index", no match or a JSON error.
     */
    protected String findIndex() {

        if (mConfigOptionEntity.hasKey("index")) {

            try {
                JSONObject json = mConfigOptionEntity.getJSONObject().getJSONObject("index");

                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    // An entry that isn't an object throws, which ends the search with null.
                    JSONObject js_index = json.getJSONObject(key);
                    if (isMatchWithReport(js_index)) {
                        return key;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * True when every attribute pair equals the current choice. For example, {a: 1, b: 2} does not
     * match hmID {a: 1, b: 3}.
     */
    protected boolean isMatchWithReport(JSONObject js_index) {
        if (js_index != null) {
            Iterator<String> keys = js_index.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                try {
                    // A key that getString rejects is logged and skipped rather than counted as a
                    // mismatch.
                    String value = js_index.getString(key);
                    // An attribute with no choice gives null, so the match fails; an empty
                    // js_index matches.
                    String value_selected = hmID.get(key);
                    if (!value.equals(value_selected)) {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Returns the price object stored under index in "optionPrices", or null when that key or
     * section is missing or the JSON can't be read.
     */
    protected JSONObject findPriceWithIndex(String index) {
        if (mConfigOptionEntity.hasKey("optionPrices")) {
            try {
                JSONObject json_option_price = mConfigOptionEntity.getJSONObject().getJSONObject("optionPrices");
                if (json_option_price != null) {
                    if (json_option_price.has(index)) {
                        return json_option_price.getJSONObject(index);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
