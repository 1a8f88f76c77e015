/*
 * Lets the user choose which products appear in a personal selection list, and in what order.
 * getAllProduct builds the candidate list from AppConsts.PRODUCT_NAMES in two type groups.
 * getSeleChooseProduct then loads the current selection from the server when a session ID exists,
 * and from ShareHelper storage otherwise. hasChooseInfoList backs the draggable RecyclerView,
 * while the hasChoose flags in allChooseInfoList drive the add buttons in the two containers;
 * refreshData redraws both after every change. Saving through right_tv writes local storage or
 * sends the agreement numbers to the server, then closes the page.
 */
package com.belnofen.gold.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.SelfChooseListAdapter;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.model.main.SelfChooseInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * EditSelfChooseActivity
 * 设置自选页面
 *
 */
public class EditSelfChooseActivity extends BaseActivity {


    @InjectView(R.id.sjs_container)
    LinearLayout mSjsContainer;

    @InjectView(R.id.reference_container)
    LinearLayout mReferenceContainer;

    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    @InjectView(R.id.right_tv)
    TextView mRigthTv;

    @InjectView(R.id.self_choose_tv)
    TextView mSelfChooseTv;

    @InjectView(R.id.choose_list)
    RecyclerView mChooseRecyclerView;

    /**
     * Wraps hasChooseInfoList. refreshData calls notifyDataSetChanged on it, so initAdapter must
     * have run before any refresh.
     */
    private SelfChooseListAdapter selfChooseListAdapter;

    /**
     * Start the activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EditSelfChooseActivity.class);
        context.startActivity(intent);
    }

    /*已选中的产品list*/
    private List<SelfChooseInfo> hasChooseInfoList = new LinkedList<>();
    /*所有的产品list*/
    private List<SelfChooseInfo> allChooseInfoList = new LinkedList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_self_choose;
    }

    @Override
    public void initData() {
        // getAllProduct must run first, because both selection paths look up their entries in
        // allChooseInfoList; run the other way, nothing would match and the selection would stay
        // empty.
        getAllProduct();
        getSeleChooseProduct();
    }

    @Override
    public void initView() {
        initRecyclerView();
        initAdapter();
    }


    private void getAllProduct() {
        // Cleared first so that a rebuild does not duplicate candidates.
        allChooseInfoList.clear();
        HashMap<String, ProductItemInfo> mapList = AppConsts.PRODUCT_NAMES;
        // HashMap iteration order is unspecified, so the order of the add buttons follows the
        // map's hashing, not any sort.
        Iterator iter = mapList.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            ProductItemInfo val = (ProductItemInfo) entry.getValue();
            SelfChooseInfo chooseInfo = new SelfChooseInfo();
            chooseInfo.setTitle(val.getAgreementName());
            chooseInfo.setAgreementNo(val.getAgreementNo());
            // The map key becomes content, which is what stored selections and server
            // abbreviations are matched against.
            chooseInfo.setContent(key);
            // Keys not listed fall through to default and are dropped, so at most these 17
            // products can be offered.
            switch (key) {
                case "Au(T+D)":
                case "mAu(T+D)":
                case "Ag(T+D)":
                case "Au100g":
                    //上交所
                    chooseInfo.setType(1);
                    allChooseInfoList.add(chooseInfo);
                    break;
                case "XAUUSD":
                case "XAGUSD":
                case "CME_CMXGLD":
                case "CME_CMXSIL":
                case "USDX":
                case "EURUSD":
                case "GBPUSD":
                case "USDJPY":
                case "AUDUSD":
                case "EURJPY":
                case "AUDJPY":
                case "OILus":
                case "USDCHF":
                    // Type 2 entries are drawn into mReferenceContainer; type 1 entries go into
                    // mSjsContainer.
                    chooseInfo.setType(2);
                    allChooseInfoList.add(chooseInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void initAdapter() {
        selfChooseListAdapter = new SelfChooseListAdapter(R.layout.view_has_choose_item, hasChooseInfoList);
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(selfChooseListAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        // The touch helper with the library's drag-and-swipe callback lets rows of the selected
        // list be reordered by dragging.
        mItemTouchHelper.attachToRecyclerView(mChooseRecyclerView);
        selfChooseListAdapter.enableDragItem(mItemTouchHelper);
        selfChooseListAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Points hasChooseInfoList at the adapter's data after a drag, so the order that
                // click saves is the order shown on screen.
                hasChooseInfoList = selfChooseListAdapter.getData();
            }
        });

        selfChooseListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row removes the entry at that position. chooseToAll then
                // clears its flag so its add button shows again; for example, with [A, B], a tap
                // in row 1 removes B and B becomes addable.
                hasChooseInfoList.remove(position);
                chooseToAll();
                refreshData();
            }
        });
        mChooseRecyclerView.setAdapter(selfChooseListAdapter);

    }

    /**
     * 将已选择的同步到所有的可选择列表中
     */
    private void chooseToAll() {
        // Each flag is reset and then set if any selected entry has the same title. This pass
        // matches by title, whereas loading matches by content.
        for (SelfChooseInfo all : allChooseInfoList) {
            all.setHasChoose(false);
            for (SelfChooseInfo item : hasChooseInfoList) {
                if (all.getTitle().equals(item.getTitle())) {
                    all.setHasChoose(true);
                }
            }
        }

    }

    private void getSeleChooseProduct() {
        hasChooseInfoList.clear();
        // The session ID decides where the selection comes from, and the same check in click
        // decides where it is saved.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            // The request is asynchronous, so the selection stays empty until
            // getOptionalUICallback fills it.
            UserQueryManager.getInstance().getOptional(this, getOptionalUICallback);
        } else {
            List<String> chooseList = ShareHelper.getSelfChooseInfo();
            // The loop runs over the stored keys in their stored order, so the saved ordering
            // comes back; keys with no matching candidate are skipped.
            for (String s : chooseList) {
                for (SelfChooseInfo choose : allChooseInfoList) {
                    if (choose.getContent().equals(s)) {
                        choose.setHasChoose(true);
                        hasChooseInfoList.add(choose);
                    }
                }
            }
            refreshData();
        }
    }

    /**
     * A null response is treated as no network and a failed one shows the server message. On
     * success, each returned product adds the candidates whose content equals its agreementAbbr,
     * in the server's order; a null result list leaves the screen unrefreshed.
     */
    private final ProgressDlgUiCallback<GbResponse<GetOptionalResult>> getOptionalUICallback = new ProgressDlgUiCallback<GbResponse<GetOptionalResult>>(this) {
        @Override
        protected void processResult(GbResponse<GetOptionalResult> optionalResultGbResponse) {
            if (null != optionalResultGbResponse) {
                if (optionalResultGbResponse.isSucc()) {
                    GetOptionalResult info = optionalResultGbResponse.getParsedResult();
                    if (null != info && null != info.getResultList()) {
                        List<ProductItemInfo> list = info.getResultList();
                        for (ProductItemInfo pdtInfo : list) {
                            for (SelfChooseInfo choose : allChooseInfoList) {
                                if (choose.getContent().equals(pdtInfo.getAgreementAbbr())) {
                                    choose.setHasChoose(true);
                                    hasChooseInfoList.add(choose);
                                }
                            }
                        }
                        refreshData();
                    }
                } else {
                    ToastHelper.showToast(EditSelfChooseActivity.this, optionalResultGbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(EditSelfChooseActivity.this, R.string.no_network);
            }

        }
    };


    /**
     * Appends without a duplicate check; a product is kept from being added twice only because its
     * add icon is hidden once hasChoose is true.
     */
    private void allToChoose(SelfChooseInfo info) {
        hasChooseInfoList.add(info);

    }


    /**
     * 刷新指定类别的可选择产品列表
     *
     * @param container 装属性
     * @param type      类别
     */
    private void refreshSjsContainer(ViewGroup container, int type) {
        // The container is emptied and rebuilt from scratch on every refresh, so only the flags in
        // allChooseInfoList carry state between redraws.
        container.removeAllViews();
        for (SelfChooseInfo info : allChooseInfoList) {
            if (info.getType() == type) {
                View view = View.inflate(this, R.layout.view_to_choose_item, null);
                TextView mTitleTv = view.findViewById(R.id.title_tv);
                TextView mContentTv = view.findViewById(R.id.content_tv);
                TextView mHasChooseTv = view.findViewById(R.id.has_choose_tv);
                ImageView mChooseIv = view.findViewById(R.id.choose_iv);

                if (!TextUtils.isEmpty(info.getTitle())) {
                    mTitleTv.setText(info.getTitle());
                }
                if (!TextUtils.isEmpty(info.getContent())) {
                    mContentTv.setText(info.getContent());
                }
                // A chosen product shows the has-choose label in place of its add icon.
                if (info.isHasChoose()) {
                    mHasChooseTv.setVisibility(View.VISIBLE);
                    mChooseIv.setVisibility(View.GONE);
                } else {
                    mHasChooseTv.setVisibility(View.GONE);
                    mChooseIv.setVisibility(View.VISIBLE);
                }
                mChooseIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the icon marks the entry chosen and appends it to the end of the
                        // selected list, then redraws every section.
                        info.setHasChoose(true);
                        allToChoose(info);
                        refreshData();
                    }
                });

                container.addView(view);
            }
        }
    }

    private void refreshData() {
        // The selected list is redrawn first, then both candidate groups; type 1 goes to
        // mSjsContainer and type 2 to mReferenceContainer.
        refreshChooseContainer();
        refreshSjsContainer(mSjsContainer, 1);
        refreshSjsContainer(mReferenceContainer, 2);
    }

    /**
     * 刷新已选择列表
     */
    private void refreshChooseContainer() {
        selfChooseListAdapter.notifyDataSetChanged();
        // The selected-list label is hidden when nothing is chosen.
        if (hasChooseInfoList.size() > 0) {
            mSelfChooseTv.setVisibility(View.VISIBLE);
        } else {
            mSelfChooseTv.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        mChooseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChooseRecyclerView.setHasFixedSize(true);

    }


    @OnClick({R.id.back_icon, R.id.right_tv})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_tv:
                // The content keys collected here are used only by the local-storage branch.
                List<String> chooseList = new ArrayList<>();
                for (SelfChooseInfo item : hasChooseInfoList) {
                    chooseList.add(item.getContent());
                }
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    ShareHelper.setSelfChooseInfo(chooseList);
                    saveSuccess();
                } else {
                    // Agreement numbers are joined with commas and the trailing comma is dropped:
                    // "12" and "15" give "12,15," and then "12,15". The size check skips
                    // deleteCharAt on an empty buffer, where the index would be -1, so an empty
                    // selection sends an empty string.
                    StringBuffer sb = new StringBuffer();
                    if (hasChooseInfoList.size() > 0) {
                        for (SelfChooseInfo item : hasChooseInfoList) {
                            sb.append(item.getAgreementNo() + ",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // The save is asynchronous; the page stays open until insertOptionalUICallback
                    // reports success.
                    UserManager.getInstance().batchInsertOptionalQuery(this, sb.toString(), insertOptionalUICallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both save paths: shows a short confirmation toast and closes the page.
     */
    private void saveSuccess() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The page is closed only on success; a failed or null response shows a toast and leaves the
     * user on the page with the selection unchanged.
     */
    private final ProgressDlgUiCallback<GbResponse> insertOptionalUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (null != gbResponse) {
                if (gbResponse.isSucc()) {
                    saveSuccess();
                } else {
                    ToastHelper.showToast(EditSelfChooseActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(EditSelfChooseActivity.this, R.string.no_network);
            }
        }
    };
}
