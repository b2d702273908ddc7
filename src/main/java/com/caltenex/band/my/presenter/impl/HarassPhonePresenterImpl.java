/*
 * Shows who is calling on the band. It sends the matching contact name, or else the raw number,
 * and for unknown numbers it may look the number up online and send a second label from the reply.
 * Every text goes through sendHarassPhone, which drops it while muted, strips emoji, and sends it
 * either as a queued command or as a packet event depending on the band type. Online lookups are
 * collected so that release can cancel them.
 */
package com.caltenex.band.my.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.PacketEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.model.bean.HarassPhoneBean;
import com.caltenex.band.my.presenter.HarassPhonePresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.ContactUtils;
import com.caltenex.band.my.utils.EmojiFilter;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NetworkUtils;
import com.caltenex.band.my.utils.PushTextUtils;

import java.io.UnsupportedEncodingException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HarassPhonePresenterImpl implements HarassPhonePresenter {

  private Context context;
  private CompositeSubscription subscriptions;
  /**
   * Public flag read on each send. While it is true, nothing reaches the band, including a late
   * lookup result.
   */
  public boolean muted = false;

  public HarassPhonePresenterImpl(Context context) {
    this.context = context;
    subscriptions = new CompositeSubscription();
  }

  @Override public void checkHarassPhone(String phoneNumber) {
    if (TextUtils.isEmpty(phoneNumber)) {
      return;
    }

    String contactName = null;
    // A failing contact lookup is printed and treated like an unknown number.
    try {
      contactName = ContactUtils.getContactNameByPhoneNumber(context, phoneNumber);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!TextUtils.isEmpty(contactName)) {
      sendHarassPhone(contactName);
    } else {
      sendHarassPhone(phoneNumber);

      // The raw number has already been sent above, so the lookup only adds a second message. It
      // is skipped outside the simplified locale or without a network.
      if (LocaleUtils.isSimplified() && NetworkUtils.isNetworkConnected()) {

        Subscription querySubscription = RetrofitClient.getApiStores()
            .queryCallPhone(phoneNumber)
            .map(new Func1<String, HarassPhoneBean>() {
              @Override
              public HarassPhoneBean call(String s) {
                // the response wraps the JSON object in extra text
                String phoneJson = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
                LogUtils.e("骚扰电话:" + phoneJson);
                return JsonUtils.json2Bean(phoneJson, HarassPhoneBean.class);
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<HarassPhoneBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
              }

              @Override
              public void onNext(HarassPhoneBean harassPhoneBean) {
                if (harassPhoneBean.getErrorCode() == 0) {
                  String numInfo = harassPhoneBean.getNumInfo();
                  // Splits on the full-width colon and sends the second piece only when there are
                  // at least three pieces, e.g. "a：b：c" sends "b".
                  if (numInfo.contains("：")) {
                    String[] split = numInfo.split("：");
                    if (split.length > 2) {
                      sendHarassPhone(split[1]);
                    }
                  }
                }
              }
            });
        subscriptions.add(querySubscription);
      }
    }
  }

  @Override public void release() {
    if (subscriptions.hasSubscriptions()) {
      // After this, the composite stays unsubscribed, so any lookup added later is unsubscribed as
      // soon as it is added.
      subscriptions.unsubscribe();
    }
  }

  private void sendHarassPhone(String phoneNumber) {
    if (TextUtils.isEmpty(phoneNumber)) {
      return;
    }

    if (muted) {
      return;
    }

    String filterPhoneNum = EmojiFilter.filterEmoji(phoneNumber);

    if (BandTypeUtils.isYcBand()) {
      CommandPacket commandPacket =
          new CommandPacket(null, YcCommandManager.CMD_SEND_OTHER_CONTENT);
      commandPacket.setContent(filterPhoneNum);
      YcCommandManager.getInstance().insertCmdQueue(commandPacket);
    } else {
      try {
        String pushDataString =
            PushTextUtils.getPushDataString(filterPhoneNum, 57);
        byte[] data = pushDataString.getBytes("utf-8");

        // Prefixes one zero byte to the UTF-8 text, so n bytes of text become an n+1 byte packet.
        byte[] datas = new byte[data.length + 1];
        datas[0] = 0;
        System.arraycopy(data, 0, datas, 1, data.length);

        EventPoster.postBleCmd(new PacketEvent(datas, 0));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
  }
}
