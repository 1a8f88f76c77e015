/*
 * Holds a full quote for one instrument as public fields. Identifier and time are strings,
 * followed by reference and limit prices and five levels of bid and ask, each a price with its
 * volume. Level 1 is the best quote on each side, and the levels run outward to 5.
 */
package com.belnofen.gold.model;

/**
 * 行情快照 of one instrument. The fields are public and named exactly like the JSON keys of the quote
 * server (Gson parses them, fastjson caches them), so their spelling and case must not change.
 * Prices are in yuan; a price or volume of 0 means the value is missing.
 */
public class MassInfo {

    public String InstrumentID;   //合约代码, e.g. Au(T+D)
    public String UpdateTime;   //行情时间, shown as sent
    public double LastPrice;   //最新价, 0 when there is no trade yet
    public double PreSettlementPrice;   //昨结算价
    public double PreClosePrice;   //昨收盘价
    public double OpenPrice;   //开盘价
    public double HighestPrice;   //最高价
    public double LowestPrice;   //最低价
    public double UpperLimitPrice;   //涨停价
    public double LowerLimitPrice;   //跌停价
    /**
     * The levels are separate fields rather than an array, so code that reads market depth must
     * name each pair, for example BidPrice3 with BidVolume3.
     */
    public double BidPrice1;   //买1价
    /**
     * Volumes are long and prices double, so a volume never needs rounding.
     */
    public long BidVolume1;   //买1量
    public double BidPrice2;   //买2价
    public long BidVolume2;   //买2量
    public double BidPrice3;   //买3价
    public long BidVolume3;   //买3量
    public double BidPrice4;   //买4价
    public long BidVolume4;   //买4量
    public double BidPrice5;   //买5价
    public long BidVolume5;   //买5量
    public double AskPrice1;   //卖1价
    public long AskVolume1;   //卖1量
    public double AskPrice2;   //卖2价
    public long AskVolume2;   //卖2量
    public double AskPrice3;   //卖3价
    public long AskVolume3;   //卖3量
    public double AskPrice4;   //卖4价
    public long AskVolume4;   //卖4量
    public double AskPrice5;   //卖5价
    public long AskVolume5;   //卖5量
}
