/*
 * Supplies a spinner-style list of SimiEntity rows, each rendered as a text view showing the row's
 * value under mKeyForDisplay. The inflater comes from SimiManager's current context at
 * construction time, and getView inflates a fresh row on every call. setListData and
 * setKeyForDisplay swap the source and the key without notifying observers.
 */
package com.obvofen.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;

import java.util.ArrayList;

public class SpinnerComponentAdapter extends BaseAdapter {

    /**
     * Resolved once per adapter instance, when the field initializer runs before the constructor
     * body.
     */
    int idView =
            Rconfig.getInstance().layout("core_item_gender_layout");

    protected ArrayList<SimiEntity> mListData;
    protected String mKeyForDisplay;
    protected LayoutInflater mInflater;

    public SpinnerComponentAdapter(ArrayList<SimiEntity> listData,
            String keyForDisplay) {
        super();
        this.mListData = listData;
        this.mKeyForDisplay = keyForDisplay;
        Context context =
                SimiManager.getInstance().getCurrentContext();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the entity; entities are reached through the list the adapter
        // was given.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a new row with no parent.
        View view = mInflater.inflate(this.idView, null);
        TextView tvValue =
                (TextView) view.findViewById(Rconfig.getInstance()
                        .id("tv_gendername"));

        SimiEntity entity = mListData.get(position);
        // Text is set only when both the key and the resolved label pass Utils.validateString;
        // otherwise the row keeps the layout's own text.
        if (entity != null && Utils.validateString(mKeyForDisplay)) {
            String label = entity.getData(mKeyForDisplay);
            if (Utils.validateString(label)) {
                tvValue.setText(label);
            }
        }
        return view;
    }

    // ///////////////////// SET /////////////////////
    public void setListData(ArrayList<SimiEntity> arrData) {
        this.mListData = arrData;
    }

    public void setKeyForDisplay(String key) {
        this.mKeyForDisplay = key;
    }
}
