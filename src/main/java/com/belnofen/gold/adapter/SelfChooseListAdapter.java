/*
 * Binds each SelfChooseInfo to a row that shows its title and content. The row can be dragged or
 * swiped, because the class extends BaseItemDraggableAdapter.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.main.SelfChooseInfo;

import java.util.List;

public class SelfChooseListAdapter extends BaseItemDraggableAdapter<SelfChooseInfo, BaseViewHolder> {

    public SelfChooseListAdapter( @LayoutRes int layoutResId, @Nullable List<SelfChooseInfo> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfChooseInfo selfChooseInfo) {
        holder.setText(R.id.title_tv, selfChooseInfo.getTitle());
        holder.setText(R.id.content_tv, selfChooseInfo.getContent());
        // Registers the un-choose icon as a child view. Its clicks go to the adapter's item-child
        // click listener, not to a per-row handler.
        holder.addOnClickListener(R.id.un_choose_iv);
    }
}
