/*
 * Has two constructors, each setting only one field, either a MulvInfo or a list of MulvItemInfo.
 * The other field stays null, so a receiver must read the field that matches how the instance was
 * built.
 */
package com.belnofen.gold.event;

import com.belnofen.gold.model.im.MulvInfo;
import com.belnofen.gold.model.im.MulvItemInfo;

import java.util.List;

/**
 * 逐仓盈亏明细
 */
public class MulvInfoEvent {
    MulvInfo mulvInfo;
    /**
     * Leaves list null, so getList returns null for instances built here.
     */
    public MulvInfoEvent(MulvInfo mulvInfo) {
        this.mulvInfo = mulvInfo;
    }

    public MulvInfo getMulvInfo() {
        return mulvInfo;
    }

    public void setMulvInfo(MulvInfo mulvInfo) {
        this.mulvInfo = mulvInfo;
    }

    List<MulvItemInfo> list;
    /**
     * Leaves mulvInfo null, so getMulvInfo returns null for instances built here.
     */
    public MulvInfoEvent(List<MulvItemInfo> list) {
        this.list = list;
    }
    public List<MulvItemInfo> getList() {
        return list;
    }

    public void setList(List<MulvItemInfo> list) {
        this.list = list;
    }
}
