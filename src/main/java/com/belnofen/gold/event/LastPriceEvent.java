/*
 * Wraps a list of MassInfo records. The constructor and setter store the given reference as-is,
 * and the getter returns that same list, not a copy.
 */
package com.belnofen.gold.event;

import com.belnofen.gold.model.MassInfo;

import java.util.List;

/**
 * 更新价格的消息
 */
public class LastPriceEvent {
    private List<MassInfo> massinfo;

    public List<MassInfo> getMassinfo() {
        return massinfo;
    }

    /**
     * 设置MassInfo的列表
     */
    public void setMassinfo(List<MassInfo> massinfo) {
        this.massinfo = massinfo;
    }


    public LastPriceEvent(List<MassInfo> massinfo) {
        this.massinfo = massinfo;
    }
}
