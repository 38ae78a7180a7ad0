/*
 * Screen for writing and publishing a question. initViews sets up a four-column tag grid and a
 * horizontal image strip, then creates the presenter and asks it for tags, which are applied
 * through showTags. updateSelectedTags, called with a tag index and the selected ids, redraws that
 * cell and rebuilds the comma-joined id string that submit sends. Picked or previewed images
 * return in onActivityResult and refill imageData. submit checks the form, shows a loading toast
 * and hands everything to the presenter, and dismissLoading closes that toast.
 */
package com.selrodex.easywatch.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.engine.callback.VideoTagView;
import com.selrodex.easywatch.engine.presenter.IPostPresenter;
import com.selrodex.easywatch.engine.presenter.impl.PublishQuestionPresenter;
import com.selrodex.easywatch.utils.LoadingToastUtils;
import com.selrodex.easywatch.utils.UiUtils;
import com.selrodex.easywatch.view.adapter.ImageAdapter;
import com.selrodex.easywatch.view.adapter.VideoTagAdapter;
import com.selrodex.easywatch.view.decoration.GridItemDecoration;
import com.yongchun.library.view.ImagePreviewActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能：发布问题页面
 */
@EActivity(R.layout.act_publish_question_base)
public class PublishQuestionActivity extends BaseActivity<IPostPresenter> implements VideoTagView {

    @ViewById
    RecyclerView tagList;
    @ViewById
    EditText titleEdit;
    @ViewById
    EditText detailEdit;
    @ViewById
    Button submitButton;
    @ViewById
    CheckBox anonymousBox;
    @ViewById
    ImageView coverView;
    @ViewById
    RecyclerView imageList;

    private VideoTagAdapter videoTagAdapter;
    private ImageAdapter imageAdapter;
    /**
     * Backs the tag grid; showTags refills this list in place and then notifies videoTagAdapter.
     */
    private ArrayList<VideoTagBean> tagData = new ArrayList<>();
    /**
     * Paths of the chosen images; refilled by onActivityResult and sent with the question by
     * submit.
     */
    private ArrayList<String> imageData = new ArrayList<>();
    /**
     * Position of the image opened by previewPicture, used when request code 69 returns to remove
     * that image.
     */
    private int selectedIndex;

    //问题标题
    private String title = "";
    //问题详情
    private String detail = "";
    //问题草稿
    private String draft = "";
    //标签ID
    private StringBuilder tagIds = new StringBuilder();
    private int count = 0;

    @AfterViews
    void initViews() {
        initToolbar();
        tv_title.setText(R.string.title_publish_question);

        // Get support ActionBar and set a back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        videoTagAdapter = new VideoTagAdapter(tagData);
        // Four spans per row; the decoration below is given the same count of 4.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        tagList.setLayoutManager(layoutManager);
        GridItemDecoration itemDecoration = new GridItemDecoration(4, UiUtils.dpToPx(4),
                false, 0);

        tagList.addItemDecoration(itemDecoration);
        tagList.setAdapter(videoTagAdapter);

        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        imageAdapter = new ImageAdapter(imageData, true, toString());
        imageList.setAdapter(imageAdapter);

        // Created after both adapters exist, because showTags and previewPicture work on them.
        presenter = new PublishQuestionPresenter(this);
        presenter.loadTags();
    }

    @Click
    void pickImages() {
        ImageSelectorActivity.start(this, 3, 1, true, true, false);
    }

    /**
     * Checks title, then detail, then at least one checked tag, and shows only the first failure.
     * The tag ids sent are the last ones set by updateSelectedTags. The anonymous box is sent as 1
     * or 0.
     */
    @Click
    void submit() {
        title = titleEdit.getText().toString().trim();
        detail = detailEdit.getText().toString().trim();

        // Counts tags whose isChecked flag is set; only zero versus at least one matters below.
        int tagNumber = 0;
        for (VideoTagBean bean : tagData) {
            if (bean.isChecked) {
                tagNumber++;
            }
        }

        if (TextUtils.isEmpty(title)) {
            showToast("标题不能为空");
        } else if (TextUtils.isEmpty(detail)) {
            showToast("问题详情不能为空");
        } else if (tagNumber < 1) {
            showToast("请至少选择一个标签");
        } else {
            LoadingToastUtils.showLoading(this);
            // Example: with anonymousBox checked the last argument is 1, and tagIds holding "3,7,"
            // is sent as that string, trailing comma included.
            presenter.publish(title, detail, tagIds.toString(), imageData, anonymousBox.isChecked() ? 1 : 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initViews, closes the page.
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    @Override
    public void showTags(ArrayList<VideoTagBean> tagList) {
        this.tagData.clear();

        // 删除pcid为0的标签
        for (VideoTagBean bean : tagList) {
            // Only the first tag with pcid 0 is dropped; the break leaves the loop right after
            // remove, so iteration never continues over the changed list. The incoming list itself
            // is changed.
            if (bean.pcid == 0) {
                tagList.remove(bean);
                break;
            }
        }

        // Copied after the removal, so the grid never shows that tag.
        this.tagData.addAll(tagList);
        videoTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectedTags(int tagIndex, ArrayList<Long> ids) {
        // Only the tapped cell is redrawn, not the whole grid.
        videoTagAdapter.notifyItemChanged(tagIndex);

        // Rebuilt from scratch on each call; ids 3 and 7 give "3,7,", and an empty list gives an
        // empty string.
        tagIds = new StringBuilder();
        for (long tagId : ids) {
            tagIds.append(tagId + ",");
        }
    }

    @Override
    public void previewPicture(int position) {
        this.selectedIndex = position;
        // Opens the preview on the current image list at the tapped position.
        ImagePreviewActivity.startPreview(this, imageData, null, 0, position, true);
    }

    @Override
    public void dismissLoading() {
        LoadingToastUtils.dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 66 and 68 both replace imageData with the returned "outputList" paths; code 69
        // drops the image previewed last. Results that are not RESULT_OK change nothing.
        if (resultCode == RESULT_OK && requestCode == 66) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            imageData.clear();
            imageData.addAll(images);
            imageAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == 68) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");

            imageData.clear();
            imageData.addAll(images);
            imageAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            // Uses the index saved by previewPicture; removing by int index shifts the later
            // images one place left.
            imageData.remove(selectedIndex);

            imageAdapter.notifyDataSetChanged();
        }
    }
}
