/*
 * Fetches the user's achievement list from the server, stores each achievement in the local
 * database and then asks the view to show the list. getUserAchievementInfo runs the request on an
 * IO thread, delivers results on the main thread and drops them once the activity is destroyed.
 * onNext writes the records through saveAchievements before onCompleted calls showAchievements, so
 * the view reads a database that is already updated. A failed request still shows the list, built
 * from whatever the database held before.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.db.dao.AchievementRecordDao;
import com.caltenex.band.my.db.dao.impl.AchievementRecordDaoImpl;
import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.model.bean.AchievementInfo;
import com.caltenex.band.my.presenter.ObtainAchievementPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.AccomplishmentView;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AchievementPresenterImpl implements ObtainAchievementPresenter {

    private CrpBaseActivity activity;
    private AccomplishmentView accomplishmentView;
    /**
     * Created in the constructor and owned by this presenter; only saveAchievements reads or
     * writes through it.
     */
    private AchievementRecordDao achievementRecordDao;

    public AchievementPresenterImpl(CrpBaseActivity activity, AccomplishmentView accomplishmentView) {
        this.activity = activity;
        this.accomplishmentView = accomplishmentView;
        achievementRecordDao = new AchievementRecordDaoImpl();
    }

    @Override
    public void getUserAchievementInfo(String sessionToken) {
        // With no token, or when LocaleUtils.isSimplified() is false, no request is made, so
        // neither callback runs and this call never tells the view to show achievements.
        if (TextUtils.isEmpty(sessionToken) || !LocaleUtils.isSimplified()) {
            return;
        }

        RetrofitClient.getApiStores().getUserAchievementInfo(sessionToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<AchievementInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AchievementInfo>() {
                    @Override
                    public void onCompleted() {
                        showAchievements();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure still refreshes the view, which then falls
                        // back to the achievements already stored locally.
                        showAchievements();
                    }

                    @Override
                    public void onNext(AchievementInfo achievementInfo) {
                        int code = achievementInfo.getCode();
                        // Code 0 stores the achievements and code 100030 logs the account out; any
                        // other code changes nothing, but onCompleted still shows the list.
                        if (0 == code) {
                            saveAchievements(achievementInfo);
                        } else if (100030 == code) {
                            AccountUtils.logout(activity, true);
                        }
                    }
                });
    }

    /**
     * 展示成就.
     */
    private void showAchievements() {
        // The view is taken as given in the constructor and may be null, in which case nothing is
        // shown.
        if (accomplishmentView != null) {
            accomplishmentView.showAchievementList();
        }
    }

    /**
     * 保存新的成就到数据库.
     */
    private void saveAchievements(AchievementInfo achievementInfo) {
        List<AchievementInfo.AchievementEntity> achievementEntities = achievementInfo.getAchievement();
        // Each entity looks up the most recent stored record of its type and overwrites it in
        // place, inserting a new record only when that type has none yet, so a type is updated
        // rather than collecting a new row on every fetch.
        for (AchievementInfo.AchievementEntity achievementEntity : achievementEntities) {
            int type = achievementEntity.getType();

            AchievementRecord achievementRecord =
                    achievementRecordDao.getRecentAchievementRecordOfType(type);

            int grade = achievementEntity.getValue();
            String content = achievementEntity.getText();
            String target = achievementEntity.getText2();
            int present = achievementEntity.getValue2();
            long achievementDateInSec = achievementEntity.getCreated_at();
            // created_at is in seconds and Date expects milliseconds: 1,500,000,000 s becomes
            // 1,500,000,000,000 ms. The product is computed in long because achievementDateInSec
            // is long, so it does not overflow int.
            Date achievementDate = new Date(achievementDateInSec * 1000);
            int id = achievementEntity.getId();
            if (achievementRecord == null) {
                AchievementRecord newAchievementRecord = new AchievementRecord(null);
                newAchievementRecord.setType(type);
                newAchievementRecord.setGrade(grade);
                newAchievementRecord.setAchievement(content);
                newAchievementRecord.setTarget(target);
                newAchievementRecord.setDate(achievementDate);
                newAchievementRecord.setPresent(present);
                newAchievementRecord.setAchievementId(id);
                achievementRecordDao.addAchievementRecord(newAchievementRecord);
            } else {
                achievementRecord.setAchievement(content);
                achievementRecord.setTarget(target);
                achievementRecord.setGrade(grade);
                achievementRecord.setType(type);
                achievementRecord.setDate(achievementDate);
                achievementRecord.setPresent(present);
                achievementRecord.setAchievementId(id);
                achievementRecordDao.updateAchievementRecord(achievementRecord);
            }
        }

    }

}
