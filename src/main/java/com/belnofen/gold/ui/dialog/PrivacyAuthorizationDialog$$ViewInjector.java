/*
 * Binds the dialog's container and description views to fields and sends clicks on the agree and
 * disagree views to its onClick handler; those two clickable views are not kept in fields.
 */
package com.belnofen.gold.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class PrivacyAuthorizationDialog$$ViewInjector{
    public static void inject(ButterKnife.Finder finder,final PrivacyAuthorizationDialog target,Object source){
        View view;
        view=finder.findRequiredView(source,R.id.ll,"field 'linearLayout'");
        target.linearLayout=(LinearLayout)view;
        view=finder.findRequiredView(source,R.id.tv_desc,"field 'tvDesc'");
        target.tvDesc=(TextView)view;
        // The description names only the method, since tv_agree has no field to fill.
        view=finder.findRequiredView(source,R.id.tv_agree,"method 'onClick'");
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                target.onClick(view);
            }
        });
        view=finder.findRequiredView(source,R.id.tv_not_agree,"method 'onClick'");
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                target.onClick(view);
            }
        });
    }

    /**
     * Clears only the two field references; listeners set by inject remain on their views.
     */
    public static void reset(PrivacyAuthorizationDialog target){
        target.linearLayout=null;
        target.tvDesc=null;
    }
}
