/*
 * Binds six views of EditSelfChooseActivity by resource ID from the given source into its fields.
 * The back_icon and right_tv views also get click listeners that forward to the activity's click
 * method, so one handler serves both. inject must run before the activity reads these fields, and
 * reset sets every bound field back to null.
 */
package com.belnofen.gold.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class EditSelfChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.EditSelfChooseActivity target, Object source) {
    View view;
    // findRequiredView is the required lookup; the quoted text names the field and method in the
    // error raised when the ID is absent from the layout.
    view = finder.findRequiredView(source, R.id.sjs_container, "field 'mSjsContainer'");
    target.mSjsContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reference_container, "field 'mReferenceContainer'");
    target.mReferenceContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (android.view.ViewGroup) view;
    // An anonymous listener holds the final target reference, so a tap on the back icon calls
    // target.click with that view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRigthTv' and method 'click'");
    target.mRigthTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.self_choose_tv, "field 'mSelfChooseTv'");
    target.mSelfChooseTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.choose_list, "field 'mChooseRecyclerView'");
    target.mChooseRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }
  /**
   * Only the field references are cleared; the click listeners set on the views during inject are
   * left in place.
   */
  public static void reset(com.belnofen.gold.ui.main.EditSelfChooseActivity target) {
    target.mSjsContainer = null;
    target.mReferenceContainer = null;
    target.mBackIcon = null;
    target.mRigthTv = null;
    target.mSelfChooseTv = null;
    target.mChooseRecyclerView = null;
  }
}
