/*
 * Binds the views of TakePhoneActivity's layout to its fields and sends taps on three of them to
 * its click method. inject looks up each id under source through the ButterKnife finder, casts the
 * view to the field's type and stores it. The three clickable views (left_tv, right_tv,
 * take_phone_iv) each get a listener that passes the tapped view to target.click, which tells them
 * apart by id. reset nulls every field again, so it belongs after inject, and the fields stay
 * empty until the next inject.
 */
package com.belnofen.gold.ui.openaccount;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TakePhoneActivity$$ViewInjector
{

    public TakePhoneActivity$$ViewInjector()
    {
    }

    /**
     * ButterKnife's findRequiredView throws when the id is missing under source, and the
     * description string it receives names the field or method, so that failure shows which
     * binding broke. Each cast throws ClassCastException if the layout's view is not of the
     * field's type.
     */
    public static void inject(ButterKnife.Finder finder, final TakePhoneActivity target, Object source)
    {
        View found = finder.findRequiredView(source, R.id.camera_view, "field 'mCameraView'");
        target.mCameraView = (SurfaceView) found;
        found = finder.findRequiredView(source, R.id.top_hint_tv, "field 'mTopHintTv'");
        target.mTopHintTv = (TextView) found;
        found = finder.findRequiredView(source, R.id.top_bg, "field 'mTopBg'");
        // mTopBg and mLeftBg are plain View fields, so these two need no cast.
        target.mTopBg = found;
        found = finder.findRequiredView(source, R.id.left_bg, "field 'mLeftBg'");
        target.mLeftBg = found;
        found = finder.findRequiredView(source, R.id.dash_iv, "field 'mDashIv'");
        target.mDashIv = (ImageView) found;
        found = finder.findRequiredView(source, R.id.right_bg, "field 'mRightBg'");
        target.mRightBg = (ViewGroup) found;
        View view = finder.findRequiredView(source, R.id.left_tv, "field 'mLeftTv' and method 'click'");
        target.mLeftTv = (TextView)view;
        // The anonymous listener captures the final target, so every tap reaches the same activity
        // instance. The view passed on is the one that fired, which is what lets click switch on
        // its id.
        view.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View clickedView)
            {
                target.click(clickedView);
            }

        });
        view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'click'");
        target.mRightTv = (TextView)view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View clickedView)
            {
                target.click(clickedView);
            }

        });
        found = finder.findRequiredView(source, R.id.save_container, "field 'mSaveContainer'");
        target.mSaveContainer = (LinearLayout) found;
        found = finder.findRequiredView(source, R.id.bottom_hint_tv, "field 'mBottomHintTv'");
        target.mBottomHintTv = (TextView) found;
        found = finder.findRequiredView(source, R.id.bottom_bg, "field 'mBottomBg'");
        target.mBottomBg = (RelativeLayout) found;
        found = finder.findRequiredView(source, R.id.take_phone_iv, "field 'mTakePhoneIv' and method 'click'");
        target.mTakePhoneIv = (ImageView) found;
        // The shutter button shares click with left_tv and right_tv through the same kind of
        // forwarding listener.
        found.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View clickedView)
            {
                target.click(clickedView);
            }

        });
        found = finder.findRequiredView(source, R.id.photo_iv, "field 'mPhotoIv'");
        target.mPhotoIv = (ImageView) found;
        found = finder.findRequiredView(source, R.id.id_logo1_iv, "field 'mIdLogo1Iv'");
        target.mIdLogo1Iv = (ImageView) found;
        found = finder.findRequiredView(source, R.id.id_logo2_iv, "field 'mIdLogo2Iv'");
        target.mIdLogo2Iv = (ImageView) found;
        found = finder.findRequiredView(source, R.id.photo_container, "field 'mPhotoContainer'");
        target.mPhotoContainer = (ViewGroup) found;
    }

    /**
     * Only the field references are cleared. Listeners already set on the views stay attached and
     * still point at target.
     */
    public static void reset(TakePhoneActivity target)
    {
        target.mCameraView = null;
        target.mTopHintTv = null;
        target.mTopBg = null;
        target.mLeftBg = null;
        target.mDashIv = null;
        target.mRightBg = null;
        target.mLeftTv = null;
        target.mRightTv = null;
        target.mSaveContainer = null;
        target.mBottomHintTv = null;
        target.mBottomBg = null;
        target.mTakePhoneIv = null;
        target.mPhotoIv = null;
        target.mIdLogo1Iv = null;
        target.mIdLogo2Iv = null;
        target.mPhotoContainer = null;
    }
}
