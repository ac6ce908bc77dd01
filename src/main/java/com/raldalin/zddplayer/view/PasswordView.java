/*
 * Collects a six-character password from an on-screen keypad and shows its length as dots in the
 * box row. The constructor gathers the boxes and wires every tagged key. Each key press goes
 * through onKey, which edits the shared StringBuilder and redraws the boxes, and reaching six
 * characters triggers the finish callback.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 6 位支付密码输入：密码格、忘记密码、数字键盘。输满 6 位时回调 OnPasswordInputFinish.inputFinish()，
 * 再用 getStrPassword() 取密码。关闭按钮 id 为 img_cancel，忘记密码 id 为 tv_forgetPwd。
 */
public class PasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final List<TextView> boxes = new ArrayList<>();
    private ImageView imgCancel;
    private TextView tvForget;
    private OnPasswordInputFinish onPasswordInputFinish;

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_password, this, true);
        imgCancel = findViewById(R.id.img_cancel);
        tvForget = findViewById(R.id.tv_forgetPwd);

        // Only direct TextView children of the box row are used, in layout order, so the number of
        // boxes that can show a dot depends on the layout rather than on PASSWORD_LENGTH.
        ViewGroup boxGroup = findViewById(R.id.pwd_boxes);
        for (int i = 0; i < boxGroup.getChildCount(); i++) {
            View child = boxGroup.getChildAt(i);
            if (child instanceof TextView) {
                boxes.add((TextView) child);
            }
        }
        bindKeys((ViewGroup) findViewById(R.id.pwd_keyboard));
    }

    /**
     * Walks the keypad tree depth-first. Any leaf view that carries a tag becomes a key, and its
     * tag text is what onKey receives. Untagged leaves get no listener.
     */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else if (child.getTag() != null) {
                final String key = child.getTag().toString();
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
        }
    }

    private void onKey(String key) {
        if ("del".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                showBoxes();
            }
            return;
        }
        // Once six characters are held, further keys other than delete are ignored. The callback
        // fires each time the length reaches exactly six, so deleting one digit and typing another
        // fires it again.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(key);
        showBoxes();
        if (password.length() == PASSWORD_LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    private void showBoxes() {
        for (int i = 0; i < boxes.size(); i++) {
            // Box i shows a dot when i is below the password length. With three digits entered,
            // boxes 0 to 2 are filled and the rest are cleared.
            boxes.get(i).setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public String getStrPassword() {
        return password.toString();
    }

    public ImageView getCancelImageView() {
        return imgCancel;
    }

    public TextView getForgetTextView() {
        return tvForget;
    }
}
