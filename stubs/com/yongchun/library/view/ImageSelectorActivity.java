/*
 * Stand-in for the image selector library (com.yongchun.library), which no registry serves. Lists
 * the device's pictures (the Pictures and DCIM folders), lets the user tick up to the given number
 * and returns their absolute paths under "outputList" for request code 66.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    private static final String EXTRA_MAX = "MaxSelectNum";

    private final ArrayList<String> pictures = new ArrayList<>();
    private ListView listView;
    private int max;

    /**
     * mode, enableCamera, enablePreview and enableCrop are ignored, so there is no single-pick
     * mode, camera, preview or cropping here, all of which the library offers.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean enableCamera,
                             boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, maxSelectNum);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        // Pictures come from walking these two folders, while the library queries the MediaStore,
        // so images saved anywhere else are not listed.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, pictures));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ImageSelectorActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < pictures.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(pictures.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, selected));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                pictures.add(file.getAbsolutePath());
            }
        }
    }
}
