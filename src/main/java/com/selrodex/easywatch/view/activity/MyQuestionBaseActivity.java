/*
 * Shows the user's questions by hosting a single MyQuestionFragmentInjected in ll_container, under
 * a toolbar whose up arrow closes the activity. initViews creates the fragment only when none is
 * held and adds it only when it is not yet added. onAttachFragment keeps any such fragment the
 * fragment manager attaches by itself, so the same fragment is not added twice.
 */
package com.selrodex.easywatch.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.fragment.MyQuestionFragmentInjected;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_my_question_base)
public class MyQuestionBaseActivity extends BaseActivity {

    @ViewById
    LinearLayout llContainer;

    MyQuestionFragmentInjected myQuestionFragment;

    @AfterViews
    void initViews() {
        initToolbar();
        tv_title.setText(R.string.title_my_question);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stays non-null if onAttachFragment already captured a fragment the manager attached, for
        // example one restored on recreation.
        if (myQuestionFragment == null) {
            myQuestionFragment = new MyQuestionFragmentInjected();
        }

        // Skips a second add of a fragment that is already attached, which would otherwise stack
        // two copies in the container.
        if (!myQuestionFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.ll_container, myQuestionFragment);
            // Allows the commit even after state was saved, at the cost of the add being lost if
            // state is restored from that earlier save.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Keeps only the first matching fragment, and only while none is held.
        if (myQuestionFragment == null && fragment instanceof MyQuestionFragmentInjected) {
            myQuestionFragment = (MyQuestionFragmentInjected) fragment;
        }
    }
}
