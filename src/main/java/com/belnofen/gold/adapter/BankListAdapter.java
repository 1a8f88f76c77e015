/*
 * Shows selectable banks as rows with the bank name, its charge-limit text and a logo loaded by
 * Picasso. Tapping a row hands that bank back to the calling screen and closes the screen.
 */
package com.belnofen.gold.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.BankItemInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankItemInfo,BaseViewHolder> {


    /**
     * This must be an Activity, not just a Context, because the click handler calls setResult and
     * finish on it. Picasso also uses it to load the logos.
     */
    private  Activity context;

    public BankListAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<BankItemInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final BankItemInfo item) {
        viewHolder.setText(R.id.bank_name_tv,item.getBankName());
        viewHolder.setText(R.id.bank_desc_tv,item.getChargeLimitDesc());
        ImageView logoIv = viewHolder.getView(R.id.bank_logo_iv);
        Picasso.with(context).load(item.getLogo()).into(logoIv);
        viewHolder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The whole BankItemInfo travels under the key "bank" with result code -1, which
                // is Activity.RESULT_OK, so the caller reads it from the data passed to its
                // onActivityResult.
                intent.putExtra("bank",item);
                context.setResult(-1,intent);
                context.finish();
            }
        });

    }




}
