/*
 * Pairs one MassInfo with a string tag naming its kind. Both are replaceable later through
 * setters.
 */
package com.belnofen.gold.event;

import com.belnofen.gold.model.MassInfo;

/**
 * 查询仓位详情
 */
public class MassInfoEvent {
    private MassInfo massinfo;
    /**
     * This default never survives, because the only constructor overwrites it with its type
     * argument, even when that argument is null.
     */
    private String massInfoType = "Massinformation";
    public MassInfoEvent(MassInfo massinfo, String type) {
        this.massinfo = massinfo;
        this.massInfoType = type;
    }

    public MassInfo getMassinfo() {
        return massinfo;
    }

    public void setMassinfo(MassInfo massinfo) {
        this.massinfo = massinfo;
    }

    public String getMassInfoType() {
        return massInfoType;
    }

    public void setMassInfoType(String massInfoType) {
        this.massInfoType = massInfoType;
    }
}
