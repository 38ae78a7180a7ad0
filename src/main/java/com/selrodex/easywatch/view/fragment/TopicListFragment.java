/*
 * Adds the annotation library's view binding to TopicDetailListFragment. onCreate briefly installs
 * this fragment's notifier so registerHelper can subscribe the fragment, then restores the old
 * one. After onViewCreated, the notifier calls onViewChanged, which finds the recycler view under
 * R.id.rv_list and calls initViews. contentView is held from onCreateView until onDestroyView and
 * backs findViewById. The nested builder creates instances with its argument bundle.
 */
package com.selrodex.easywatch.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.view.customview.recycleview.PullToRefreshRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicListFragment
  extends TopicDetailListFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerHelper(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View findViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no view, so lookups return null.
    if (this.contentView == null) {
      return null;
    }
    return this.contentView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the list layout when the superclass returns no view; attachToRoot is
    // false because the fragment manager adds the returned view itself.
    if (this.contentView == null) {
      this.contentView = inflater.inflate(R.layout.frag_second_tab_list_base, container, false);
    }
    return this.contentView;
  }
  
  @Override
  public void onDestroyView()
  {
    this.contentView = null;
    super.onDestroyView();
  }
  
  private void registerHelper(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Firing after super.onViewCreated means onViewChanged, and so initViews, runs only once the
    // view hierarchy exists.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder builder()
  {
    return new FragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The field is assigned before initViews so that method can use it.
    this.refreshRecyclerView = ((PullToRefreshRecyclerView)hasViews.findViewById(R.id.rv_list));
    initViews();
  }
  
  public static class FragmentBuilder
    extends org.androidannotations.api.builder.FragmentBuilder
  {
    @Override
    public Object build()
    {
      return newFragment();
    }
    
    public TopicDetailListFragment newFragment()
    {
      TopicListFragment fragment = new TopicListFragment();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
