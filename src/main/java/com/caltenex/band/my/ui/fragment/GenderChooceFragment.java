/*
 * Lets the user pick a gender during the setup flow hosted by SetUserInfoActivity. Each tap on a
 * gender row writes a sex code into the activity's shared SetUserInfo object and then asks the
 * activity to switch to position 12. The fragment must be attached to a SetUserInfoActivity,
 * because onClick casts getActivity() to that type.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SetUserInfo;
import com.caltenex.band.my.ui.activity.SetUserInfoActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.LocaleUtils;

public class GenderChooceFragment extends CrpBaseFragment {

    @BindView(R.id.sex_male)
    LinearLayout sexMale;
    @BindView(R.id.sex_female)
    LinearLayout sexFemale;
    @BindView(R.id.tv_male_en)
    TextView tvMaleEn;
    @BindView(R.id.tv_female_en)
    TextView tvFemaleEn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sex_chooce, container, false);
        ButterKnife.bind(this, view);
        // initView runs after binding, since it changes the visibility of the bound text views.
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        // When LocaleUtils.isZH() is false both secondary labels are hidden. Otherwise they keep
        // the visibility set in the layout.
        if (!LocaleUtils.isZH()) {
            tvFemaleEn.setVisibility(View.GONE);
            tvMaleEn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.sex_male, R.id.sex_female})
    public void onClick(View view) {
        SetUserInfoActivity setUserInfoActivity = (SetUserInfoActivity) getActivity();
        SetUserInfo userInfo = setUserInfoActivity.getUserInfo();

        // Male stores 1 and female stores 0. Any other id leaves the sex unchanged, but the flow
        // still advances, because skipSetUserInfo runs after the switch whichever branch was
        // taken.
        switch (view.getId()) {
            case R.id.sex_male:
                userInfo.setSex(1);
                break;
            case R.id.sex_female:
                userInfo.setSex(0);
                break;
            default:
                break;
        }
        skipSetUserInfo(setUserInfoActivity);
    }

    private void skipSetUserInfo(SetUserInfoActivity setUserInfoActivity) {
        // The position value 12 is passed unchanged to the activity, which decides which fragment
        // it means.
        setUserInfoActivity.switchFragmentPosition(12);
    }

}
