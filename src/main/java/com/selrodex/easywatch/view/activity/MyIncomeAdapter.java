package com.selrodex.easywatch.view.activity;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.bean.MyIncomeBean;
import com.selrodex.easywatch.engine.holder.GenericViewHolder;
import com.selrodex.easywatch.view.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Each income row is bound with its source, amount and time.
 */
class MyIncomeAdapter extends BaseRecyclerAdapter<MyIncomeBean>
    {

        @Override
        public void bindItem(GenericViewHolder genericviewholder, MyIncomeBean myincomebean, int i)
        {
            genericviewholder.setText(R.id.tv_name, myincomebean.source);
            // money is divided by 100 as a float, so 1234 shows as 12.34元 and 100 as 1.0元.
            genericviewholder.setText(R.id.tv_income, myincomebean.money / 100F + "元");
            genericviewholder.setText(R.id.tv_time, myincomebean.add_time);
        }

        final MyIncomeActivityBase activity;

        MyIncomeAdapter(MyIncomeActivityBase myincomeactivitybase, List list, int i, String s)
        {
            super(list, i, s);
            activity = myincomeactivitybase;
        }
    }
