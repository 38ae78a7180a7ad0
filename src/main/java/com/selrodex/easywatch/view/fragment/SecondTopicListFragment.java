/*
 * Adds the annotation library's view binding and lifecycle hooks to TopicDetailFragment. During
 * onCreate, registerHelper subscribes this fragment to the fragment's own notifier. Once
 * onViewCreated runs, that notifier calls onViewChanged, which looks up the list view by id and
 * then runs init. findViewById reads from the stored content view, which exists only between
 * onCreateView and onDestroyView. FragmentBuilder creates new instances that carry its argument
 * bundle.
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

public final class SecondTopicListFragment
  extends TopicDetailFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The current notifier is swapped out only while registration and super.onCreate run, then
    // restored, so listeners attach to this fragment's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerHelper(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View findViewById(int id)
  {
    if (this.contentView == null) {
      return null;
    }
    return this.contentView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView = super.onCreateView(inflater, container, savedInstanceState);
    // If the superclass supplies no view, the list layout is inflated here without attaching it to
    // the container.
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
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder builder()
  {
    return new FragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // listView must be assigned before init, which configures it at once.
    this.listView = ((PullToRefreshRecyclerView)hasViews.findViewById(R.id.rv_list));
    init();
  }
  
  public static class FragmentBuilder
    extends org.androidannotations.api.builder.FragmentBuilder
  {
    @Override
    public Object build()
    {
      return newFragment();
    }
    
    public TopicDetailFragment newFragment()
    {
      SecondTopicListFragment fragment = new SecondTopicListFragment();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
