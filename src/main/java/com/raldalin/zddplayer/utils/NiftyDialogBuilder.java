/*
 * Builds a rounded, centered alert panel entirely in code. From top to bottom it holds an optional
 * title with a divider, a message, a custom-view slot, a divider, and a row of up to two
 * equal-width buttons split by a thin line. Configuration methods change the views directly and
 * return the same dialog, so calls can be chained in any order. updateButtons recomputes button
 * and divider visibility whenever button text or the both-buttons flag changes. show() opens the
 * window and then, if an effect was chosen, animates the panel.
 */
package com.raldalin.zddplayer.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能：可链式配置的提示框（标题、内容或自定义视图、一到两个按钮），视图在代码中创建。
 * 每个 with* / set* 方法修改本弹框并返回它本身。
 */
public class NiftyDialogBuilder extends Dialog {
    /**
     * Starting color of all three dividers until a divider color method replaces it.
     */
    private static final int DEFAULT_DIVIDER_COLOR = Color.parseColor("#EEEFF4");

    /**
     * The view that show() animates, and the holder of every section.
     */
    private final LinearLayout panel;
    private final TextView title;
    private final View divider;
    private final TextView message;
    private final FrameLayout customPanel;
    private final View bottomDivider;
    private final TextView button1;
    private final View buttonDivider;
    private final TextView button2;

    /**
     * Kept as a field so withDialogColor can recolor the panel without losing its 8 dp rounded
     * corners.
     */
    private final GradientDrawable panelBackground = new GradientDrawable();
    /**
     * Null means show() runs no animation.
     */
    private Effectstype effect;
    /**
     * Animation length in milliseconds. The default is 300; negative values are clamped to 0 at
     * show time.
     */
    private int duration = 300;
    /**
     * Set by withbottomDividerColor so a later withDividerColor leaves the bottom divider's own
     * color alone.
     */
    private boolean bottomDividerColorSet;
    /**
     * When true, both buttons stay visible even with empty text.
     */
    private boolean showBothButtons;

    /**
     * A new dialog for each call, so no setting or custom view of an earlier dialog carries over.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        // A fresh dialog each time, so the caller must keep this reference to chain and show it.
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder(Context context) {
        super(context);
        // Must come before setContentView; the window then has no system title bar above the
        // panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(context);
        // A 36 dp side margin around the full-width panel. At density 1.5 that is 54 px.
        root.setPadding(dp(36), 0, dp(36), 0);

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panelBackground.setCornerRadius(dp(8));
        panelBackground.setColor(Color.WHITE);
        panel.setBackground(panelBackground);
        // Centers the panel inside the root; the window height wraps it.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#0f1010"));
        title.setPadding(dp(16), dp(14), dp(16), dp(14));
        panel.addView(title, matchWrap());

        divider = new View(context);
        divider.setBackgroundColor(DEFAULT_DIVIDER_COLOR);
        // A height of 1 is in pixels, not dp, so the line stays one pixel thick at any density.
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#333333"));
        message.setPadding(dp(20), dp(20), dp(20), dp(20));
        panel.addView(message, matchWrap());

        customPanel = new FrameLayout(context);
        // Hidden until setCustomView adds a view.
        customPanel.setVisibility(View.GONE);
        panel.addView(customPanel, matchWrap());

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(DEFAULT_DIVIDER_COLOR);
        panel.addView(bottomDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(buttons, matchWrap());

        button1 = newButton(context);
        // Zero width with weight 1 makes the visible buttons share the row equally, each 48 dp
        // tall.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(DEFAULT_DIVIDER_COLOR);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        button2 = newButton(context);
        buttons.addView(button2, new LinearLayout.LayoutParams(0, dp(48), 1));
        // Both texts are empty at this point, so both buttons, the button divider and the bottom
        // divider start hidden.
        updateButtons();

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded panel show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A full-width window, so the root's padding alone sets the side margins.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        // An empty or null title hides both the title and the divider under it.
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        title.setVisibility(visibility);
        divider.setVisibility(visibility);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // missing '#'; every String color method here behaves the same way.
        title.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * 标题下方分割线颜色（未单独设置时也用于按钮上方的分割线）
     */
    public NiftyDialogBuilder withDividerColor(String color) {
        // The button divider always takes this color. The bottom divider takes it only if
        // withbottomDividerColor has not been called, so that call wins over this one in either
        // order.
        int value = Color.parseColor(color);
        divider.setBackgroundColor(value);
        buttonDivider.setBackgroundColor(value);
        if (!bottomDividerColorSet) {
            bottomDivider.setBackgroundColor(value);
        }
        return this;
    }

    /**
     * 按钮上方分割线颜色
     */
    public NiftyDialogBuilder withbottomDividerColor(String color) {
        int value = Color.parseColor(color);
        bottomDivider.setBackgroundColor(value);
        buttonDivider.setBackgroundColor(value);
        // From now on withDividerColor skips the bottom divider but still recolors the button
        // divider. The button divider therefore ends with whichever color was set last.
        bottomDividerColorSet = true;
        return this;
    }

    /**
     * null or empty hides the message area.
     */
    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        // Setting the text to null or empty hides the message area.
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        // Recolors the shared rounded background in place.
        panelBackground.setColor(Color.parseColor(color));
        return this;
    }

    /**
     * 两个按钮的文字颜色
     */
    public NiftyDialogBuilder withButtonColor(String color) {
        int value = Color.parseColor(color);
        button1.setTextColor(value);
        button2.setTextColor(value);
        return this;
    }

    /**
     * 按钮背景颜色（颜色值，不是资源 id）
     */
    public NiftyDialogBuilder withButtonDrawable(int color) {
        // Takes an ARGB int, such as Color.WHITE.
        button1.setBackgroundColor(color);
        button2.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        // Applies at once to this dialog's own outside-touch setting.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * 出现动画时长（毫秒）
     */
    public NiftyDialogBuilder withDuration(int duration) {
        // Read only at show time, so it may be set before or after withEffect.
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.effect = type;
        return this;
    }

    /**
     * A button shows when it has text (or when withButton() asked for both).
     */
    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        // Clearing the text with null or "" hides the button again unless withButton() was called.
        button1.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton1Color(String color) {
        button1.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withButton1Color(int color) {
        button1.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton2Color(int color) {
        button2.setTextColor(color);
        return this;
    }

    /**
     * 显示两个按钮
     */
    public NiftyDialogBuilder withButton() {
        // Once set, the flag stays on for this dialog; both buttons show even before they get
        // text.
        showBothButtons = true;
        updateButtons();
        return this;
    }

    /**
     * Kept for the callers' chains; it leaves the dialog as configured.
     */
    public NiftyDialogBuilder setOk(boolean ok) {
        return this;
    }

    /**
     * 自定义内容视图，替换之前设置的视图
     */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        // Any earlier custom view is dropped first, so the slot holds at most one view.
        customPanel.removeAllViews();
        // A view that still has a parent cannot be added elsewhere, so it is detached from its old
        // parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customPanel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The message area stays as it is, so a dialog may show both a message and a custom view.
        customPanel.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        button1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        button2.setOnClickListener(click);
        return this;
    }

    @Override
    public void show() {
        // The animation starts after the window is shown, so the panel is attached when the
        // animator runs.
        super.show();
        if (effect != null) {
            effect.start(panel, Math.max(duration, 0));
        }
    }

    private void updateButtons() {
        // Example: with text only on button1 and no withButton(), button1 and the bottom divider
        // show while button2 and the button divider stay hidden.
        boolean show1 = showBothButtons || !TextUtils.isEmpty(button1.getText());
        boolean show2 = showBothButtons || !TextUtils.isEmpty(button2.getText());
        button1.setVisibility(show1 ? View.VISIBLE : View.GONE);
        button2.setVisibility(show2 ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(show1 && show2 ? View.VISIBLE : View.GONE);
        // The line above the buttons shows whenever at least one button does.
        bottomDivider.setVisibility(show1 || show2 ? View.VISIBLE : View.GONE);
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#3F73FE"));
        // Clickable even before a listener is set.
        button.setClickable(true);
        return button;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(8) is 22.0 + 0.5, truncated to 22.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
