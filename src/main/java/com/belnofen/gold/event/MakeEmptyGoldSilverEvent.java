/*
 * Holds three mutable ints, a type plus gold and silver weights. The constructor sets all three
 * together, and the setters change them one at a time.
 */
package com.belnofen.gold.event;

/**
 * 做空黄金白银码价消息
 */
public class MakeEmptyGoldSilverEvent {
    private int type;

    private int goldWeight;
    private int silverWeight;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Argument order is gold weight, silver weight, then type. Swapping the two weight ints still
     * compiles, so check call sites carefully.
     */
    public MakeEmptyGoldSilverEvent(int goldWeight, int silverWeight, int type) {
        this.goldWeight = goldWeight;
        this.silverWeight = silverWeight;
        this.type = type;
    }

    public int getGoldWeight() {
        return goldWeight;
    }

    public void setGoldWeight(int goldWeight) {
        this.goldWeight = goldWeight;
    }

    public int getSilverWeight() {
        return silverWeight;
    }

    public void setSilverWeight(int silverWeight) {
        this.silverWeight = silverWeight;
    }
}
