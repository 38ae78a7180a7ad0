/*
 * Declares the display operations that every callback interface in this package inherits: dialogs,
 * toasts, activity navigation, page-state layouts and a login-error dialog.
 */
package com.selrodex.easywatch.engine.callback;

import android.content.Intent;

/**
 * 完成基本视图操作的视图
 *
 */
public interface BaseView {
    public void showDialog(String title, String content, String positiveStr);

    /**
     * Two-button variant of the dialog above, adding a negative button label.
     */
    public void showDialog(String title, String content, String positiveStr, String negativeStr);

    public void showToast(String msg);

    public void toOtherActivity(Intent intent);

    public void toOtherActivityForResult(Intent intent, int requestCode);

    /**
     * 展示空数据的view
     */
    public void showEmptyLayout();

    /**
     * 展示错误页面
     */
    public void showErrorLayout(int errorType);

    /**
     * 展示Loading页面
     */
    public void showLoadingLayout();

    /**
     * 展示成功页面
     */
    public void showSuccessLayout();

    public void showLoginErrorDlg();
}
