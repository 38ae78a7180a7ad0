/*
 * Edits the logged-in user's introduction of at most 100 characters, showing their avatar and
 * nickname beside it. initView fills the editor from AppEngine.userInfo, and a live counter caps
 * the text through afterTextChanged. The save button sends the trimmed text through
 * IntroductionPresenter, which calls onSaved to close the screen.
 */
package com.selrodex.easywatch.view.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.callback.NetworkRetryView;
import com.selrodex.easywatch.engine.presenter.ITopicPresenter;
import com.selrodex.easywatch.engine.presenter.impl.IntroductionPresenter;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_profile_edit_base)
public class ProfileEditBaseActivity extends BaseActivity<ITopicPresenter>
        implements TextWatcher, NetworkRetryView {

    @ViewById(R.id.sdv_icon)
    SimpleDraweeView avatarView;
    @ViewById(R.id.tv_nickname)
    EmojiconTextView nicknameView;
    @ViewById(R.id.et_content)
    EditText introEditText;
    @ViewById(R.id.tv_tips)
    TextView tipsText;


    @AfterViews
    public void initView() {
        initToolbar();
        tv_title.setText(R.string.title_profile_edit);

        // Needs a logged-in user, since AppEngine.userInfo and its nested userInfo are read
        // without checks.
        avatarView.setImageURI(Uri.parse("" +
                AppEngine.userInfo.userInfo.avatar));

        nicknameView.setText("" + AppEngine.userInfo.userInfo.nickname);
        introEditText.setText(AppEngine.userInfo.userInfo.getSelfIntroduction());
        // Places the cursor after the existing introduction.
        introEditText.setSelection(introEditText.getText().toString().length());
        // Counter starts as current length out of 100, filled into the tips_text_number string.
        tipsText.setText(getString(R.string.tips_text_number,
                introEditText.getText().toString().length(), 100));

        // Added after the initial text is set, so filling the editor does not run the limit logic.
        introEditText.addTextChangedListener(this);

        presenter = new IntroductionPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text, so leading and trailing spaces do not count toward the 100.
        String input = s.toString().trim();
        if (input.length() > 100) {
            // Replacing the text fires afterTextChanged again. For 105 characters the first pass
            // cuts the text to 100, and the second pass updates the counter to 100.
            introEditText.setText(input.substring(0, 100));
        } else {
            tipsText.setText(getString(R.string.tips_text_number, input.length(), 100));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Click(R.id.btn_save)
    public void onSubmitClick(View view) {
        String intro = introEditText.getText().toString().trim();
        // Input of only spaces trims to empty and is rejected here.
        if (intro.isEmpty()) {
            showToast("个人简介不能为空");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("introduction", intro);
            presenter.fetchData(params);
        }
    }

    @Override
    public void onSaved() {
        finish();
    }
}
