/*
 * Binds a list of SimiEntity rows into a RecyclerView. Each row shows its value under
 * mKeyForDisplay, and the row at mSelectedPosition gets a check icon. The selected row and any
 * tapped row are both reported through the ItemNavigationCallBack set by setCallBack, so the
 * callback fires during binding as well as on taps. It also implements SectionIndexer over a fixed
 * '#'-plus-A-to-Z alphabet, so a fast-scroll index can jump to the first row whose label starts
 * with a given letter or digit. The setters replace the data, callback and selection without
 * notifying the adapter themselves.
 */
package com.obvofen.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.style.StringMatcher;

import java.util.ArrayList;

public class NavigationComponentAdapter
        extends
        RecyclerView.Adapter<NavigationComponentAdapter.NavigationHolder>
        implements SectionIndexer {
    /**
     * Section alphabet: index 0 is '#' for labels that start with a digit, and indexes 1 to 26 are
     * A to Z.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected ArrayList<SimiEntity> mListData;
    protected String mKeyForDisplay;
    protected ItemNavigationCallBack mCallBack;
    /**
     * Defaults to 0, so the first row is checked and reported until setSelectedPosition is called.
     */
    protected int mSelectedPosition;

    public NavigationComponentAdapter(ArrayList<SimiEntity> listData,
            String keyForDisplay) {
        super();
        mListData = listData;
        mKeyForDisplay = keyForDisplay;
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int idView = Rconfig.getInstance().layout("core_adapter_choose_item");
        Context context = viewGroup.getContext();
        // Inflated with a null parent, so the RecyclerView does not supply layout params for the
        // item root.
        View itemView = LayoutInflater.from(context).inflate(idView, null);
        return new NavigationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, int position) {
        final SimiEntity entity = mListData.get(position);

        // When the entity or key is missing, the label keeps whatever text the reused holder
        // already had.
        if (entity != null && Utils.validateString(mKeyForDisplay)) {
            holder.tvLabel.setText(entity.getData(mKeyForDisplay));
        }

        // Binding the selected row also calls the callback, so every rebind of that row reports
        // its entity again.
        if (position == mSelectedPosition) {
            if (mCallBack != null) {
                mCallBack.selectValue(entity);
            }
            holder.imgChecked.setVisibility(View.VISIBLE);
        } else {
            holder.imgChecked.setVisibility(View.GONE);
        }

        // The listener captures this row's entity, so a tap reports it without changing
        // mSelectedPosition or moving the check icon.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.selectValue(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public class NavigationHolder extends RecyclerView.ViewHolder {

        TextView tvLabel;
        ImageView imgChecked;

        public NavigationHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(Rconfig.getInstance().
                    id("tv_label"));

            imgChecked = (ImageView) itemView.
                    findViewById(Rconfig.getInstance().
                            id("iv_check"));

            // Every holder starts with the theme's check icon set and hidden; onBindViewHolder
            // shows it only for the selected row.
            Drawable icChecked = AppConfigThemeEntity
                    .getInstance().getIcon("ic_action_accept");
            imgChecked.setImageDrawable(icChecked);
            imgChecked.setVisibility(View.GONE);
        }
    }

    @Override
    public Object[] getSections() {
        // Returns one single-character string per alphabet entry, 27 sections in all.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Falls back from the requested section toward '#'. For index 3 ('C') with no label that
        // StringMatcher.match pairs with 'C', it tries 'B', then 'A', then digits, and returns 0
        // if nothing matches. Within a section the first matching row in list order wins. Each
        // label's first character is read, so every label needs at least one character.
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getItemCount(); j++) {
                if (i == 0) {
                    // section "#" matches labels starting with a digit
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(mListData.get(j)
                                                .getData(mKeyForDisplay)
                                                .charAt(0)),
                                String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(mListData.get(j)
                                            .getData(mKeyForDisplay)
                                            .charAt(0)),
                            String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports section 0 for every position.
        return 0;
    }

    // ///////////////////// SET /////////////////////
    public void setCallBack(ItemNavigationCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setListData(ArrayList<SimiEntity> arrData) {
        this.mListData = arrData;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
}
