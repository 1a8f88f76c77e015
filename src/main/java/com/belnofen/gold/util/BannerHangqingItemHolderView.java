/*
 * Supplies the pages of an MZBanner carousel, each showing up to three agreement rows. createView
 * inflates the page and caches its three AgreementInfoItemView children in fields, and onBind
 * later fills those same fields from the page's list, so onBind depends on createView having run
 * first on this holder.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belnofen.gold.R;
import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.view.AgreementInfoItemView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class BannerHangqingItemHolderView implements MZViewHolder<List<AgreementInfo>> {
	AgreementInfoItemView agreementInfoItem1;
	AgreementInfoItemView agreementInfoItem2;
	AgreementInfoItemView agreementInfoItem3;
	
    @Override
    public View createView(Context context) {
    	View view = LayoutInflater.from(context).inflate(R.layout.banner_hangqing_item, null);
    	agreementInfoItem1 = (AgreementInfoItemView) view.findViewById(R.id.agreement_info_item_1);
    	agreementInfoItem2 = (AgreementInfoItemView) view.findViewById(R.id.agreement_info_item_2);
    	agreementInfoItem3 = (AgreementInfoItemView) view.findViewById(R.id.agreement_info_item_3);

        return view;
    }
    
    
    @Override
    public void onBind(Context context, int position, List<AgreementInfo> data) {
        List<AgreementInfo> infoList = data;
        for (int i = 0; i < infoList.size(); i++) {
        	if (i == 0) {
        		// Each row gets a running number across pages: page position 2 gives 7, 8 and 9.
        		// Entries past the third are ignored, and rows beyond a shorter list are left
        		// untouched.
        		agreementInfoItem1.setAgreementInfo(infoList.get(i), position * 3 + 1);
            } else if (i == 1) {
            	agreementInfoItem2.setAgreementInfo(infoList.get(i), position * 3 + 2);
            } else if (i == 2) {
            	agreementInfoItem3.setAgreementInfo(infoList.get(i), position * 3 + 3);
            }
		}
    }
}
