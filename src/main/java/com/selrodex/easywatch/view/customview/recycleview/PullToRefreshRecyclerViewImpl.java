/*
 * Adds the AndroidAnnotations view-binding step to PullToRefreshRecyclerView. Each instance
 * registers itself with its own OnViewChangedNotifier while being constructed. The first
 * onFinishInflate call triggers onViewChanged, which reassigns recyclerView and swipeRefreshLayout
 * from the children the superclass already inflated. create and build are factories for views made
 * in code, and they run onFinishInflate themselves.
 */
package com.selrodex.easywatch.view.customview.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.selrodex.easywatch.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshRecyclerViewImpl extends PullToRefreshRecyclerView implements OnViewChangedListener {

    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PullToRefreshRecyclerViewImpl(Context context) {
        super(context);
        initNotifier();
    }

    public PullToRefreshRecyclerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static PullToRefreshRecyclerView create(Context context) {
        PullToRefreshRecyclerViewImpl impl = new PullToRefreshRecyclerViewImpl(context);
        impl.onFinishInflate();
        return impl;
    }

    @Override
    public void onFinishInflate() {
        // The guard makes notification run once, even though create and build call this directly
        // and the framework may call it again. The superclass constructor has inflated the layout.
        if (!viewInflated) {
            viewInflated = true;
            // View.findViewById is final from API 26 on, so the lookup is handed over as a HasViews.
            viewChangedNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }


    private void initNotifier() {
        // Registration goes to whichever notifier is current, so this one is swapped in, the view
        // registers, and the previous notifier is restored so other views under construction are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PullToRefreshRecyclerView build(Context context, AttributeSet attrs) {
        PullToRefreshRecyclerViewImpl impl = new PullToRefreshRecyclerViewImpl(context, attrs);
        impl.onFinishInflate();
        return impl;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the same ids initView already used, so the fields end up pointing at the same
        // children.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.all_swipe);
    }
}
