/*
 * A single process-wide MutableLiveData of HoldAsset, created on first getInstance through the
 * holder-class idiom. onActive and onInactive do nothing, so observers receive only values that
 * callers post or set.
 */
package com.belnofen.gold.ui.main.livedata;

import android.arch.lifecycle.MutableLiveData;

import com.belnofen.gold.model.acount.HoldAsset;

public class HoldAssetLiveData extends MutableLiveData<HoldAsset> {

    public static HoldAssetLiveData getInstance() {
        return Holder.INSTANCE;
    }

    private HoldAssetLiveData() {
    }

    @Override
    protected void onActive() {
    }

    @Override
    protected void onInactive() {
    }

    private static class Holder {
        public static final HoldAssetLiveData INSTANCE = new HoldAssetLiveData();
    }
}
