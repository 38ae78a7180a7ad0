/*
 * Binds a RecyclerView row by child view id and turns row taps into tagged EventBus events. The
 * constructor can attach ItemClickListener and ItemLongClickListener to the whole row, and each
 * posts a BaseListClickEvent carrying the given tag. Each setter looks up a child under the stored
 * item view and sets one property on it. The setters cast the found view to the type they need, so
 * an id of another view type causes a ClassCastException. An id that is not in the row gives null,
 * and the call then fails with a NullPointerException.
 */
package com.selrodex.easywatch.engine.holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.utils.FrescoUtils;

public class GenericViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same object as itemView, and every lookup below searches beneath it.
     */
    private View view;

    public GenericViewHolder(final View itemView, final String clickTag, final String longClickTag) {
        super(itemView);
        view = itemView;

        // A null or empty clickTag attaches no click listener, so taps on the row post no event;
        // the same rule applies to longClickTag below.
        if (clickTag != null && !clickTag.equals("")) {
            itemView.setOnClickListener(new ItemClickListener(this, clickTag));
        }

        if (longClickTag != null && !longClickTag.equals("")) {
            itemView.setOnLongClickListener(new ItemLongClickListener(this, longClickTag));
        }

    }

    /**
     * The return type is inferred from the assignment target, so `TextView tv = findViewById(id)`
     * needs no cast at the call site, but an id of another view type still fails at runtime.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return (T) view.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text){
        TextView tv = findViewById(viewId);
        tv.setText(text);
    }

    /**
     * 设置文本的最大宽度（ems），超出部分在末尾省略
     */
    public void setTextNum(int viewId, int value) {
        TextView view = findViewById(viewId);
        view.setMaxEms(value);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = findViewById(viewId);
        view.setTextColor(color);
    }

    public void setTextColor(int viewId, ColorStateList colorStates) {
        TextView view = findViewById(viewId);
        view.setTextColor(colorStates);
    }

    /**
     * unitType is a TypedValue unit constant and size is used as given, so (COMPLEX_UNIT_SP, 14)
     * gives 14sp text.
     */
    public void setTextSize(int viewId, int unitType, int size) {
        TextView view = findViewById(viewId);
        view.setTextSize(unitType, size);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(resId);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findViewById(viewId);
        view.setImageBitmap(bitmap);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
    }


    public void setBackground(int viewId, Drawable drawable) {
        View view = findViewById(viewId);
        view.setBackground(drawable);
    }

    public void setBackgroundResource(int viewId, int resId) {
        View view = findViewById(viewId);
        view.setBackgroundResource(resId);
    }

    public void setVisibility(int viewId, int visible){
        View view = findViewById(viewId);
        view.setVisibility(visible);
    }

    /**
     * uri must not be null, because Uri.parse rejects null.
     */
    public void setImageURI(int viewId, String uri) {
        SimpleDraweeView v = findViewById(viewId);
        v.setImageURI(Uri.parse(uri));
    }

    /**
     * Loading and sizing are left to FrescoUtils.showImageWithCompress, which receives the view,
     * the uri string and the target width.
     */
    public void setImageWithCompress(int viewId, String uri, int width) {
        SimpleDraweeView v = findViewById(viewId);
        FrescoUtils.showImageWithCompress(v, uri, width);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
    }

    public void setFrescoViewUri(int viewId, Uri uri, int reqWidth, int reqHeight) {
        SimpleDraweeView v = findViewById(viewId);
        // Resize options have Fresco decode the image near reqWidth x reqHeight rather than at
        // full source size, which keeps bitmap memory down for large images in list rows.
        ResizeOptions resizeOptions = new ResizeOptions(reqWidth, reqHeight);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions).build();
        // Passing the current controller as the old one lets Fresco reuse it when a recycled row
        // is bound to a new uri.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(v.getController()).setImageRequest(imageRequest).build();
        v.setController(controller);
    }

    public void setProgress(int viewId, int progress) {
        ProgressBar view = findViewById(viewId);
        view.setProgress(progress);
    }

    /**
     * Has the same effect as setVisibility above.
     */
    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        view.setVisibility(visibility);
    }

    public void setTag(int viewId, Object tag){
        View v = findViewById(viewId);
        v.setTag(tag);
    }

    public void setChecked(int viewId, boolean checked){
        CheckBox v = findViewById(viewId);
        v.setChecked(checked);
    }

    public void setClickable(int viewId, boolean clickable){
        View v = findViewById(viewId);
        v.setClickable(clickable);
    }

    public void setItemViewSelected(boolean isSlected){
        view.setSelected(isSlected);
    }

    public void setPlaceholderImage(int viewId, Drawable placehoder){
        View v = findViewById(viewId);
        // The placeholder can only be set through a Drawee hierarchy, so any other view type
        // throws instead of being ignored.
        if (v instanceof SimpleDraweeView) {
            ((SimpleDraweeView) v).getHierarchy().setPlaceholderImage(placehoder);
        }else {
            throw new RuntimeException("v dont instanceof SimpleDraweeView");
        }
    }

    public void setViewSelected(int viewId, boolean selected){
        View v = findViewById(viewId);
        v.setSelected(selected);
    }

    public void setViewEnable(int viewId, boolean enable){
        View v = findViewById(viewId);
        v.setEnabled(enable);
    }

    /**
     * Has the same effect as setClickable above.
     */
    public void setViewClickable(int viewId, boolean clickable) {
        View v = findViewById(viewId);
        v.setClickable(clickable);
    }

    public void setDrawableLeft(int viewId, int resId) {
        Drawable drawable = null;
        // A resId of 0 leaves drawable null, which clears the left drawable.
        if (resId != 0) {
            drawable = AppEngine.getInstance().getApplicationContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws a drawable within its own bounds, so without setBounds
            // the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        TextView view = findViewById(viewId);
        // The top, right and bottom positions are passed as null, so any drawables in those
        // positions are cleared as well.
        view.setCompoundDrawables(drawable, null, null, null);
    }


}
