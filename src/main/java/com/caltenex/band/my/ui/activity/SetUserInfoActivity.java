/*
 * Runs a two-page setup flow in one container: a gender-choice fragment (position 11) and a
 * user-info fragment (position 12), swapped by switchFragmentPosition. It holds one SetUserInfo
 * object that it exposes through getUserInfo. setUserInfoFinish is the last step: under a
 * simplified-Chinese locale it sends the values to the presenter, whose success callback stores
 * them in AppPreferences and opens BindBandActivity; other locales go straight to that success
 * path. Back is handled only on the gender page.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SetUserInfo;
import com.caltenex.band.my.presenter.UpdateUserInfoPresenter;
import com.caltenex.band.my.presenter.impl.UpdateUserInfoPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.GenderChooceFragment;
import com.caltenex.band.my.ui.fragment.SetUserInfoFragment;
import com.caltenex.band.my.ui.view.SetUserInfoView;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SetUserInfoActivity extends CrpBaseActivity implements SetUserInfoView {

    /**
     * Each tag serves both as the fragment-manager tag and as the bundle key under which that
     * fragment's reference is saved.
     */
    private static final String USER_TAG = "user_tag";
    private static final String GENDER_TAG = "gender_tag";
    @BindView(R.id.tb_setuserinfo_title)
    TitleBar tbSetuserinfoTitle;

    private GenderChooceFragment genderChooceFragment;
    private SetUserInfoFragment setUserInfoFragment;
    private int currentFragmentPosition;
    private UpdateUserInfoPresenter mUpdateUserInfoPresenter;
    /**
     * A new empty object is made on every onCreate, and onSaveInstanceState does not store it, so
     * values entered before a recreation are not kept.
     */
    private SetUserInfo userInfo;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
        context = this;

        userInfo = new SetUserInfo();
        if (savedInstanceState != null) {
            // Recovers references to fragments the system re-added after recreation, so the switch
            // below can find and remove them.
            genderChooceFragment = (GenderChooceFragment) getSupportFragmentManager().getFragment(savedInstanceState, GENDER_TAG);
            setUserInfoFragment = (SetUserInfoFragment) getSupportFragmentManager().getFragment(savedInstanceState, USER_TAG);
        }
        initTitle();
        // The flow always starts on the gender page, even after recreation: hideFragments removes
        // any restored fragments and a new gender page is added.
        switchFragmentPosition(11);
        mUpdateUserInfoPresenter = new UpdateUserInfoPresenterImpl(this, this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After a switch to 11 or 12, only that page's field is non-null, so at most one fragment
        // reference is saved.
        if (genderChooceFragment != null) {
            getSupportFragmentManager().putFragment(outState, GENDER_TAG, genderChooceFragment);
        }
        if (setUserInfoFragment != null) {
            getSupportFragmentManager().putFragment(outState, USER_TAG, setUserInfoFragment);
        }
        super.onSaveInstanceState(outState);
    }

    private void initTitle() {
        tbSetuserinfoTitle.setTitleContent(getString(R.string.user_info));
    }


    // 11: gender choice page, 12: user info page
    @Override
    public void switchFragmentPosition(int fragmentPosition) {
        // onKeyDown reads this position to decide whether Back may leave the activity.
        currentFragmentPosition = fragmentPosition;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // hideFragments removes both pages and sets both fields to null, so each case below creates
        // and adds a new fragment, and the info page reads the chosen sex when it resumes.
        hideFragments(transaction);
        // Any value other than 11 or 12 only removes, which leaves the container empty.
        switch (fragmentPosition) {
            case 11:
                if (genderChooceFragment == null) {
                    genderChooceFragment = new GenderChooceFragment();
                    transaction.add(R.id.fl_setuserinfo_content, genderChooceFragment, GENDER_TAG);
                } else {
                    transaction.show(genderChooceFragment);
                }
                break;
            case 12:
                if (setUserInfoFragment == null) {
                    setUserInfoFragment = new SetUserInfoFragment();
                    transaction.add(R.id.fl_setuserinfo_content, setUserInfoFragment, USER_TAG);
                } else {
                    transaction.show(setUserInfoFragment);
                }
                break;
        }
        transaction.commit();
    }
    private void hideFragments(FragmentTransaction transaction) {
        if (genderChooceFragment != null) {
            transaction.remove(genderChooceFragment);
            genderChooceFragment = null;
        }
        if (setUserInfoFragment != null) {
            transaction.remove(setUserInfoFragment);
            setUserInfoFragment =null;
        }
    }
    @Override
    public void updateUserInfoSuccess() {
        // The stored values come from the shared userInfo, so whatever the pages wrote into it is
        // what reaches AppPreferences.
        saveUserInfo(userInfo);
        LogUtils.logError(userInfo.getBirthday() + "--" + userInfo.getHeight() + "--" + userInfo.getWeight() + "--" + userInfo.getSex());
        Intent intent = new Intent(this,BindBandActivity.class);
        intent.putExtra("finish_type",1);
        startActivity(intent);
        // finish removes this activity, so Back from BindBandActivity does not return to setup.
        finish();
    }

    @Override
    public void showErrorDiglog(String msg) {
        ToastUtils.showShort(context, msg);
    }

    public void setUserInfoFinish() {
        // Only this locale uploads to the server. The else branch saves locally and clears the
        // first-open flag itself.
        if (LocaleUtils.isSimplified()) {
            int birthday = userInfo.getBirthday();
            int height = userInfo.getHeight();
            int weight = userInfo.getWeight();
            int sex = userInfo.getSex();
            String token = AppPreferences.getToken();
            Map<String, String> map = new HashMap<>();
            map.put("sex", String.valueOf(sex));
            map.put("weight", String.valueOf(weight));
            map.put("height", String.valueOf(height));
            // The int from getBirthday is sent under the key birthyear. For example, 1990 becomes
            // the string "1990".
            map.put("birthyear", String.valueOf(birthday));
            map.put("token", token);
            mUpdateUserInfoPresenter.updateUserInfo(map);
        }else{
            // finish inside updateUserInfoSuccess does not stop this method, so the first-open
            // flag is still written after the new activity is started.
            updateUserInfoSuccess();
            AppPreferences.setFirstOpenApp(false);
        }
    }

    private void saveUserInfo(SetUserInfo userInfo) {
        int birthday = userInfo.getBirthday();
        int height = userInfo.getHeight();
        int weight = userInfo.getWeight();
        int sex = userInfo.getSex();
        AppPreferences.setUserBirthYear(birthday);
        AppPreferences.setUserHeight(height);
        AppPreferences.setUserWeight(weight);
        AppPreferences.setUserSex(sex);
    }
    public SetUserInfo getUserInfo() {
        return userInfo;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 12, Back is consumed by returning true, so the user cannot leave mid-flow. On
        // page 11, default handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentFragmentPosition == 11) {
                return super.onKeyDown(keyCode, event);
            }else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
