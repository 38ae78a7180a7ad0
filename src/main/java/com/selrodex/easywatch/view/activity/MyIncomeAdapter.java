/*
 * Fills each income row with its source, amount and time for the list in MyIncomeActivityBase.
 */
package com.selrodex.easywatch.view.activity;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.MyIncomeBean;
import com.selrodex.easywatch.engine.holder.GenericViewHolder;
import com.selrodex.easywatch.view.adapter.BaseRecyclerAdapter;

import java.util.List;

class MyIncomeAdapter extends BaseRecyclerAdapter<MyIncomeBean>
    {

        @Override
        public void bindItem(GenericViewHolder holder, MyIncomeBean bean, int position)
        {
            holder.setText(R.id.tv_name, bean.source);
            // money is divided by 100 as a float and given the 元 suffix: 1234 shows 12.34元 and
            // 1250 shows 12.5元.
            holder.setText(R.id.tv_income, bean.money / 100F + "元");
            holder.setText(R.id.tv_time, bean.add_time);
        }

        final MyIncomeActivityBase activity;

        /**
         * The list, layout id and tag pass straight to BaseRecyclerAdapter.
         */
        MyIncomeAdapter(MyIncomeActivityBase activity, List list, int layoutId, String tag)
        {
            super(list, layoutId, tag);
            this.activity = activity;
        }
    }
