package com.selrodex.easywatch.view.activity;

import android.os.CountDownTimer;

import com.selrodex.easywatch.R;

/**
 * Drives the resend button while a code is pending. onFinish must leave the button in the same
 * state as BindPhoneActivity.resetCodeButton.
 */
class BindPhoneCountDownTimer extends CountDownTimer{
    BindPhoneCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.codeButtonBoard.setEnabled(false);
        // Integer division drops the remainder, so 45600 ms shows as 45.
        activity.codeButtonBoard.setText(millisUntilFinished/1000 + "s后重发");
        activity.codeButtonBoard.setTextColor(activity.getResources().getColor(R.color.gray));
    }

    @Override
    public void onFinish() {
        activity.codeButtonBoard.setEnabled(true);
        activity.codeButtonBoard.setText("获取验证码");
        activity.codeButtonBoard.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    final BindPhoneActivity activity;
}
