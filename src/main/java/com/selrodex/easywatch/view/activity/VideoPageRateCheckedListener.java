package com.selrodex.easywatch.view.activity;

import android.widget.CompoundButton;

import com.selrodex.easywatch.R;

/**
 * Reacts only when a box becomes checked; unchecking does nothing. Each matching box first calls
 * dismiss() on rewardDialog, then maps the six checkbox ids to rewardAmounts indices 0 to 5.
 * rewardAmounts therefore needs at least six entries, and any other id gives no reward.
 */
class VideoPageRateCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            activity.rewardDialog.dismiss();
            switch(buttonView.getId())
            {
            case R.id.cb_1:
                activity.giveMoney(activity.rewardAmounts[0]);
                break;

            case R.id.cb_2:
                activity.giveMoney(activity.rewardAmounts[1]);
                break;

            case R.id.cb_5:
                activity.giveMoney(activity.rewardAmounts[2]);
                break;

            case R.id.cb_10:
                activity.giveMoney(activity.rewardAmounts[3]);
                break;

            case R.id.cb_20:
                activity.giveMoney(activity.rewardAmounts[4]);
                break;

            case R.id.cb_50:
                activity.giveMoney(activity.rewardAmounts[5]);
                break;
            }
        }
    }

    VideoPageRateCheckedListener(VideoPageActivity activity)
    {
        this.activity = activity;
    }

    final VideoPageActivity activity;
}
