/*
 * A LinearLayout that inflates its own child layout and shows one IcbcDayStatement as eleven
 * amounts formatted by StringHelper.toRmb. The constructor inflates and binds in one step, after
 * which setData can be called any number of times to refresh the figures.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.model.icbc.IcbcDayStatement;
import com.belnofen.gold.util.StringHelper;

public class IcbcWaterDetailsView extends LinearLayout {

    @InjectView(R.id.tv_icbc_1)
    TextView tvIcbc1;
    @InjectView(R.id.tv_icbc_2)
    TextView tvIcbc2;
    @InjectView(R.id.tv_icbc_3)
    TextView tvIcbc3;
    @InjectView(R.id.tv_icbc_4)
    TextView tvIcbc4;
    @InjectView(R.id.tv_icbc_5)
    TextView tvIcbc5;
    @InjectView(R.id.tv_icbc_6)
    TextView tvIcbc6;
    @InjectView(R.id.tv_icbc_7)
    TextView tvIcbc7;
    @InjectView(R.id.tv_icbc_8)
    TextView tvIcbc8;
    @InjectView(R.id.tv_icbc_9)
    TextView tvIcbc9;
    @InjectView(R.id.tv_icbc_10)
    TextView tvIcbc10;
    @InjectView(R.id.tv_icbc_11)
    TextView tvIcbc11;

    private Context mContext;

    /**
     * Only the Context constructor exists, so the view is built in code rather than inflated from
     * XML.
     */
    public IcbcWaterDetailsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot true makes the layout's views children of this LinearLayout.
        // ButterKnife.inject must come after, since the ids are found among those children.
        LayoutInflater.from(context).inflate(R.layout.view_icbc_water_details, this, true);
        ButterKnife.inject(this);
    }

    public void setData(IcbcDayStatement itemInfo) {
        // A null statement leaves the texts unchanged, so the previous figures stay visible.
        if (itemInfo != null) {
            // Example: getInMoney fills tvIcbc1 and getBalance fills tvIcbc11; the getters in
            // between fill tvIcbc2 to tvIcbc10 in the order written.
            tvIcbc1.setText(StringHelper.toRmb(itemInfo.getInMoney()));
            tvIcbc2.setText(StringHelper.toRmb(itemInfo.getOutMoney()));
            tvIcbc3.setText(StringHelper.toRmb(itemInfo.getTradeFee()));
            tvIcbc4.setText(StringHelper.toRmb(itemInfo.getDeliveryFee()));
            tvIcbc5.setText(StringHelper.toRmb(itemInfo.getHoldMoney()));
            tvIcbc6.setText(StringHelper.toRmb(itemInfo.getFloating()));
            tvIcbc7.setText(StringHelper.toRmb(itemInfo.getHoldMoneyMargin()));
            tvIcbc8.setText(StringHelper.toRmb(itemInfo.getDeferFee()));
            tvIcbc9.setText(StringHelper.toRmb(itemInfo.getTradeDerateFee()));
            tvIcbc10.setText(StringHelper.toRmb(itemInfo.getMessageFee()));
            tvIcbc11.setText(StringHelper.toRmb(itemInfo.getBalance()));
        }
    }
}
