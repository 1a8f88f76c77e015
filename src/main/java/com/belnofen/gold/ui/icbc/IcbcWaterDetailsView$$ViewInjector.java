/*
 * Binds the eleven statement text views to ids tv_icbc_1 through tv_icbc_11 and clears them again,
 * so setData can write into them once inject has run.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcWaterDetailsView$$ViewInjector {
  /**
   * Every lookup is required; an id missing from the inflated layout makes ButterKnife fail and
   * name the field, instead of leaving a null field for setData to hit.
   */
  public static void inject(ButterKnife.Finder finder, final IcbcWaterDetailsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_icbc_1, "field 'tvIcbc1'");
    target.tvIcbc1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_2, "field 'tvIcbc2'");
    target.tvIcbc2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_3, "field 'tvIcbc3'");
    target.tvIcbc3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_4, "field 'tvIcbc4'");
    target.tvIcbc4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_5, "field 'tvIcbc5'");
    target.tvIcbc5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_6, "field 'tvIcbc6'");
    target.tvIcbc6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_7, "field 'tvIcbc7'");
    target.tvIcbc7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_8, "field 'tvIcbc8'");
    target.tvIcbc8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_9, "field 'tvIcbc9'");
    target.tvIcbc9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_10, "field 'tvIcbc10'");
    target.tvIcbc10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icbc_11, "field 'tvIcbc11'");
    target.tvIcbc11 = (TextView) view;
  }

  /**
   * Nulls all eleven fields so the child views are no longer referenced through them; setData must
   * not run after this.
   */
  public static void reset(IcbcWaterDetailsView target) {
    target.tvIcbc1 = null;
    target.tvIcbc2 = null;
    target.tvIcbc3 = null;
    target.tvIcbc4 = null;
    target.tvIcbc5 = null;
    target.tvIcbc6 = null;
    target.tvIcbc7 = null;
    target.tvIcbc8 = null;
    target.tvIcbc9 = null;
    target.tvIcbc10 = null;
    target.tvIcbc11 = null;
  }
}
