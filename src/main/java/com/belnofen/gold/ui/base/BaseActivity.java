/*
 * Base for the app's screens: it registers each Activity with AppManager, builds its view and
 * toolbar in a fixed order, and hands control to the subclass hooks getLayoutId, getBundleData,
 * initView and initData. It also keeps at most one ProgressDlgViewNew at a time, and it
 * unregisters the Activity only when it is really finishing.
 */
package com.belnofen.gold.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

/**
 * Activity基类
 * onCreate runs: layout, view injection, toolbar, intent extras, then initView and initData.
 * The toolbar is the v7 Toolbar with id "toolbar" in the layout, if there is one; a TextView
 * with id "my_toolbar_title" inside it takes the title.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Each subclass's own simple name, for log tags.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Stays null when the layout has no toolbar view; every toolbar use checks for this.
     */
    protected Toolbar mToolbar;
    /**
     * Holds at most one dialog: showProgressDlg closes the old one before making a new one.
     */
    private ProgressDlgViewNew mProgressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; the matching removal is in onDestroy, and only when
        // finishing.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Must come after setContentView, or the injected views would not exist yet.
        ButterKnife.inject(this);
        // Runs before getBundleData, initView and initData, so those hooks can already call
        // setToolbarTitle.
        initToolbar();
        // Always called, also with no extras: the subclasses check for null themselves.
        getBundleData(getIntent().getExtras());
        initView();
        initData();
    }

    private void initToolbar() {
        View view = findViewById(R.id.toolbar);
        // Also covers a layout without the id, since findViewById then returns null.
        if (!(view instanceof Toolbar)) {
            return;
        }
        mToolbar = (Toolbar) view;
        if (hasBackButton()) {
            // An icon set in the layout XML is kept; the default back arrow is used only when
            // there is none.
            if (mToolbar.getNavigationIcon() == null) {
                mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            // Without a back button the icon is removed, including one set in the layout.
            mToolbar.setNavigationIcon(null);
        }
        // getMenuId is called twice here, so an override must return the same value each time.
        if (getMenuId() != 0) {
            mToolbar.inflateMenu(getMenuId());
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Routes the toolbar's items to the usual options-menu handler, so subclasses
                    // handle them as action bar items.
                    return onOptionsItemSelected(item);
                }
            });
        }
    }

    /**
     * The layout's title TextView gets the text when it has one, otherwise the toolbar's own title.
     */
    public void setToolbarTitle(CharSequence title) {
        if (mToolbar == null) {
            return;
        }
        View titleView = mToolbar.findViewById(R.id.my_toolbar_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            mToolbar.setTitle(title);
        }
    }

    /**
     * 菜单资源，0表示没有菜单
     */
    protected int getMenuId() {
        return 0;
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * True when the activity shows a loading indicator of its own; showProgressDlg then does
     * nothing, so two indicators never stack.
     */
    protected boolean hasShowProgress() {
        return false;
    }

    /**
     * 全屏
     */
    protected void setFullSevreen() {
        // Full screen also hides the toolbar; setUnFullSevreen shows it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 退出全屏
     */
    protected void setUnFullSevreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op by default; onCreate calls it even when the Intent has no extras.
     */
    @Override
    public void getBundleData(Bundle bundle) {
    }

    /**
     * The new intent replaces the old one, so getIntent() returns it from here on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 显示进度框
     */
    public void showProgressDlg() {
        if (hasShowProgress()) {
            return;
        }
        // Closing first means that repeated calls replace the dialog instead of stacking new ones.
        closeProgressDlg();
        mProgressDlg = new ProgressDlgViewNew(this);
        mProgressDlg.show();
    }

    /**
     * 关闭进度框
     */
    public void closeProgressDlg() {
        if (mProgressDlg != null) {
            mProgressDlg.close();
            mProgressDlg = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes, also on a configuration change.
        closeProgressDlg();
        // Only when finishing: then finishActivity just takes it off the stack. Destroyed for a
        // configuration change, the same task entry lives on, and finishing would close it.
        if (isFinishing()) {
            AppManager.getAppManager().finishActivity(this);
        }
        super.onDestroy();
    }
}
