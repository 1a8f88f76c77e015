/*
 * Builds the same kind of settings row as the red-dot variant, without the dot, from
 * item_common_new_layout. It shows a title, content, right arrow, left icon and bottom divider,
 * configured from CommonItemAttrs when inflated from XML and adjustable later through setters.
 * Inflation must finish before attributes are applied, since that step writes to the cached child
 * views. Container taps reach an optional OnItemClickListener.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;

/**
 * 通用条目view：标题、内容、箭头、左侧图标、底部分割线
 */

public class CommonItemViewNew extends LinearLayout {

    private TextView mItemTitleTv;
    private ImageView mItemArrowIv;
    private TextView mItemContentTv;
    private View mBottomLine;
    private ImageView mLeftIcon;
    private ViewGroup mItemContainer;

    /**
     * Constructors funnel into the three-argument form, which alone calls init.
     */
    public CommonItemViewNew(Context context) {
        this(context, null);
    }

    public CommonItemViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * initView must come first; setView relies on the child views it looks up.
     */
    private void init(Context context, AttributeSet attrs) {
        initView(context);
        initTypeArray(context , attrs);
    }

    /**
     * 加载布局view
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout size is ignored; addView below supplies full width
        // and wrapped height instead.
        View view = inflater.inflate(R.layout.item_common_new_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view , params);
        mItemTitleTv = view.findViewById(R.id.item_title_tv);
        mItemContentTv = view.findViewById(R.id.item_content_tv);
        mItemArrowIv = view.findViewById(R.id.item_arrow_iv);
        mBottomLine = view.findViewById(R.id.bottom_line);
        mItemContainer = view.findViewById(R.id.item_container);
        mLeftIcon = view.findViewById(R.id.left_icon);
        // The listener field is read on each tap, so it can be set or replaced after construction.
        mItemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.itemClick();
                }
            }
        });
    }

    /**
     * 加载自定义属性
     * @param context
     * @param attrs
     */
    private void initTypeArray(Context context, AttributeSet attrs) {
        // Reuses the same styleable as CommonItemView; with null attrs every value below takes its
        // default.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemAttrs);
        setView(typeArray);
    }

    /**
     * 加载view
     * @param typeArray 自定义属性
     */
    private void setView(TypedArray typeArray) {
        // 下标为 CommonItemAttrs 中各属性的位置
        String title = typeArray.getString(6);
        String content = typeArray.getString(0);
        boolean hasArrow = typeArray.getBoolean(2 , false);
        boolean hasBottomLine = typeArray.getBoolean(3 , false);
        // Index 4 of CommonItemAttrs is not read here, since this layout has no red dot.
        boolean hasLeftIcon = typeArray.getBoolean(5 , false);
        // Default drawable used only when the left-icon flag is on and no icon attribute was
        // given.
        int leftIconValue = typeArray.getResourceId(1 , R.drawable.ic_arrow_left_add);

        // An empty or missing title or content leaves that view at its layout-declared visibility;
        // arrow, line and icon are always set explicitly.
        if(!TextUtils.isEmpty(title)){
            mItemTitleTv.setVisibility(View.VISIBLE);
            mItemTitleTv.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            mItemContentTv.setVisibility(View.VISIBLE);
            mItemContentTv.setText(content);
        }
        if(hasArrow){
            mItemArrowIv.setVisibility(View.VISIBLE);
        }else{
            mItemArrowIv.setVisibility(View.GONE);
        }
        if(hasBottomLine){
            mBottomLine.setVisibility(View.VISIBLE);
        }else{
            mBottomLine.setVisibility(View.GONE);
        }
        if(hasLeftIcon){
            mLeftIcon.setVisibility(View.VISIBLE);
            // Applied as a background, not as the image source.
            mLeftIcon.setBackgroundResource(leftIconValue);
        }else{
            mLeftIcon.setVisibility(View.GONE);
        }
        // Recycled after the last read.
        typeArray.recycle();
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // Always makes the title visible, even when the string is empty.
        mItemTitleTv.setVisibility(View.VISIBLE);
        mItemTitleTv.setText(title);
    }

    /**
     * 设置内容
     * @param content
     */
    public void setContent(String content){
        mItemContentTv.setVisibility(View.VISIBLE);
        mItemContentTv.setText(content);
    }

    /**
     * 设置颜色
     * @param content
     * @param resId color_id
     */
    public void setContent(String content , int resId){
        mItemContentTv.setVisibility(View.VISIBLE);
        // resId is looked up as a colour resource, not used as a raw colour value.
        mItemContentTv.setTextColor(getResources().getColor(resId));
        mItemContentTv.setText(content);
    }

    /**
     * Null until set; a tap then has no effect.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public interface OnItemClickListener{
        void itemClick();
    }
}
