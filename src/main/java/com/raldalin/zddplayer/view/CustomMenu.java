/*
 * Builds one settings row from an inflated layout and fills in its title, right-hand text and
 * arrow visibility from XML attributes. setS_secondaryTxt can change the right-hand text later.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.R;

/**
 * 设置页的一行：左边标题，右边说明文字和箭头，整行可点击。
 * 布局属性（xmlns:app="http://schemas.android.com/apk/res-auto"）：
 * app:cm_title 标题，app:cm_secondaryTxt 右侧文字，app:cm_showArrow 是否显示箭头（默认 true）。
 */
public class CustomMenu extends LinearLayout {

    private TextView tvTitle;
    private TextView tvSecondary;
    private TextView tvArrow;

    public CustomMenu(Context context) {
        this(context, null);
    }

    public CustomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                getResources().getDisplayMetrics()));
        // The theme's selectable background is applied only when the XML gave none, so a
        // background set in the layout wins. If the attribute does not resolve, the row stays
        // without a background.
        if (getBackground() == null) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    && outValue.resourceId != 0) {
                setBackgroundResource(outValue.resourceId);
            }
        }
        LayoutInflater.from(context).inflate(R.layout.view_custom_menu, this, true);
        tvTitle = findViewById(R.id.cm_title_txt);
        tvSecondary = findViewById(R.id.cm_secondary_txt);
        tvArrow = findViewById(R.id.cm_arrow_txt);

        // Without XML attributes, as with the one-argument constructor, the title and right-hand
        // text keep whatever the inflated layout holds, and the arrow keeps its layout visibility.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMenu);
            tvTitle.setText(a.getString(R.styleable.CustomMenu_cm_title));
            tvSecondary.setText(a.getString(R.styleable.CustomMenu_cm_secondaryTxt));
            tvArrow.setVisibility(a.getBoolean(R.styleable.CustomMenu_cm_showArrow, true) ? VISIBLE : GONE);
            a.recycle();
        }
    }

    /**
     * 右侧说明文字（版本号、缓存大小、昵称、邀请码……）
     */
    public void setS_secondaryTxt(String text) {
        tvSecondary.setText(text);
    }
}
