/*
 * Callback that builds or recycles the view shown for one calendar day.
 */
package com.belnofen.gold.ui.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter{
    View getView(View convertView,ViewGroup parentView,CalendarBean data);
}
