/*
 * A row view that inflates a label, a value text and an arrow icon, filled from XML attributes for
 * label text, value text, arrow visibility and value colour. Setters change the label, the value
 * text and the value colour afterward.
 */
package com.selrodex.easywatch.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodex.easywatch.R;

public class RightArrowLayout extends RelativeLayout {

    private String desc;
    private String content;
    private boolean showArrow;
    private int textColor;

    private TextView descView;
    private TextView contentView;
    private ImageView arrowView;

    public RightArrowLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RightArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RightArrowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view itself, so the lookups below find its own
        // children.
        View view = inflate(context, R.layout.view_right_arrow_layout, this);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        // Gray is the default content colour, replaced only when valueColor is set.
        textColor = context.getResources().getColor(R.color.gray);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightArrowLayoutAttrs);
        // A missing attribute yields null, which shows as empty text.
        desc = array.getString(R.styleable.RightArrowLayoutAttrs_rightDesc);
        content = array.getString(R.styleable.RightArrowLayoutAttrs_rightText);
        // The arrow shows unless showArrow is false; it is hidden as INVISIBLE, so it still takes
        // up its space.
        showArrow = array.getBoolean(R.styleable.RightArrowLayoutAttrs_showArrow, true);
        textColor = array.getColor(R.styleable.RightArrowLayoutAttrs_valueColor, textColor);
        // Recycling hands the typed array back for reuse, so it must come after the last read.
        array.recycle();


        descView.setText(this.desc);
        contentView.setText(this.content);
        contentView.setTextColor(this.textColor);
        if (!showArrow) arrowView.setVisibility(INVISIBLE);

    }

    public void setDesc(String desc){
        this.desc = desc;
        this.descView.setText(desc);
    }

    public void setContent(String content){
        this.content = content;
        this.contentView.setText(content);
    }

    /**
     * Only the view's colour changes; the textColor field keeps the value read at inflation.
     */
    public void setTextColor(int color){
        this.contentView.setTextColor(color);
    }


}
