/*
 * Uploads daily step and sleep totals to the server and stores any achievements the server returns
 * in the local achievement table. Both uploads are skipped outside the simplified locale. Step
 * uploads are also range-checked and throttled by a stored timestamp, while sleep uploads are
 * skipped after a sleep-data reset. Replies are handled on the main thread and are bound to the
 * activity's destruction. A successful reply flows into saveAchievements, which inserts or updates
 * a record for each returned achievement.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.db.dao.AchievementRecordDao;
import com.caltenex.band.my.db.dao.impl.AchievementRecordDaoImpl;
import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.model.bean.UploadResultInfo;
import com.caltenex.band.my.presenter.DeviceDataUploadPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DeviceDataUploadPresenterImpl implements DeviceDataUploadPresenter {

  private CrpBaseActivity activity;
  private AchievementRecordDao achievementRecordDao;
  /**
   * Read once at construction, so a token changed later is not seen by this instance.
   */
  private String token;

  public DeviceDataUploadPresenterImpl(CrpBaseActivity activity) {
    this.activity = activity;

    token = AppPreferences.getToken();
    achievementRecordDao = new AchievementRecordDaoImpl();
  }

  @Override public void uploadSportData(SportRecord sportRecord) {
    if (!LocaleUtils.isSimplified()) {
      return;
    }

    // Step counts outside 0 to 99,999 are dropped without an upload, as is a null record.
    if (sportRecord != null
        && (sportRecord.getSteps() >= 0 && sportRecord.getSteps() < 100000)) {

      Long lastUploadStepTime = AppPreferences.getLastUploadStepTime();
      final long currentTimeMillis = System.currentTimeMillis();
      // Elapsed whole seconds: 299,999 ms gives 299 and is skipped, while 300,000 ms gives 300 and
      // uploads.
      long diff = (currentTimeMillis - lastUploadStepTime) / 1000;

      // upload at most once every five minutes
      if (diff - 300L >= 0) {
        // Every numeric field uses one decimal place, so 8,000 steps is sent as "8000.0". The
        // minute value is derived from the step count, not read from the record.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String minute = decimalFormat.format(
            HealthCalculator.getTimeOfStep(sportRecord.getSteps()));
        String sportDate = DateUtils2.date2String(sportRecord.getDate(), "yyyy-MM-dd");

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("data[type]", "1");
        params.put("data[date]", sportDate);
        params.put("data[step]", decimalFormat.format(sportRecord.getSteps()));
        params.put("data[metre]", decimalFormat.format(sportRecord.getDistance()));
        params.put("data[calorie]", decimalFormat.format(sportRecord.getCalory()));
        params.put("data[minute]", minute);

        RetrofitClient.getApiStores()
            .uploadUserHealthInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.<UploadResultInfo>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Subscriber<UploadResultInfo>() {
              @Override public void onCompleted() {
              }

              @Override public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
              }

              @Override public void onNext(UploadResultInfo uploadResultInfo) {
                handleUploadResult(uploadResultInfo);

                // Set only when a reply arrives, whatever its code. A network error leaves the old
                // time, so the next call may retry at once.
                AppPreferences.setLastUploadStepTime(currentTimeMillis);
              }
            });
      }
    }
  }

  @Override public void uploadSleepData(SleepRecord sleepRecord) {
    if (sleepRecord == null) {
      return;
    }

    if (!LocaleUtils.isSimplified()) {
      return;
    }

    if (DateUtils2.isSleepDataReset()) {
      return;
    }

    String sleepDate = DateUtils2.date2String(sleepRecord.getDate(), "yyyy-MM-dd");
    int deepSleep = sleepRecord.getDeep();
    int lightSleep = sleepRecord.getShallow();
    Map<String, String> params = new HashMap<>();
    params.put("token", token);
    params.put("data[type]", "2");
    params.put("data[date]", sleepDate);
    // The total is the sum of both phases, e.g. 120 deep and 240 shallow gives "360".
    params.put("data[total]", String.valueOf(deepSleep + lightSleep));
    params.put("data[deep]", String.valueOf(deepSleep));
    params.put("data[shallow]", String.valueOf(lightSleep));

    String sleepDetail = sleepRecord.getDetail();
    if (!TextUtils.isEmpty(sleepDetail)) {
      // The stored detail JSON is parsed and only its detail part is re-serialized and sent. A
      // null parse result or a null detail leaves the field out.
      SleepTimeDistributionInfo sleepInfo = JsonUtils
          .json2Bean(sleepDetail, SleepTimeDistributionInfo.class);
      if (sleepInfo != null && sleepInfo.getDetail() != null) {
        String detail = JsonUtils.bean2Json(sleepInfo.getDetail());
        LogUtils.d("----- " + detail);
        params.put("data[detail]", detail);
      }
    }

    RetrofitClient.getApiStores()
        .uploadUserHealthInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<UploadResultInfo>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<UploadResultInfo>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(UploadResultInfo uploadResultInfo) {
            // Sleep replies go straight to saveAchievements, so unlike step uploads, a rejected
            // token does not log out here.
            saveAchievements(uploadResultInfo);
          }
        });
  }

  /**
   * Code 0 saves achievements and the other handled code logs out; any other code is ignored.
   */
  private void handleUploadResult(UploadResultInfo uploadResultInfo) {
    int code = uploadResultInfo.getCode();
    if (code == 0) {
      saveAchievements(uploadResultInfo);
    } else if (100030 == code) {
      // token no longer valid
      AccountUtils.logout(activity, true);
    }
  }

  /**
   * Re-checks code 0 because the sleep path calls this directly. Achievements are processed only
   * when new_achievement is 1.
   */
  private void saveAchievements(UploadResultInfo uploadResultInfo) {
    if (uploadResultInfo.getCode() == 0) {
      if (uploadResultInfo.getNew_achievement() == 1) {
        List<UploadResultInfo.AchievementEntity> achievements = uploadResultInfo.getAchievement();
        for (UploadResultInfo.AchievementEntity achievement : achievements) {

          // The most recent stored record of the same type is overwritten in place, and a new row
          // is added only when that type has none. Repeated replies for a type therefore do not
          // grow the table.
          AchievementRecord achievementRecord = achievementRecordDao
              .getRecentAchievementRecordOfType(achievement.getType());

          int achivementType = achievement.getType();
          int achievementGrade = achievement.getValue();
          int present = achievement.getValue2();
          String achivementContent = achievement.getText();
          String achievementTarget = achievement.getText2();
          // The server time is in seconds. The 1000L factor converts it to milliseconds in long
          // arithmetic, e.g. 1,600,000,000 becomes 1,600,000,000,000.
          Date achievementTime = new Date(achievement.getUpdated_at() * 1000L);

          int achievementId = achievement.getId();

          if (achievementRecord == null) {
            achievementRecord = new AchievementRecord(null);
            achievementRecord.setType(achivementType);
            achievementRecord.setGrade(achievementGrade);
            achievementRecord.setAchievement(achivementContent);
            achievementRecord.setTarget(achievementTarget);
            achievementRecord.setDate(achievementTime);
            achievementRecord.setPresent(present);
            achievementRecord.setAchievementId(achievementId);
            achievementRecordDao.addAchievementRecord(achievementRecord);
          } else {
            achievementRecord.setAchievement(achivementContent);
            achievementRecord.setTarget(achievementTarget);
            achievementRecord.setGrade(achievementGrade);
            achievementRecord.setType(achivementType);
            achievementRecord.setDate(achievementTime);
            achievementRecord.setAchievementId(achievementId);
            achievementRecord.setPresent(present);
            achievementRecordDao.updateAchievementRecord(achievementRecord);
          }
        }
      }
    }
  }

}
