/*
 * Shows the user's gold holdings: a header with weight, live price and value sits above a list of
 * gold tasks, and both are filled by two requests keyed by the stored phone number. getData runs
 * on every resume, on each pull-to-refresh and whenever the sign-in dialog closes. A SignInEvent
 * received while the screen is started triggers a sign-in request, and its result opens a
 * seven-day dialog. Views are built in a fixed order: the header before the adapter that carries
 * it. The three response callbacks write shared fields (myGold, goldTasksInfos, daySign) that the
 * view-building methods then read.
 */
package com.belnofen.gold.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.MyGoldActivityAdapter;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.event.SignInEvent;
import com.belnofen.gold.model.mygold.DaySign;
import com.belnofen.gold.model.mygold.GoldTasks;
import com.belnofen.gold.model.mygold.GoldTasksInfo;
import com.belnofen.gold.model.mygold.MyGold;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoldActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; any Context works because the intent carries only the
     * class.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyGoldActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gold;
    }

    /**
     * Left empty: data is requested in onResume instead, so it reloads each time the screen
     * returns.
     */
    @Override
    public void initData() {
    }

    /**
     * The two requests are independent and may finish in either order. Only myGoldUiCallBack stops
     * the refresh spinner, so it ends once the gold figures arrive, whatever state the task list
     * is in.
     */
    private void getData() {
        AccountQueryManager.getInstance().getMyGold(this, ShareHelper.getPhoneNum(), myGoldUiCallBack);
        AccountQueryManager.getInstance().getMyGoldTasks(this, ShareHelper.getPhoneNum(), goldTasksUICallBack);
    }

    /**
     * initHeaderView must run before initAdapter, which passes headerView to addHeaderView;
     * reversing them would hand it null. mRefreshLayout and mRecycleView must already be injected
     * here.
     */
    @Override
    public void initView() {
        initHeaderView();
        initRefreshLayout();
        initRecycleView();
        initAdapter();
    }

    /**
     * Registration lives in onStart and removal in onStop so SignInEvent is only handled while the
     * screen is visible; the two calls must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the callback that builds the dialog starts from the UI
     * thread. A successful response opens the sign-in dialog through daySignUICallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignInEvent event) {
        AccountQueryManager.getInstance().signIn(this, ShareHelper.getPhoneNum(), daySignUICallBack);
    }

    private void initHeaderView() {
        // Inflated with no parent; it joins the list only through the adapter in initAdapter.
        headerView = View.inflate(this, R.layout.activity_my_gold_header, null);
        mGoldNumberTv = headerView.findViewById(R.id.tv_gold_number);
        mPriceTv = headerView.findViewById(R.id.tv_price);
        mForPhysicalTv = headerView.findViewById(R.id.tv_for_physical);
        mGoldValueTv = headerView.findViewById(R.id.tv_gold_value);
        mForPhysicalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myGold stays null until the first successful gold response, so a tap before
                // that, or with no URL, only shows a toast.
                if (myGold != null && !TextUtils.isEmpty(myGold.getGoldUrl())) {
                    GbankerWapActivity.startActivity(MyGoldActivity.this, myGold.getGoldUrl(),true);
                } else {
                    ToastHelper.showToast(MyGoldActivity.this,"敬请期待");
                }
            }
        });
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull calls getData; the spinner is turned off in myGoldUiCallBack, not here.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Checks isRefreshing so responses that come from onResume or a dialog dismissal, with no pull
     * in progress, leave the layout alone.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void initAdapter() {
        // The adapter gets the same list object that goldTasksUICallBack clears and refills, so
        // the two must keep sharing one instance.
        adapter = new MyGoldActivityAdapter(this, R.layout.item_my_gold_activity, goldTasksInfos);
        adapter.addHeaderView(headerView);
        mRecycleView.setAdapter(adapter);
    }

    @OnClick({R.id.back_icon, R.id.tv_record})
    public void onViewClicked(View view) {
        // Both bound views call this method; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.tv_record:
                RecordActivity.startActivity(MyGoldActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on first display and on every return, e.g. back from RecordActivity or the gold
        // web page.
        getData();
    }

    private void showSignInDialog(DaySign daySign) {
        // Each call builds a new dialog and reassigns every day view field and list, so nothing
        // from an earlier sign-in carries over.
        signInDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sign_in, null);
        signInDialog.setContentView(view);
        Window dialogWindow = signInDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 284dp converted to pixels, and the height follows the content.
        lp.width = Dp2PxHelper.dip2px(this, 284.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // dayTvs and signDayTvs hold days 1–7 at indexes 0–6; dayViews holds only the six links
        // into days 2–7, so dayViews.get(i - 1) is the link into the day at index i.
        signDayTvs = new ArrayList<>();
        dayTvs = new ArrayList<>();
        dayViews = new ArrayList<>();
        day1Tv = view.findViewById(R.id.day1);
        day2Tv = view.findViewById(R.id.day2);
        day3Tv = view.findViewById(R.id.day3);
        day4Tv = view.findViewById(R.id.day4);
        day5Tv = view.findViewById(R.id.day5);
        day6Tv = view.findViewById(R.id.day6);
        day7Tv = view.findViewById(R.id.day7);
        dayTvs.add(day1Tv);
        dayTvs.add(day2Tv);
        dayTvs.add(day3Tv);
        dayTvs.add(day4Tv);
        dayTvs.add(day5Tv);
        dayTvs.add(day6Tv);
        dayTvs.add(day7Tv);
        signDay1Tv = view.findViewById(R.id.sign_day1);
        signDay2Tv = view.findViewById(R.id.sign_day2);
        signDay3Tv = view.findViewById(R.id.sign_day3);
        signDay4Tv = view.findViewById(R.id.sign_day4);
        signDay5Tv = view.findViewById(R.id.sign_day5);
        signDay6Tv = view.findViewById(R.id.sign_day6);
        signDay7Tv = view.findViewById(R.id.sign_day7);
        signDayTvs.add(signDay1Tv);
        signDayTvs.add(signDay2Tv);
        signDayTvs.add(signDay3Tv);
        signDayTvs.add(signDay4Tv);
        signDayTvs.add(signDay5Tv);
        signDayTvs.add(signDay6Tv);
        signDayTvs.add(signDay7Tv);
        day2View = view.findViewById(R.id.view_day2);
        day3View = view.findViewById(R.id.view_day3);
        day4View = view.findViewById(R.id.view_day4);
        day5View = view.findViewById(R.id.view_day5);
        day6View = view.findViewById(R.id.view_day6);
        day7View = view.findViewById(R.id.view_day7);
        dayViews.add(day2View);
        dayViews.add(day3View);
        dayViews.add(day4View);
        dayViews.add(day5View);
        dayViews.add(day6View);
        dayViews.add(day7View);
        goldAddTv = view.findViewById(R.id.gold_add);
        // day sets how many of the seven slots are drawn as signed; a value of 0 or less leaves
        // all seven unsigned, and values above 7 mark all seven.
        int day = daySign.getDay();
        goldAddTv.setText(daySign.getTodayGoldWeight() + "mg");
        closeIv = view.findViewById(R.id.iv_close);
        // Example, day = 3: indexes 0–2 get the signed circle and white text, i = 2 turns
        // dayViews[1] (the link into day 3) yellow, and indexes 3–6 turn dayViews[2..5] white.
        for (int i = 0; i < 7; i++) {
            if (i < day) {
                signDayTvs.get(i).setBackgroundResource(R.drawable.sign_in_round);
                signDayTvs.get(i).setTextColor(getResources().getColor(R.color.white));
                dayTvs.get(i).setTextColor(getResources().getColor(R.color.white));
                // Example, day = 1: i = 0 sets dayViews[0], the link into day 2, to white; every
                // later index takes the unsigned branch.
                if (day < 2) {
                    dayViews.get(i).setBackgroundResource(R.color.white);
                } else if (i > 1) {
                    dayViews.get(i - 1).setBackgroundColor(getResources().getColor(R.color.yellow_sign_in));
                }
            } else {
                // i > 1 keeps the index at 1 or above, so dayViews[0] is only ever set in the day
                // < 2 case.
                if (i > 1) {
                    dayViews.get(i - 1).setBackgroundColor(getResources().getColor(R.color.white));
                }
                signDayTvs.get(i).setBackgroundResource(R.drawable.sign_out_round);
                signDayTvs.get(i).setTextColor(getResources().getColor(R.color.gray_74));
                dayTvs.get(i).setTextColor(getResources().getColor(R.color.gray_39));
            }
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialog.dismiss();
            }
        });
        signInDialog.show();
        // Dismissing the dialog, by the close icon or otherwise, calls getData so the header shows
        // the gold added by the sign-in.
        signInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData();
            }
        });
    }

    private void refreshView() {
        // Skipped until a successful gold response has set myGold; the header keeps its layout
        // defaults until then.
        if (myGold != null) {
            mGoldNumberTv.setText(String.valueOf(myGold.getGoldWeight()));
            mPriceTv.setText("实时金价：" + StringHelper.toRmb(myGold.getRealPrice()) + "/克");
            mGoldValueTv.setText(StringHelper.toRmb(myGold.getValue()));
        }
    }

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    private View headerView;
    private TextView mGoldNumberTv;
    private TextView mPriceTv;
    private TextView mForPhysicalTv;
    private TextView mGoldValueTv;

    private Dialog signInDialog;
    private MyGold myGold;
    /**
     * Starts empty and is never replaced, only cleared and refilled, because the adapter keeps a
     * reference to it.
     */
    private List<GoldTasksInfo> goldTasksInfos = new ArrayList<>();
    private MyGoldActivityAdapter adapter;
    /**
     * Holds the latest sign-in result; showSignInDialog receives it as an argument rather than
     * reading this field.
     */
    private DaySign daySign;
    private TextView day1Tv;
    private TextView day2Tv;
    private TextView day3Tv;
    private TextView day4Tv;
    private TextView day5Tv;
    private TextView day6Tv;
    private TextView day7Tv;
    private TextView signDay1Tv;
    private TextView signDay2Tv;
    private TextView signDay3Tv;
    private TextView signDay4Tv;
    private TextView signDay5Tv;
    private TextView signDay6Tv;
    private TextView signDay7Tv;
    private View day2View;
    private View day3View;
    private View day4View;
    private View day5View;
    private View day6View;
    private View day7View;
    private TextView goldAddTv;
    private ImageView closeIv;
    private List<TextView> signDayTvs;
    private List<TextView> dayTvs;
    private List<View> dayViews;

    /**
     * A field initializer that captures this activity. A failed or null response still stops the
     * spinner but leaves myGold and the header unchanged.
     */
    private final ProgressDlgUiCallback<GbResponse<MyGold>> myGoldUiCallBack = new ProgressDlgUiCallback<GbResponse<MyGold>>(this, true) {
        @Override
        protected void processResult(GbResponse<MyGold> gbResponse) {
            stopRefreshView();
            if (gbResponse != null && gbResponse.isSucc()) {
                myGold = gbResponse.getParsedResult();
                refreshView();
            }
        }
    };

    /**
     * Replaces the task list only when the response succeeds with a parsed body. A server failure
     * shows its message, and a null response does nothing.
     */
    private final ProgressDlgUiCallback<GbResponse<GoldTasks>> goldTasksUICallBack = new ProgressDlgUiCallback<GbResponse<GoldTasks>>(this, false) {
        @Override
        protected void processResult(GbResponse<GoldTasks> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        GoldTasks goldTasks = gbResponse.getParsedResult();
                        // Cleared and refilled in place rather than reassigned, so the list the
                        // adapter was built with stays current.
                        goldTasksInfos.clear();
                        List<GoldTasksInfo> list = goldTasks.getResultList();
                        goldTasksInfos.addAll(list);
                        adapter.setNewData(goldTasksInfos);
                    }
                } else {
                    ToastHelper.showToast(MyGoldActivity.this, gbResponse.getMsg());
                }
            }
        }
    };

    /**
     * On success it stores the result and opens the dialog; a server failure shows the server
     * message and a null response shows the no-network text.
     */
    private final ProgressDlgUiCallback<GbResponse<DaySign>> daySignUICallBack = new ProgressDlgUiCallback<GbResponse<DaySign>>(this, false) {
        @Override
        protected void processResult(GbResponse<DaySign> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    daySign = gbResponse.getParsedResult();
                    showSignInDialog(daySign);
                } else {
                    ToastHelper.showToast(MyGoldActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(MyGoldActivity.this,R.string.no_network);
            }
        }
    };
}
