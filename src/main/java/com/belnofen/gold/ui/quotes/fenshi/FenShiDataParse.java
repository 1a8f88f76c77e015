/*
 * Parses a JSON array of per-minute quotes, sorts it by time and derives the price and volume
 * extremes that a minute chart needs, plus x-axis label positions and slot counts. The session
 * table is read once from shared common parameters at construction. When it is absent, fixed label
 * positions are used instead. setClosePrice should come before parseMinutes, because parseMinutes
 * copies the close price into the baseline and widens the price range so it sits symmetrically
 * around it. The percent getters read that baseline, so they reflect the last parse.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.TransTimeBean;
import com.belnofen.gold.util.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FenShiDataParse {
    private List<Minutes> datas = new ArrayList();

    /**
     * 昨日收盘价格
     */
    public float ClosePrice = Float.NaN;

    /**
     * 最大价格
     */
    private float maxEl = 0;

    /**
     * 最小价格
     */
    private float minEl = Float.MAX_VALUE;

    /**
     * 最大成交量
     */
    private float maxVal;

    /**
     * 基线价格
     */
    private float baseEl;

    /**
     * Trading sessions in order; each supplies start and end times and a minute count, used to
     * place axis labels and to size the slot array. It stays null when no common parameters were
     * stored.
     */
    private List<TransTimeBean> mTransTimeList;

    private String mProductName;

    public FenShiDataParse() {



        CommonParameterResult parameter = ShareHelper.getCommonParameter();
        if (parameter!=null) {
            mTransTimeList = parameter.getTransTimeList();
        }


    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getProductName() {
        return mProductName;
    }

    public void parseMinutes(String json) {
        List<Minutes> list = JSON.parseArray(json, Minutes.class);
        // A null parse result becomes an empty list, so getDatas never returns null after a parse.
        // The sub-list is a view over the parsed list, so sorting it below also reorders list.
        datas = list != null ? list.subList(0, list.size()) : new ArrayList<Minutes>();
        Collections.sort(datas, new Comparator<Minutes>() {
            @Override
            public int compare(Minutes o1, Minutes o2) {
            // Takes the sign of the long difference instead of casting it to int, so gaps beyond
            // the int range still order correctly.
            long i=    o1.getDated()-o2.getDated();
               return i==0?0:i<0?-1:1;
            }


        });
        // The extremes start from the current field values (0 and Float.MAX_VALUE on a new
        // instance) and are not reset here, so they combine with any earlier parse.
        if (list != null) {
            for (int i = 0, count = list.size(); i < count; i++) {
                Minutes minutes = list.get(i);
                maxEl = Math.max(maxEl, minutes.getEl());
                minEl = Math.min(minEl, minutes.getEl());
                maxVal = Math.max(maxVal, minutes.getV());

            }
        }
        // Makes the range symmetric around the close so the percent axis is balanced. Example:
        // close 100, max 103, min 99; the upward gap of 3 is larger, so minEl becomes 97, giving
        // 97 to 103 and getPercentMax 0.03. With the close unset (NaN) or not positive, the
        // observed range is kept.
        baseEl = ClosePrice;
        //计算基点
        if (baseEl > 0) {
            if (Math.abs(maxEl - baseEl) >= Math.abs(baseEl - minEl)) {
                minEl = baseEl * 2 - maxEl;
            }
            if (Math.abs(maxEl - baseEl) < Math.abs(baseEl - minEl)) {
                maxEl = baseEl * 2 - minEl;

            }

        }

    }

    public float getMin() {
        return minEl;
    }

    public float getMax() {
        return maxEl;
    }

    public float getPercentMax() {
        // Relative rise of the top of the range over the baseline that parseMinutes set;
        // getPercentMin mirrors it.
        return maxEl / baseEl - 1;
    }

    public float getPercentMin() {
        return -getPercentMax();
    }

    public float getVolmax() {
        return maxVal;
    }

    public List<Minutes> getDatas() {
        return datas;
    }

    public float getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(float closePrice) {
        ClosePrice = closePrice;
    }

    /**
     * 时间
     */

    public SparseArray<String> getXValuesLabel(boolean isSjs) {


        SparseArray<String> xValuesLabel;
        if (isSjs) {
            xValuesLabel = new SparseArray<>();
            int index = 0;

            // Each boundary between sessions gets one combined "end/start" label at the running
            // minute total, and the last session also gets its end label. Example: sessions of
            // 390, 150 and 120 minutes yield keys 0, 390, 540 and 660, matching the fallback
            // below. A single session gets only its start label, because the i == 0 branch is
            // checked first.
            if (mTransTimeList != null) {
                for (int i = 0; i < mTransTimeList.size(); i++) {
                    if (i == 0) {
                        xValuesLabel.put(index, mTransTimeList.get(i).getStartTime());
                    } else if ((i + 1) == mTransTimeList.size()) {
                        index += mTransTimeList.get(i - 1).getTotalMinutes();
                        xValuesLabel.put(index, mTransTimeList.get(i - 1).getEndTime() + "/" + mTransTimeList.get(i).getStartTime());
                        xValuesLabel.put(index + mTransTimeList.get(i).getTotalMinutes(), mTransTimeList.get(i).getEndTime());
                    } else if (i >= 1) {
                        index += mTransTimeList.get(i - 1).getTotalMinutes();
                        xValuesLabel.put(index, mTransTimeList.get(i - 1).getEndTime() + "/" + mTransTimeList.get(i).getStartTime());
                    }
                }


            } else {//初始时间范围
                xValuesLabel.put(0, "20:00");
                xValuesLabel.put(390, "2:30/9:00");
                xValuesLabel.put(540, "11:30/13:30");
                xValuesLabel.put(660, "15:30");
            }


        } else {

            // This layout spans 1440 minutes, a full day, with a label every 480.
            xValuesLabel = new SparseArray<>();

            xValuesLabel.put(0, "6:00");
            xValuesLabel.put(480, "14:00");
            xValuesLabel.put(960, "22:00");
            xValuesLabel.put(1440, "5:59");

        }


        return xValuesLabel;

    }

    /**
     * 时间
     */
    public SparseArray<String> getXMiniValuesLabel() {

        // Same offsets as the fallback session layout, with shorter labels.
        SparseArray<String> xValuesLabel = new SparseArray<>();
        xValuesLabel.put(0, "20:00");
        xValuesLabel.put(390, "11:30");
        xValuesLabel.put(660, "15:30");
        return xValuesLabel;
    }

    public String[] getMinutesCount(boolean isSjs) {
        String[] countList;
        if (isSjs) {
            int count = 0;

            if (mTransTimeList != null) {

                for (int i = 0; i < mTransTimeList.size(); i++) {
                    count += mTransTimeList.get(i).getTotalMinutes();
                }
                // The elements are all null; only the length matters: the larger of the quote
                // count and the total session minutes plus 3. Example: 660 session minutes give
                // 663, the same as the fallback.
                countList = new String[Math.max(getDatas().size(), count + 3)];

            } else {

                countList = new String[Math.max(getDatas().size(), 663)];
            }

        } else {
            countList = new String[Math.max(getDatas().size(), 1443)];
        }


        return countList;
    }


}
