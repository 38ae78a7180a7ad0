/*
 * Runs the home tab's topic list. Once the views are bound, initViews builds the adapter over a
 * shared list and registers this fragment for pull-to-refresh and error-view taps. It then shows
 * the loading state and asks HomePagePresenterImpl for the first refresh. The presenter reports
 * back through showTopics, updateItem and onFinish, and each of those changes the list in place or
 * stops the spinner. The publish and search actions share one click method that branches on the
 * view id.
 */
package com.selrodex.easywatch.view.fragment;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.callback.TopicListView;
import com.selrodex.easywatch.engine.network.ApiClient;
import com.selrodex.easywatch.engine.presenter.IRefreshPresenter;
import com.selrodex.easywatch.engine.presenter.impl.HomePagePresenterImpl;
import com.selrodex.easywatch.view.adapter.FirstTabAdapter;
import com.selrodex.easywatch.view.activity.SearchActivity_;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frag_first_tab_base)
public class FirstTabFragment extends VisibilityAwareFragment implements View.OnClickListener,
        TopicListView,PullToRefreshRecyclerView.RefreshLoadMoreListener {

    @ViewById
    TextView publishQuestionView;

    @ViewById
    CoordinatorLayout coordinatorLayout;

    @ViewById
    TextView searchView;

    @ViewById
    PullToRefreshRecyclerView recyclerView;

    /**
     * The adapter holds this same list, so showTopics changes it in place rather than replacing
     * the reference.
     */
    private ArrayList items = new ArrayList();
    private FirstTabAdapter adapter;
    /**
     * Kept apart from the inherited presenter field, so BaseFragment.onDestroy never reaches it.
     * This class's onDestroy releases it.
     */
    private IRefreshPresenter homePresenter;

    @AfterViews
    void initViews() {
        adapter = new FirstTabAdapter(items, toString());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshLoadMoreListener(this);
        // Pull-to-load-more is switched off, which matches the empty onLoadMore below.
        recyclerView.setPullLoadMoreEnable(false);
        recyclerView.removeItemDecoration();
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations makes notifyItemChanged from updateItem redraw the row in
        // place rather than cross-fade it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The spinner's start and end offsets sit 200 px on either side of the publish bar's
        // height. For example, a 150 px bar gives -50 and 350.
        recyclerView.getSwipeRefreshLayout().setProgressViewOffset(true, publishQuestionView.getLayoutParams().height - 200, publishQuestionView.getLayoutParams().height + 200);
        // The coordinator layout's parent becomes the area that loading and error views swap into.
        setSuccessView(coordinatorLayout);
        // Registered before any error view exists, so the error view picks up this listener when
        // it is first inflated.
        setOnRefreshListener(this);
        showLoadingView();
        homePresenter = new HomePagePresenterImpl(this, toString());
        homePresenter.refresh();
    }

    @Click({R.id.tv_publish_question,R.id.tv_search})
    void onActionClick(View view) {
        // Both annotated ids come here, and the id of the clicked view picks the action.
        switch (view.getId()) {
            case R.id.tv_publish_question:
                ApiClient.openPublish(activity);
                break;
            case R.id.tv_search:
                startActivity(new Intent(activity,SearchActivity_.class));
                break;
        }
    }


    @Override
    public void showTopics(ArrayList topics) {
        // The whole list is replaced on each result, because load more is disabled and only
        // refreshes arrive.
        items.clear();
        items.addAll(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        recyclerView.setRefreshCompleted();
    }

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh() {
        homePresenter.refresh();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ll_error is the tappable area of the error view, so a tap shows loading again and
            // repeats the first request.
            case R.id.ll_error:
                showLoadingView();
                homePresenter.refresh();
                break;
        }
    }

    @Override
    protected void onFirstShown() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because homePresenter is not the inherited presenter that super.onDestroy
        // releases.
        homePresenter.onDestroy();
    }
}
