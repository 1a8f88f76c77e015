/*
 * Shows a seven-day strip and a list of economic-calendar items for a chosen day, and lets the
 * user add or remove device calendar reminders for items. initView wires the refresh layout, list
 * and adapter, builds the strip around selectDay and loads the list. Choosing a day in the strip
 * or in the popup month calendar updates selectDay, rebuilds the strip and reloads the list. Each
 * load cancels the previous job, clears the list and refills it in uiCallback, marking items whose
 * reminder title is in localCalendarSet. That set is read from the device calendar once both
 * calendar permissions are held, and notifyClock keeps it in step.
 */
package com.belnofen.gold.ui.main.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.RiLiListAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.FinanceManager;
import com.belnofen.gold.event.RefreshRiLiPermission;
import com.belnofen.gold.model.RiLiItemInfo;
import com.belnofen.gold.model.RiLiListResult;
import com.belnofen.gold.model.WeekItemInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseFragmentNew;
import com.belnofen.gold.ui.calendar.CaledarAdapter;
import com.belnofen.gold.ui.calendar.CaledarPopupWindow;
import com.belnofen.gold.ui.calendar.CalendarBean;
import com.belnofen.gold.ui.calendar.CalendarUtil;
import com.belnofen.gold.ui.calendar.CalendarView;
import com.belnofen.gold.util.DateHelper;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WeekItemView;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 资讯日历
 */
public class RiLiFragment extends BaseFragmentNew implements EasyPermissions.PermissionCallbacks {

    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.month_tv)
    TextView mMonthTv;
    @InjectView(R.id.rili_iv)
    ImageView mRiliIv;
    @InjectView(R.id.xingqi_container)
    LinearLayout mXingQiContainer;
    @InjectView(R.id.popup_top)
    View mPopupTopView;

    /**
     * Backing list shared with mAdapter; requestRiLiList empties it and uiCallback refills it.
     */
    private List<RiLiItemInfo> mRiLiInfoList = new ArrayList<>();
    private RiLiListAdapter mAdapter;
    private View emptyView;

    /**
     * Seven entries rebuilt by prepareWeekList on every date change; refreshWeekView turns them
     * into strip cells.
     */
    private List<WeekItemInfo> weekList = new ArrayList<>();
    /**
     * Today's year, month and day, set once by prepareDate and used to highlight today and for the
     * popup's back-to-today action.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private CaledarPopupWindow popupWindow;
    /**
     * The day whose items are shown; the strip, the popup highlight and the request date all
     * derive from it.
     */
    private Date selectDay = new Date();
    /**
     * 参数中需要有一个requestCode，而且建议是final的，
     */
    public static final int READ_CALENDAR_WRITE_CALENDAR = 10001;
    /**
     * Titles of device calendar events, compared against the "即将公布:" plus content key to mark
     * items that already have a reminder.
     */
    private Set<String> localCalendarSet = new HashSet<>();//本地存在的相关日历
    private boolean isfirst = true;//是否是第一次进入fragment，初始化多种权限

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_rili_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View root) {
        // Registered here and unregistered in onDestroy, so permission events reach this fragment
        // for its whole view lifetime.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        initRecycleView();
        initEmptyView();
        initAdapter();
        refreshWeek();
        initMonth();
        prepareDate();

        // The first load runs before any permission check, so localCalendarSet may still be empty
        // and no reminder marks appear until onPermissionsGranted reloads.
        refresh();
    }

    /**
     * The annotation makes the permissions library call this method again once the request code's
     * permissions are granted, so the granted branch runs without a separate callback.
     */
    @AfterPermissionGranted(READ_CALENDAR_WRITE_CALENDAR)
    private void methodRequiresPermission() {
        String[] perms = { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR };
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            initLocalCalendarData();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "为添加系统日历的提醒功能，需要在设置中添加日历权限", READ_CALENDAR_WRITE_CALENDAR, perms);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPermissionEvent(RefreshRiLiPermission event) {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_CALENDAR);
        perms.add(Manifest.permission.WRITE_CALENDAR);
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
            new AppSettingsDialog.Builder(mActivity)
                    .setRationale("为添加系统日历的提醒功能，需要在设置中添加日历权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant, the device calendar is read first and then the list is reloaded, so the
        // loaded items can be marked against the fresh set.
        if (requestCode == READ_CALENDAR_WRITE_CALENDAR) {
            requestNewData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void requestNewData() {
        initLocalCalendarData();
        requestRiLiList();
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // isfirst limits the permission check to the first time the fragment becomes visible.
        if (isVisibleToUser && isfirst) {
            methodRequiresPermission();
            isfirst = false;
        }
    }

    private void initLocalCalendarData() {
        localCalendarSet = CalendarUtil.getAllCalendarEvent(getActivity());
    }

    private void prepareDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());//获取当前时间

        nowYear = cal.get(Calendar.YEAR);
        // Stores a month that is one-based after the addition, for comparison with CalendarBean
        // months in the popup adapter and the back-to-today action.
        nowMonth = cal.get(Calendar.MONDAY) + 1;  /*获取当前月份*/
        nowDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    private void initMonth() {
        mMonthTv.setText(DateHelper.getYearMonthStr(new Date()));
    }

    /**
     * Builds a new popup on every icon tap, shows it at the top of the root view and dims the
     * window to half alpha. The dismiss listener restores full alpha.
     */
    private void initPopupWindow() {
        popupWindow = new CaledarPopupWindow(getActivity(), selectDay);
        popupWindow.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {
                selectDate(bean);
            }
        });
        popupWindow.setOnBackTodayListener(new CaledarPopupWindow.BackTodayListener() {
            @Override
            public void onBackTody() {
                selectDate(new CalendarBean(nowYear, nowMonth, nowDay));
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Cells are inflated only when no view is recycled and are fixed at a 28 dp
                // square.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar, null);
                    // 设置ItemView 的布局参数
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Dp2PxHelper.dip2px(getContext(), 28), Dp2PxHelper.dip2px(getContext(), 28));
                    convertView.setLayoutParams(params);
                }
                TextView view = (TextView) convertView.findViewById(R.id.date_tv);
                view.setText(String.valueOf(bean.day));

                // Only cells with mothFlag 0 are shown; -1 and 1 are hidden.
                if (bean.mothFlag == -1 || bean.mothFlag == 1) {
                    view.setVisibility(View.GONE);
                } else if (bean.mothFlag == 0) {
                    view.setVisibility(View.VISIBLE);
                    // Week 1 or 7 is grey and is checked before today, so today falling on such a
                    // week value shows grey unless it is also selected.
                    if (bean.week == 1 || bean.week == 7) {
                        view.setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                        view.setBackgroundResource(0);
                    } else {
                        if (bean.year == nowYear && bean.month == nowMonth && bean.day == nowDay) {// 当前时间
                            view.setTextColor(getContext().getResources().getColor(R.color.txt_red));
                            view.setBackgroundResource(0);
                        } else {
                            view.setTextColor(getContext().getResources().getColor(R.color.txt_black));
                            view.setBackgroundResource(0);
                        }
                    }

                    // The selection check runs last and overrides the colours above: white on the
                    // red round background if the selected day is today, otherwise white on grey.
                    int[] select = CalendarUtil.getYMD(selectDay);
                    if (bean.year == select[0] && bean.month == select[1] && bean.day == select[2]) {
                        if (bean.year == nowYear && bean.month == nowMonth && bean.day == nowDay) {// 当前时间
                            view.setTextColor(getContext().getResources().getColor(R.color.txt_white));
                            view.setBackgroundResource(R.drawable.round_red_bg);
                        } else {
                            view.setTextColor(getContext().getResources().getColor(R.color.txt_white));
                            view.setBackgroundResource(R.drawable.round_gray_bg);
                        }
                    }
                }
                return convertView;
            }
        });
        popupWindow.showAtLocation(getRootView(), Gravity.TOP, 0, 0);
        setBackgroundAlpha(0.5f);

        // The icon was made unclickable in click, so for one second after the popup opens further
        // taps cannot open another popup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRiliIv.setClickable(true);
            }
        },1000);
    }

    private void selectDate(CalendarBean bean) {
        // Cells with any other mothFlag are ignored, matching the hidden cells in the adapter.
        if (bean.mothFlag == 0) {
            popupWindow.dismiss();
            // The string is built without zero padding, for example year, month 3 and day 5 give
            // year-3-5, and is parsed by DateHelper.
            selectDay = DateHelper.strToDate(bean.year + "-" + bean.month + "-" + bean.day);
            mMonthTv.setText(bean.year + "年" + bean.month + "月");
            popupWindow.setTitle(bean.year + "年" + bean.month + "月");
            refreshWeek();
            requestRiLiList();
        }
    }


    @OnClick({R.id.rili_iv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rili_iv:
                GbankerStatistics.functionClick("资讯", "资讯日历", "资讯日历", "资讯日历");
                mRiliIv.setClickable(false);
                initPopupWindow();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void refreshWeek() {
        prepareWeekList();
        refreshWeekView();
    }

    /**
     * Builds the week containing selectDay by stepping back todayIndex days. For example, an index
     * of 3 puts firstDate 3 × 86,400,000 ms before selectDay, and cell 3, the fourth, is marked
     * selected, which is selectDay itself.
     */
    private void prepareWeekList() {
        weekList.clear();
        int todayIndex = DateHelper.getWeekNumOfDate(selectDay);
        long firstDate = selectDay.getTime() - todayIndex * 24L * 60 * 60 * 1000;
        for (int i = 0; i < 7; i++) {
            // Days are added as fixed 24-hour steps of milliseconds from firstDate, keeping the
            // time of day of selectDay.
            long newDateMillis = firstDate + i * 24L * 60 * 60 * 1000;
            Date tempDate = new Date(newDateMillis);

            WeekItemInfo itemInfo = new WeekItemInfo();
            itemInfo.setWeek(DateHelper.getWeekOfDate(tempDate));
            itemInfo.setDateStr(DateHelper.transferLongToDate("dd", newDateMillis));
            itemInfo.setDate(tempDate);
            if (i == todayIndex) {
                itemInfo.setSelect(true);
            } else {
                itemInfo.setSelect(false);
            }

            weekList.add(itemInfo);
        }
    }

    private void refreshWeekView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Each cell gets a seventh of the display width by integer division, for example 1080 px
        // gives 154 px, with a fixed 60 dp height.
        int width = wm.getDefaultDisplay().getWidth() / 7;
        int height = Dp2PxHelper.dip2px(getActivity(), 60);
        // Old cells are removed first; otherwise each rebuild would append another seven.
        mXingQiContainer.removeAllViews();
        for (final WeekItemInfo item : weekList) {
            WeekItemView itemView = new WeekItemView(getActivity());
            itemView.setData(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell makes its date the selection, then rebuilds the strip so the
                    // tapped cell becomes the selected one, and reloads the list.
                    selectDay = item.getDate();
                    mMonthTv.setText(DateHelper.getYearMonthStr(selectDay));
                    refreshWeek();
                    requestRiLiList();
                }
            });
            mXingQiContainer.addView(itemView, params);
        }
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mRecycleView.setHasFixedSize(true);
    }

    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
    }

    private void initAdapter() {
        mAdapter = new RiLiListAdapter(getActivity(), R.layout.item_rili_layout, mRiLiInfoList);
        View footer = View.inflate(getActivity(), R.layout.view_nomore_data, null);
        // The footer is a fixed view shown under the list.
        mAdapter.setFooterView(footer);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setClockClickListener(new RiLiListAdapter.ClockClickListener() {
            @Override
            public void onClickClock(RiLiItemInfo itemInfo, int position) {
                notifyClock(itemInfo, position);
            }
        });
    }

    private void notifyClock(RiLiItemInfo itemInfo, int position) {
        // Toggles a reminder for one item. With both permissions it adds or deletes a device
        // calendar event titled "即将公布:" plus the content, updating the item flag, localCalendarSet
        // and the row only on success. Without them it only starts a permission request, and the
        // tap has no other effect.
        String[] perms = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if (!itemInfo.isHasAddCalendar()) {
                // The item timestamp is multiplied by 1000, so it is taken as seconds and passed
                // on as milliseconds.
                boolean addCalendarSuccess = CalendarUtil.addCalendarEvent(getActivity(), "即将公布:" + itemInfo.getContent(), itemInfo.getTimestamp() * 1000L);
                if (addCalendarSuccess) {
                    localCalendarSet.add("即将公布:" + itemInfo.getContent());
                    itemInfo.setHasAddCalendar(true);
                    mAdapter.notifyItemChanged(position);
                    ToastHelper.showToast(getActivity(), "已经添加至日历，数据公布前5分钟提醒");
                } else {
                    ToastHelper.showToast(getActivity(), "添加日历失败");
                }
            } else {
                boolean deleteCalendarSuccess = CalendarUtil.deleteCalendarEvent(getActivity(), "即将公布:" + itemInfo.getContent());
                if (deleteCalendarSuccess) {
                    itemInfo.setHasAddCalendar(false);
                    localCalendarSet.remove("即将公布:" + itemInfo.getContent());
                    mAdapter.notifyItemChanged(position);
                    ToastHelper.showToast(getActivity(), "已取消日历提醒");
                } else {
                    ToastHelper.showToast(getActivity(), "取消日历提醒失败");
                }
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "为添加系统日历的提醒功能，需要在设置中添加日历权限", READ_CALENDAR_WRITE_CALENDAR, perms);
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down records a statistics event and then reloads the same selected day.
                GbankerStatistics.update_pulldown("资讯页");
                refresh();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refresh() {
        requestRiLiList();
    }

    private ConcurrentManager.IJob requestJob;

    private void requestRiLiList() {
        // Cancelling the earlier job keeps a late response for a previous date from filling the
        // list after the date has changed.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
        // The list is emptied and the adapter notified before the request, so the old day's items
        // vanish while the new ones load.
        mRiLiInfoList.clear();
        mAdapter.notifyDataSetChanged();
        // The request date is formatted yyyy-MM-dd from selectDay.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(selectDay);
        requestJob = FinanceManager.getInstance().riLiListQueryQuery(mActivity, dateStr, uiCallback);
    }

    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles every list response. The refresh spinner always stops. A null response shows the
     * no-network toast, and a failed one shows a toast built from the response. A success fills
     * mRiLiInfoList, and a success with no parsed result leaves the list empty.
     */
    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<RiLiListResult>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<RiLiListResult> rs) {
            stopRefreshView();
            if (rs != null) {
                if (rs.isSucc()) {
                    if (rs.getParsedResult() != null) {
                        RiLiListResult resultInfo = rs.getParsedResult();
                        List<RiLiItemInfo> list = resultInfo.getResultList();
                        // Reminder flags are set only when localCalendarSet is non-empty;
                        // otherwise items keep whatever flag the response gave them.
                        if (list != null && list.size() > 0 && localCalendarSet.size() > 0) {
                            for (RiLiItemInfo item : list) {
                                if (localCalendarSet.contains("即将公布:" + item.getContent())) {
                                    item.setHasAddCalendar(true);
                                } else {
                                    item.setHasAddCalendar(false);
                                }
                            }
                        }

                        if (list != null) {
                            mRiLiInfoList.addAll(list);
                        }
                        mAdapter.setNewData(mRiLiInfoList);
                        // A non-empty list ends load-more without hiding the end view. An empty
                        // one shows the empty layout.
                        if (mRiLiInfoList.size() > 0) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, rs);
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
        }

        @Override
        public void onProgressUpdate(int progress) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending job stops a late response from reaching uiCallback after the
        // fragment is destroyed.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
        EventBus.getDefault().unregister(this);
    }
}
