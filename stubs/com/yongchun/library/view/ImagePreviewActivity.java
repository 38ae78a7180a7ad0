/*
 * Stand-in for the image selector library's preview (com.yongchun.library), which no registry
 * serves. Shows the pictures (local paths or web addresses) one at a time from the given position;
 * a tap moves to the next. With deletion enabled, the shown picture can be deleted, and the
 * pictures that are left come back under "outputList" for request code 68.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {

    public static final int REQUEST_PREVIEW = 68;
    public static final String OUTPUT_LIST = "outputList";
    private static final String EXTRA_PREVIEW_LIST = "previewList";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_DELETABLE = "deletable";

    private ArrayList<String> images;
    private int position;
    private SimpleDraweeView imageView;

    /**
     * selectImages and maxSelectNum are ignored: the library's preview lets the user tick pictures
     * for the selection up to that count, while this one only shows pictures and deletes them.
     */
    public static void startPreview(Activity activity, List<String> images, List<String> selectImages,
                                    int maxSelectNum, int position, boolean deletable) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_PREVIEW_LIST, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_DELETABLE, deletable);
        activity.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra(EXTRA_DELETABLE, false)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(position);
                    setResult(RESULT_OK, new Intent().putExtra(OUTPUT_LIST, images));
                    if (images.isEmpty()) {
                        finish();
                    } else {
                        show(position % images.size());
                    }
                }
            });
            root.addView(delete);
        }
        imageView = new SimpleDraweeView(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap steps forward and wraps from the last picture to the first, in place of
                // the library's swiping pager.
                show((position + 1) % images.size());
            }
        });
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show(position);
    }

    private void show(int index) {
        position = index;
        String image = images.get(index);
        imageView.setImageURI(image.contains("://") ? Uri.parse(image) : Uri.parse("file://" + image));
        setTitle((index + 1) + "/" + images.size());
    }
}
