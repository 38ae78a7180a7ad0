/*
 * Phone-binding screen. A tap on requestCode sends the trimmed phone number to the presenter, and
 * a tap on bindPhone sends both the phone and the code. The presenter calls back through
 * RefreshView to start or reset the resend countdown. At most one CountDownTimer is kept: starting
 * a new countdown, resetting the button, or destroying the screen cancels the current one.
 */
package com.selrodex.easywatch.view.activity;

import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.callback.RefreshView;
import com.selrodex.easywatch.engine.presenter.ISearchPresenter;
import com.selrodex.easywatch.engine.presenter.impl.PhoneBindPresenterImpl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Binds a phone number: first request a code, then submit the phone and code. As RefreshView
 * callbacks, startCountDown starts the resend countdown and resetCodeButton resets the code button.
 */
@EActivity(R.layout.act_bind_phone_base)
public class BindPhoneActivity extends BaseActivity<ISearchPresenter> implements RefreshView{

    /**
     * Saves the trimmed number in phone, so a later bindPhone overwrites the same field. Needs
     * presenter, which is set only in init.
     */
    @Click
    void requestCode(){
        phone = phoneInput.getText().toString().trim();
        presenter.sendCode(phone);
    }

    @ViewById
    EditText phoneInput;

    @ViewById
    EditText codeInput;

    @ViewById
    TextView codeButtonBoard;

    @ViewById
    Button submitButton;

    private String phone = "";
    private String code = "";

    private CountDownTimer countDownTimer;

    @Override
    public void startCountDown() {
        // 60000 ms with 1000 ms ticks gives a countdown of about 60 seconds. An earlier one stops.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new BindPhoneCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void resetCodeButton() {
        // Cancelling first matters: a tick still pending would disable the button and gray it
        // again right after this reset.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        codeButtonBoard.setEnabled(true);
        codeButtonBoard.setText("获取验证码");
        codeButtonBoard.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Click
    void bindPhone(){
        // Empty fields go to the presenter as empty strings; nothing is checked here.
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();

        presenter.bindPhone(phone, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks and drops the timer, so no tick touches the views of a destroyed
        // activity.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            // The toolbar home arrow closes the screen; other items go to the superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return  result;
    }

    @AfterViews
    void init(){
        initToolbar();
        tv_title.setText(R.string.title_bind_phone);

        // The presenter is created only after the views are bound, so both click handlers depend
        // on init having run.
        presenter = new PhoneBindPresenterImpl(this);

    }
}
