/*
 * Builds and shows dialogs through NiftyDialogBuilder in two styles: a light one (white body, dark
 * title) and a dark one (#303030 body, white text, blue confirm button). Each variant gets a
 * builder for the context and uses the dialog_title_normal string when AtyUtils.isNotEmpty rejects
 * the title. It then sets a confirm and a cancel button and wires clicks either to an ICallBack
 * (ok for confirm, no for cancel) or, in the input dialogs, to ICallBackOfDialogUtilsOfValue with
 * the typed text. Every click handler dismisses the dialog after running its callback. getDialog
 * is the exception: it returns a configured builder with no handlers and does not show it.
 */
package com.raldalin.zddplayer.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.raldalin.zddplayer.R;

/**
 * 功能：弹框
 */

public class DialogUtils {


    /**
     *
     * @param cancelOnTouchOutside
     *            是否可以通过触摸外部关闭对话框
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     *            {@link DialogUtils.ICallBackOfDialogUtilsOfValue}
     */
    public static void dialogfillin(final boolean cancelOnTouchOutside,
                                    final Context context, final String title, final String message,
                                    final ICallBackOfDialogUtilsOfValue callBackOf) {
        // Passes straight through. cancelOnTouchOutside decides whether tapping outside closes the input
        // dialog.
        dialogOfValue(cancelOnTouchOutside, context, title, message, callBackOf);
    }

    /**
     *
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogNormal(final Context context,
                                    final String title, final String message, final ICallBack callBackOf) {
        // Outside touch is fixed to allowed. dialogNormalContent calls the callback without a null
        // check, so callBackOf must not be null here.
        dialogNormalContent(true, context, title, message, callBackOf);
    }

    /**
     * 弹出可控信息
     * @param isFlag
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogOK(boolean isFlag, Context context,
                                final String title, final String message, final ICallBack callBackOf) {
        // isFlag goes straight to the builder's setOk. Outside touch is disabled, and a null
        // callback is tolerated.
        dialogNormaok(isFlag, context, title, message, callBackOf);
    }


    /**
     * 关闭提示框
     *
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogNO(Context context,
                                final String title, final String message, final ICallBack callBackOf) {
        // Identical to dialogOK with setOk fixed to false.
        dialogNormaok(false, context, title, message, callBackOf);
    }

    /**
     *
     *
     * @param flag
     * @param context 上下文
     * @param title  标题
     * @param message 内容
     * @param callBack 回调
     */
    private static void dialogNormaok(boolean flag, final Context context,
                                final String title, final String message, final ICallBack callBack) {
        // Shared body of dialogOK and dialogNO. Outside touch is always off, so the user closes
        // the dialog through one of the two buttons or whatever other dismissal the builder
        // allows.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        // The fallback title comes from resources, so it follows the device language.
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#0f1010")
                .withDividerColor("#EEEFF4").withMessage(message)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.txt_confirm))
                .withButton2Text(context.getString(R.string.txt_cancel)).setOk(flag)
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Null-checked, so a caller may pass no callback and the button then only
                        // closes the dialog.
                        if (callBack != null) {
                            callBack.ok();
                        }
                        // The callback runs before dismiss, so a callback that throws leaves the
                        // dialog on screen.
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.no();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }

    /**
     * 可控信息
     *
     * @param cancelOnTouchOutside
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogNormalContent(boolean cancelOnTouchOutside,
                                           final Context context, final String title, final String message,
                                           final ICallBack callBackOf) {
        // Light confirm dialog whose outside-touch behavior comes from the caller. Unlike most
        // variants, ok() and no() are invoked with no null check, so callBackOf is required.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#0f1010")
                .withDividerColor("#EEEFF4").withMessage(message)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(cancelOnTouchOutside).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.txt_confirm))
                .withButton2Text(context.getString(R.string.txt_cancel))
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Throws if callBackOf is null, and the dismiss below is then never
                        // reached.
                        callBackOf.ok();
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callBackOf.no();
                        dialogBuilder.dismiss();
                    }
                }).show();

    }

    /**
     * Light input dialog. The message becomes the EditText hint and the message area is set to
     * null. Confirm passes the field's text to ok(); cancel only dismisses, so the callback hears
     * nothing on cancel or outside touch.
     */
    public static void dialogOfValue(final boolean cancelOnTouchOutside,
                                     final Context context, final String title, final String message,
                                     final ICallBackOfDialogUtilsOfValue callBackOf) {
        // Android raises BadTokenException when the context's window can no longer host a dialog.
        // It is swallowed here, so nothing is shown and no callback ever runs.
        try {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                    .getInstance(context);
            // custom_view supplies the ev_masege field that setCustomView places in the dialog
            // body.
            View view = View.inflate(context, R.layout.custom_view, null);
            final EditText ev_masege = (EditText) view
                    .findViewById(R.id.ev_masege);
            // The prompt goes into the hint rather than the message, so it vanishes as soon as the
            // user types.
            ev_masege.setHint(message);
            dialogBuilder
                    .withTitle(
                            !AtyUtils.isNotEmpty(title) ? context
                                    .getResources().getString(
                                            R.string.dialog_title_normal)
                                    : title).withTitleColor("#0f1010")
                    .withDividerColor("#EEEFF4").withMessage(null)
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#FFFFFF")
                    .isCancelableOnTouchOutside(cancelOnTouchOutside).withDuration(500)
                    .withEffect(Effectstype.Fadein).withButton1Text(
                    context.getString(R.string.txt_confirm))
                    .withButton2Text(context.getString(R.string.txt_cancel))
                    .setCustomView(view, context)
                    .setButton1Click((v) -> {
                        // The text is read when confirm is clicked, not when the dialog is built,
                        // so it reflects whatever the user typed last.
                        callBackOf
                                .ok(AtyUtils.getText(ev_masege));
                        dialogBuilder.dismiss();
                    }).setButton2Click(
                    (v) -> dialogBuilder.dismiss()).show();

        } catch (WindowManager.BadTokenException e) {
        }

    }


    /**
     * 自定义显示按钮和文字
     *
     * @param context
     * @param title
     * @param message
     * @param ok
     * @param callBackOf
     */
    public static void dialogDiy(Context context,
                                 final String title, final String message, String ok, final DialogUtils.ICallBack callBackOf) {
        // Light dialog whose confirm label is the caller's ok text. It also calls withButton() and
        // setOk(true), allows outside touch, and forwards to callBackOf only when it is non-null.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#0f1010")
                .withDividerColor("#EEEFF4").withMessage(message)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                ok)
                .withButton()
                .withButton2Text(context.getString(R.string.txt_cancel)).setOk(true)
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.ok();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.no();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }


    /**
     * Dark confirm dialog with outside touch always allowed. ok() and no() are called with no null
     * check, so callBackOf must be given.
     */
    public static void dialogNormalContentBlack(boolean isFlag,
                                                final Context context, final String title, final String message,
                                                final ICallBack callBackOf) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        // This is the dark palette shared by the black variants: #303030 body, white title,
        // message and button text, #807E7E7E top and bottom dividers, and a bg_black30 button
        // background.
        dialogBuilder.withTitle(str_title).withTitleColor("#FFFFFFFF")
                .withDividerColor("#807E7E7E").withbottomDividerColor("#807E7E7E").withMessage(message)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#303030")
                .withButtonColor("#FFFFFFFF")
                .withButtonDrawable(context.getResources().getColor(R.color.bg_black30))
                .isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.txt_confirm))
                .withButton1Color("#3F73FE")
                .withButton2Text(context.getString(R.string.txt_cancel))
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Throws if callBackOf is null, leaving the dialog open.
                        callBackOf.ok();
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callBackOf.no();
                        dialogBuilder.dismiss();
                    }
                }).show();

    }


    /**
     * Dark input dialog. When numbersOnly is true, input is limited to digits and at most 4 characters.
     * Outside touch always cancels.
     */
    public static void dialogOfValueBlack(final boolean numbersOnly,
                                          final Context context, final String title, final String message,
                                          final ICallBackOfDialogUtilsOfValue callBackOf) {
        // As in dialogOfValue, a BadTokenException aborts silently. Confirm hands the field's text
        // to ok(), and cancel only dismisses.
        try {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                    .getInstance(context);
            // custom_numberview is the input layout used by this dark variant; its EditText shares
            // the ev_masege id with the light layout.
            View view = View.inflate(context, R.layout.custom_numberview, null);
            final EditText ev_masege = (EditText) view
                    .findViewById(R.id.ev_masege);
            // When numbersOnly is false, the layout's own input type and filters stay in place.
            if (numbersOnly) {
                // TYPE_CLASS_NUMBER brings up a numeric keyboard and accepts digits only.
                ev_masege.setInputType(InputType.TYPE_CLASS_NUMBER);
                // setFilters replaces any filters the layout declared, and LengthFilter truncates
                // pasted text, so pasting "123456" leaves "1234".
                ev_masege.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
            ev_masege.setHint(message);
            dialogBuilder
                    .withTitle(
                            !AtyUtils.isNotEmpty(title) ? context
                                    .getResources().getString(
                                            R.string.dialog_title_normal)
                                    : title).withTitleColor("#FFFFFFFF")
                    .withDividerColor("#807e7e7e").withbottomDividerColor("#807E7E7E").withMessage(null)
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#303030")
                    .withButtonColor("#FFFFFFFF")
                    .withButtonDrawable(context.getResources().getColor(R.color.bg_black30))
                    .isCancelableOnTouchOutside(true).withDuration(500)
                    .withEffect(Effectstype.Fadein).withButton1Text(
                    context.getString(R.string.txt_confirm))
                    .withButton1Color("#3F73FE")
                    .withButton2Text(context.getString(R.string.txt_cancel))
                    .setCustomView(view, context)
                    .setButton1Click((v) -> {
                        callBackOf
                                .ok(AtyUtils.getText(ev_masege));
                        dialogBuilder.dismiss();
                    }).setButton2Click(
                    (v) -> dialogBuilder.dismiss()).show();

        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * 我知道了
     *
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogIkowe(Context context,
                                   final String title, final String message, final DialogUtils.ICallBack callBackOf) {
        // Dark dialog whose confirm button shows the tkonw string. A cancel button is still
        // configured, and each button forwards to callBackOf only when it is non-null.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#FFFFFFFF")
                .withDividerColor("#807E7E7E").withbottomDividerColor("#807E7E7E").withMessage(message)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#303030")
                .withButtonColor("#FFFFFFFF")
                .withButtonDrawable(context.getResources().getColor(R.color.bg_black30))
                .isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.tkonw))
                .withButton1Color("#3F73FE")
                .withButton2Text(context.getString(R.string.txt_cancel)).setOk(true)
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.ok();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.no();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }

    /**
     * 可控信息
     *
     * @param context
     * @param title
     * @param message
     * @param callBackOf
     */
    public static void dialogNormaokblacke(final Context context,
                                           final String title, final String message, final ICallBack callBackOf) {
        // Dark confirm dialog that, unlike dialogNormalContentBlack, blocks outside touch and
        // tolerates a null callback.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#FFFFFFFF")
                .withDividerColor("#807E7E7E").withbottomDividerColor("#807E7E7E").withMessage(message)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#303030")
                .withButtonColor("#FFFFFFFF")
                .withButtonDrawable(context.getResources().getColor(R.color.bg_black30))
                .isCancelableOnTouchOutside(false).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.txt_confirm))
                .withButton1Color("#3F73FE")
                .withButton2Text(context.getString(R.string.txt_cancel))
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.ok();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.no();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }


    /**
     * 获取弹窗
     *
     * @param isFlag
     * @param context
     * @param title
     * @param message
     */
    public static NiftyDialogBuilder getDialog(boolean isFlag,
                                               final Context context, final String title, final String message) {
        // Returns a dark builder that is configured but not shown and has no click listeners. The
        // caller attaches handlers and calls show(); unlike the other dark variants, confirm keeps
        // the builder's default color here.
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#FFFFFFFF")
                .withDividerColor("#807E7E7E").withbottomDividerColor("#807E7E7E").withMessage(message)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#303030")
                .withButtonColor("#FFFFFFFF")
                .withButtonDrawable(context.getResources().getColor(R.color.bg_black30))
                .isCancelableOnTouchOutside(false).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                context.getString(R.string.txt_confirm))
                .withButton2Text(context.getString(R.string.txt_cancel)).setOk(isFlag);

        return dialogBuilder;

    }

    /**
     * 自定义两个按钮的颜色
     *
     * @param context
     * @param title
     * @param message
     * @param btn1
     * @param btn2
     * @param color1
     * @param color2
     * @param callBackOf
     */
    public static void getDiyDialog(Context context,
                                    final String title, final String message, final String btn1,
                                    final String btn2, int color1, int color2, final DialogUtils.ICallBack callBackOf) {
        // Light dialog whose two button labels and int colors are all chosen by the caller.
        // Outside touch is off, and each button forwards to callBackOf only when it is non-null.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(context);
        final String str_title = !AtyUtils.isNotEmpty(title) ? context
                .getResources().getString(R.string.dialog_title_normal)
                : title;
        dialogBuilder.withTitle(str_title).withTitleColor("#0f1010")
                .withDividerColor("#EEEFF4").withMessage(message)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false).withDuration(500)
                .withEffect(Effectstype.Fadein).withButton1Text(
                btn1).withButton1Color(color1)
                .withButton2Text(btn2).withButton2Color(color2).setOk(true)
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.ok();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callBackOf != null) {
                            callBackOf.no();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }

    /**
     * 回调<br>
     *
     */
    public static abstract class ICallBackOfDialogUtils implements ICallBack {
        /**
         * The empty ok() and no() let a subclass override only the button it cares about. It can
         * still be passed to the variants that call both methods without a null check.
         */
        @Override
        public void ok() {
            // 确定
        }

        @Override
        public void no() {
            // 取消
        }
    }

    /**
     * 回调 传值<br>
     *
     */
    public interface ICallBackOfDialogUtilsOfValue {
        /**
         * Receives the field's text when confirm is pressed; there is no cancel counterpart, so
         * cancelling is silent.
         */
        void ok(String text); // 确定
    }

    /**
     * In every dialog here that takes this interface, confirm maps to ok() and cancel maps to
     * no().
     */
    public interface ICallBack {
        void ok(); // 确定

        void no(); // 取消
    }

}
