/*
 * Downloads the user's recent sport and sleep data from the server and inserts one local record
 * per returned entry. getDeviceLastMonthData starts the two requests independently, so their
 * results may arrive in either order. Each request runs on an IO thread, is observed on the main
 * thread and is dropped after the activity is destroyed. When a request finishes it posts a
 * DataObtainedEvent on EventBus, on error as well as on completion, so a listener that counts
 * these events still advances when a download fails. Sport posts a count of 1 and sleep a count of
 * 2.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.event.DataObtainedEvent;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;
import com.caltenex.band.my.presenter.ObtainDeviceDataPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DeviceDataPresenterImpl implements ObtainDeviceDataPresenter {

    /**
     * A date string from the server is parsed after joining its date field, a space and
     * updated_at, so updated_at must be in HH:mm form for string2Date to match.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";
    private CrpBaseActivity activity;
    private SportRecordDao sportRecordDao;
    private SleepRecordDao sleepRecordDao;

    public DeviceDataPresenterImpl(CrpBaseActivity activity) {
        this.activity = activity;
        sportRecordDao = new SportRecordDaoImpl();
        sleepRecordDao = new SleepRecordDaoImpl();
    }

    @Override
    public void getDeviceLastMonthData(String userToken) {
        // With no token, or when the locale is not simplified, this returns without posting any
        // DataObtainedEvent, so a listener waiting for these counts receives nothing from this
        // call.
        if (TextUtils.isEmpty(userToken) || !LocaleUtils.isSimplified()) {
            return;
        }

        // The two requests share no state, and neither waits for the other.
        fetchSportData(userToken);
        fetchSleepData(userToken);
    }

    private void fetchSleepData(String userToken) {
        RetrofitClient.getApiStores().getUserSleepInfo(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<DeviceSleepDataInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<DeviceSleepDataInfo>() {
                    @Override
                    public void onCompleted() {
                        // Sleep counts 2 toward the login total, on completion or on error.
                        EventBus.getDefault().post(new DataObtainedEvent(2));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same count as on completion keeps a waiting counter moving even when
                        // the sleep download fails.
                        EventBus.getDefault().post(new DataObtainedEvent(2));
                    }

                    @Override
                    public void onNext(DeviceSleepDataInfo deviceSleepDataInfo) {
                        // A non-zero code or a null data list stores nothing, but onCompleted
                        // still posts the event.
                        if (0 == deviceSleepDataInfo.getCode()) {
                            List<DeviceSleepDataInfo.DataBean> data = deviceSleepDataInfo.getData();
                            if (data != null) {
                                for (DeviceSleepDataInfo.DataBean dataBean : data) {
                                    double shallow = dataBean.getShallow();
                                    double deep = dataBean.getDeep();

                                    String date = dataBean.getDate();
                                    String hourAndMinute = dataBean.getUpdated_at();
                                    // Builds "date HH:mm" to match DATE_PATTERN; TextUtils.concat
                                    // returns a CharSequence, hence the toString.
                                    String dateAndTime = TextUtils.concat(date, " ", hourAndMinute).toString();
                                    Date sleepDate = DateUtils2.string2Date(dateAndTime, DATE_PATTERN);

                                    List<DeviceSleepDataInfo.DataBean.DetailBean> detail = dataBean.getDetail();

                                    SleepRecord sleepRecord = new SleepRecord();
                                    sleepRecord.setDate(sleepDate);
                                    // The casts truncate fractional values, so a deep value of
                                    // 90.7 is stored as 90.
                                    sleepRecord.setDeep((int) deep);
                                    sleepRecord.setShallow((int) shallow);
                                    // The detail list is wrapped in SleepTimeDistributionInfo and
                                    // stored as a JSON string. When detail is null the record is
                                    // saved without a detail value.
                                    if (detail != null) {
                                        SleepTimeDistributionInfo distributionInfo = new SleepTimeDistributionInfo();
                                        distributionInfo.setDetail(detail);
                                        String distribution = JsonUtils.bean2Json(distributionInfo);
                                        LogUtils.d("detail: " + distribution);
                                        sleepRecord.setDetail(distribution);
                                    }

                                    // Each entry is added as a new record. This method does not
                                    // look for an existing record with the same date.
                                    sleepRecordDao.addSleepRecord(sleepRecord);
                                }
                            }
                        }
                    }
                });
    }

    private void fetchSportData(String userToken) {
        RetrofitClient.getApiStores().getUserSportInfo(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<DeviceSportDataInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<DeviceSportDataInfo>() {
                    @Override
                    public void onCompleted() {

                        // Sport counts 1 toward the login total, on completion or on error.
                        EventBus.getDefault().post(new DataObtainedEvent(1));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posting the sport count on error as well keeps the total consistent with
                        // the sleep request's behaviour.
                        EventBus.getDefault().post(new DataObtainedEvent(1));
                    }

                    @Override
                    public void onNext(DeviceSportDataInfo deviceSportDataInfo) {

                        // Only code 0 with a non-null list produces records; otherwise the
                        // callback only leads to the completion event.
                        if (0 == deviceSportDataInfo.getCode()) {
                            List<DeviceSportDataInfo.DataEntity> data = deviceSportDataInfo.getData();
                            if (data != null) {
                                for (DeviceSportDataInfo.DataEntity dataEntity : data) {
                                    int calorie = dataEntity.getCalorie();
                                    // The distance in metres is truncated to an int, so 1234.9
                                    // becomes 1234.
                                    int distance = (int) dataEntity.getMetre();
                                    int steps = dataEntity.getStep();

                                    String date = dataEntity.getDate();
                                    String hourAndMinute = dataEntity.getUpdated_at();
                                    String dateAndTime = TextUtils.concat(date, " ", hourAndMinute).toString();
                                    Date sportDate = DateUtils2.string2Date(dateAndTime, DATE_PATTERN);

                                    SportRecord sportRecord = new SportRecord();
                                    sportRecord.setCalory(calorie);
                                    sportRecord.setDistance(distance);
                                    sportRecord.setSteps(steps);
                                    sportRecord.setDate(sportDate);
                                    sportRecordDao.addSportRecord(sportRecord);
                                }
                            }
                        }
                    }
                });
    }


}
