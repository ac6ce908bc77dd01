/*
 * Turns hashtags, mentions and web urls in its text into colored, clickable spans reported to one
 * listener. With modes registered, the overridden setText runs each mode's pattern over the new
 * text in registration order. A match is linked only where it overlaps no span placed earlier.
 * Without modes the text passes through unchanged, so modes affect only text set after
 * addAutoLinkMode.
 */
package com.raldalin.zddplayer.utils.autolinktextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别话题（#…）、@ 和链接并可点击的 TextView。先 addAutoLinkMode，再 setText。
 */
public class AutoLinkTextView extends TextView {
    /**
     * A # or @ followed by one or more characters other than whitespace, # or @, so "#a#b" yields
     * "#a" and "#b".
     */
    private static final Pattern HASHTAG = Pattern.compile("#[^\\s#@]+");
    private static final Pattern MENTION = Pattern.compile("@[^\\s#@]+");

    public interface AutoLinkOnClickListener {
        void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
    }

    /**
     * Null while the TextView constructor runs (it calls setText before fields are set).
     */
    private List<AutoLinkMode> modes;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        if (modes == null) {
            modes = new ArrayList<>();
        }
        for (AutoLinkMode mode : autoLinkModes) {
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
        }
        // LinkMovementMethod routes taps to the spans; the transparent highlight hides the
        // pressed-link tint.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // With no modes, or empty text, nothing is scanned.
        if (modes == null || modes.isEmpty() || text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            Matcher matcher = patternOf(mode).matcher(text);
            while (matcher.find()) {
                // A match that overlaps a span from an earlier pass is skipped, so the mode
                // registered first wins wherever patterns overlap.
                if (spannable.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) {
                    continue;
                }
                // The span records its mode and exact matched text for the click callback.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges out of the link.
                spannable.setSpan(new LinkSpan(mode, matcher.group()), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Set as SPANNABLE so the placed spans are kept and stay clickable.
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private static Pattern patternOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG;
            case MODE_MENTION:
                return MENTION;
            default:
                // MODE_URL uses Android's WEB_URL pattern.
                return Patterns.WEB_URL;
        }
    }

    private static int colorOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return Color.parseColor("#FFC107");
            case MODE_MENTION:
                return Color.parseColor("#4FC3F7");
            default:
                return Color.parseColor("#64B5F6");
        }
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matchedText;

        LinkSpan(AutoLinkMode mode, String matchedText) {
            this.mode = mode;
            this.matchedText = matchedText;
        }

        @Override
        public void onClick(View widget) {
            // Without a listener, tapping a link does nothing.
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorOf(mode));
            // Each mode has its own color, and links are drawn without underline.
            ds.setUnderlineText(false);
        }
    }
}
