/*
 * A TextView that shows text with keywords tinted in the app's primary colour and set to normal
 * style. Callers pass one keyword or an array. Each keyword is found by repeated search through
 * the plain string, and spans are laid on a copy of it before that copy is set as the text.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrodex.easywatch.R;

/**
 * 功能：文字中的关键字高亮显示
 */
public class KeyWordsTextView extends TextView {

    public KeyWordsTextView(Context context) {
        this(context, null);
    }

    public KeyWordsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyWordsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
    }

    /**
     * Shows text with every occurrence of keyword highlighted; a null keyword shows it plain.
     */
    public void setTextWithKeyword(String text, String keyword) {
        if (keyword == null) {
            setText(text);
        } else {
            highlight(text, keyword);
        }
    }

    public void highlight(String originText,String highlight) {
        highlight(originText,new String[]{highlight});
    }

    /**
     * 设置部分文字显示颜色
     *
     * @param originText 文本文字内容
     * @param highlights 需要处理的文字
     */
    public void highlight(String originText,String[] highlights) {
        // Spans go on this builder while searches run on originText; the indices match because the
        // builder starts as an exact copy.
        SpannableStringBuilder style = new SpannableStringBuilder(originText);
        // A null or empty array leaves the text unstyled.
        if (highlights != null && highlights.length > 0) {
            for (int i = 0; i < highlights.length; i++) {
                String key = highlights[i];
                // 空关键字无法定位，跳过
                if (key.isEmpty()) {
                    continue;
                }
                int hStart = originText.indexOf(key, 0);
                while (hStart != -1) {
                    int hEnd = hStart + key.length();
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), hStart,
                            hEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置文字样式为正常
                    style.setSpan(new StyleSpan(Typeface.NORMAL), hStart, hEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search resumes at the end of the match, so matches never overlap: in
                    // "aaaa" with key "aa" the spans cover 0-2 and 2-4, and in "aaa" only 0-2.
                    hStart = originText.indexOf(key, hEnd);
                }
            }
        }

        setText(style);
    }
}
