/*
 * Gives each ViewModel instance one MutableLiveData of HoldAsset. It is created on the first
 * getCurrentHoldAsset call and the same object is returned afterwards, so observers keep it across
 * configuration changes.
 */
package com.belnofen.gold.ui.main.livedata;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.belnofen.gold.model.acount.HoldAsset;

public class HoldAssetViewModel extends ViewModel {

    private MutableLiveData<HoldAsset> mCurrentHoldAsset;


    public MutableLiveData<HoldAsset> getCurrentHoldAsset() {
        if (mCurrentHoldAsset == null) {
            Log.i("HoldAssetViewModel", "getCurrentHoldAsset: ");
            mCurrentHoldAsset = new MutableLiveData<>();
        }
        return mCurrentHoldAsset;
    }
}
