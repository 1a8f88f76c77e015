/*
 * Binds the views of the holdings fragment's layout to its fields and routes their clicks back to
 * it. inject looks up each id through the finder in the given source, casts the result to the
 * field's declared type and stores it on the target. Seven of the bindings also get a click
 * listener, and every one of those listeners calls the same target.click method, which then tells
 * the views apart by id. reset sets every bound field back to null. It is meant to be called when
 * the layout is discarded, so the fragment stops pointing at views that are no longer in use.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.MarqueeView;

public class HoldRepertoryFragment$$ViewInjector
{
    /**
     * source is the object the finder searches, such as an inflated root view. Every lookup is
     * required, so an id missing from the layout fails at that lookup and no field is set for it.
     * The quoted description names the field, and the method where there is one, for that failure.
     * Each cast assumes the layout declares a compatible widget type for that id.
     */
    public static void inject(ButterKnife.Finder finder, final HoldRepertoryFragment target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.assets_tv, "field 'mAssetsTv'");
        target.mAssetsTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.freeze_money_tv, "field 'mFreezeMoneyTv'");
        target.mFreezeMoneyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.avaliable_money_tv, "field 'mAvaliableMoneyTv'");
        target.mAvaliableMoneyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.makesure_money_tv, "field 'mMakesureMoneyTv'");
        target.mMakesureMoneyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.profit_loss_money_tv, "field 'mProfitLossMoneyTv'");
        target.mProfitLossMoneyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.profit_loss_money_title_tv, "field 'mProfitLossMoneyTitleTv'");
        target.mProfitLossMoneyTitleTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.risk_tv, "field 'mRiskTv'");
        target.mRiskTv = (TextView)view;
        // This view is both stored in a field and made clickable, so it gets a listener right
        // after the assignment.
        view = finder.findRequiredView(source, R.id.trans_account_tv, "field 'mTransAccountTv' and method 'click'");
        target.mTransAccountTv = (TextView)view;
        // The listener captures the final target and passes along the clicked view.
        // HoldRepertoryFragment.click switches on that view's id, so one handler serves all seven
        // clickable views.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_info_iv, "field 'mProductInfoIv' and method 'click'");
        target.mProductInfoIv = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_accountStatus, "field 'mAccountStatusTv'");
        target.mAccountStatusTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.risk_container, "field 'mRickContainer' and method 'click'");
        target.mRickContainer = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout)view;
        view = finder.findRequiredView(source, R.id.no_hold_order_container, "field 'mNoHoldOrderContainer'");
        target.mNoHoldOrderContainer = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.hold_order_container, "field 'mHoldOrderContainer'");
        target.mHoldOrderContainer = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.hold_order_title_tv, "field 'mHoldOrderTitleTv'");
        target.mHoldOrderTitleTv = (TextView)view;
        // The four hold containers are stored as plain ViewGroup, so the layout may use any
        // container type for them. All four forward to click, which opens a different screen for
        // each id.
        view = finder.findRequiredView(source, R.id.hold_container1, "field 'mHoldContainer1' and method 'click'");
        target.mHoldContainer1 = (ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hold_container2, "field 'mHoldContainer2' and method 'click'");
        target.mHoldContainer2 = (ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hold_container3, "field 'mHoldContainer3' and method 'click'");
        target.mHoldContainer3 = (ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hold_container4, "field 'mHoldContainer4' and method 'click'");
        target.mHoldContainer4 = (ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p0)
            {
                target.click(p0);
            }
        });
        // The notice container, the marquee and the close icon are only bound here. The fragment's
        // initNotice decides whether the notice is shown and attaches the close action itself.
        view = finder.findRequiredView(source, R.id.note_container, "field 'mNoteContainer'");
        target.mNoteContainer = (ViewGroup)view;
        view = finder.findRequiredView(source, R.id.tv_trade_notice_desc, "field 'mTvTradeNoticeDesc'");
        target.mTvTradeNoticeDesc = (MarqueeView)view;
        view = finder.findRequiredView(source, R.id.iv_note_cancel, "field 'mIvNoteCancel'");
        target.mIvNoteCancel = (ImageView)view;
        // These two title layouts are kept as plain View because the fragment only toggles their
        // visibility, choosing one or the other by account-opening channel.
        view = finder.findRequiredView(source, R.id.hold_order_icbc_title_layout, "field 'mHoldOrderIcbcTitleLayout'");
        target.mHoldOrderIcbcTitleLayout = view;
        view = finder.findRequiredView(source, R.id.hold_order_title_layout, "field 'mHoldOrderTitleLayout'");
        target.mHoldOrderTitleLayout = view;
    }

    /**
     * Clears exactly the fields that inject assigned, in the same order. The views keep their
     * click listeners, and those listeners still hold the target.
     */
    public static void reset(HoldRepertoryFragment target)
    {
        target.mAssetsTv = null;
        target.mFreezeMoneyTv = null;
        target.mAvaliableMoneyTv = null;
        target.mMakesureMoneyTv = null;
        target.mProfitLossMoneyTv = null;
        target.mProfitLossMoneyTitleTv = null;
        target.mRiskTv = null;
        target.mTransAccountTv = null;
        target.mProductInfoIv = null;
        target.mAccountStatusTv = null;
        target.mRickContainer = null;
        target.mRefreshLayout = null;
        target.mNoHoldOrderContainer = null;
        target.mHoldOrderContainer = null;
        target.mHoldOrderTitleTv = null;
        target.mHoldContainer1 = null;
        target.mHoldContainer2 = null;
        target.mHoldContainer3 = null;
        target.mHoldContainer4 = null;
        target.mNoteContainer = null;
        target.mTvTradeNoticeDesc = null;
        target.mIvNoteCancel = null;
        target.mHoldOrderIcbcTitleLayout = null;
        target.mHoldOrderTitleLayout = null;
    }
}
