/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: a request that
 * IWXAPI.sendReq hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
