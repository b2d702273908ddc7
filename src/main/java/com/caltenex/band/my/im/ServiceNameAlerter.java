/*
 * Installs a cross-contact profile callback on the IM contact service. Any user id containing
 * "helpdesk001" is shown with that substring replaced by the localized service name, and other ids
 * get null. onShowProfileActivity returns null and updateContactInfo does nothing.
 */
package com.caltenex.band.my.im;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.caltenex.band.my.R;
import com.caltenex.band.my.im.bean.CrpServiceInfo;

/**
 * 处理服务名的显示
 */
public class ServiceNameAlerter {

    private Context context;

    public ServiceNameAlerter(Context context) {
        this.context = context;
    }

    public void alertServiceName() {
        // getImKit() returns null while no OpenIM user id is stored, so this must run only after
        // one exists.
        ImKitHolder.getInstance().getImKit().getContactService().
                setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                    @Override
                    public IYWContact onFetchContactInfo(String userId, String appKey) {
                        CrpServiceInfo crpServiceInfo = null;
                        if (userId.contains("helpdesk001")) {
                            // For example, "helpdesk001" becomes just the service name, while
                            // "xhelpdesk001y" keeps the x and y around it.
                            String serviceNickName = userId.replace("helpdesk001", context.getString(R.string.im_service_name));
                            crpServiceInfo = new CrpServiceInfo(serviceNickName);
                        }
                        return crpServiceInfo;
                    }

                    @Override
                    public Intent onShowProfileActivity(String userId, String appKey) {
                        return null;
                    }

                    @Override
                    public void updateContactInfo(Contact contact) {

                    }
                });
    }
}
