/*
 * Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the authorization
 * options the app sets. No platform SDK reads them here.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }

    public void setSinaAuthType(int type) {
    }
}
