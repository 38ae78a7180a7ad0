package com.selrodex.easywatch.view.customview.toast;

/**
 * 自定义Toast，LoadingToastUtils预留的字段类型，目前未使用。
 */
public class SuperToast {
}
