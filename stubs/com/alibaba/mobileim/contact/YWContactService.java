/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the contact service keeps the profile callback it is given.
 */
package com.alibaba.mobileim.contact;

public class YWContactService {

    private IYWCrossContactProfileCallback crossContactProfileCallback;

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        this.crossContactProfileCallback = callback;
    }
}
