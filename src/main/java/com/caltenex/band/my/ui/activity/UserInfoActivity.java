/*
 * Shows and edits the user's profile (nickname, gender, age, height, weight, avatar) read from
 * AppPreferences, and sends each changed field to the server. Most edits go out to other
 * activities by request code: SetOthersActivity handles gender and the numbers, and the gallery or
 * camera hands the avatar on to CropActivity. The results come back through onActivityResult,
 * which writes AppPreferences, refreshes the TextView and calls updateUserInfo. The nickname is
 * edited in place and committed when onLayoutChange sees the keyboard close. After a successful
 * update, updateUserInfoSuccess sends the profile to the band through pushUserInfo. Height and
 * weight are formatted by isImperialUnit, which is read in onCreate and refreshed when a result
 * arrives after the unit setting has changed.
 */
package com.caltenex.band.my.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.UserAvatarEvent;
import com.caltenex.band.my.event.NameEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.presenter.AvatarPresenter;
import com.caltenex.band.my.presenter.PushUserInfoPresenter;
import com.caltenex.band.my.presenter.UpdateUserInfoPresenter;
import com.caltenex.band.my.presenter.impl.AvatarPresenterImpl;
import com.caltenex.band.my.presenter.impl.PushUserInfoPresenterImpl;
import com.caltenex.band.my.presenter.impl.UpdateUserInfoPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.SetUserInfoView;
import com.caltenex.band.my.ui.widgets.CircleImageView;
import com.caltenex.band.my.ui.widgets.cropview.CropActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.AvatarUtils;
import com.caltenex.band.my.utils.BitmapUtils;
import com.caltenex.band.my.utils.Constants;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.utils.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements SetUserInfoView so the update presenter can report success or errors back here, and
 * OnLayoutChangeListener so the root view's resizing can be watched for the keyboard closing.
 */
public class UserInfoActivity extends CrpBaseActivity implements View.OnLayoutChangeListener,
        SetUserInfoView {

    @BindView(R.id.civ_user_info_avatar)
    CircleImageView civUserInfoAvatar;
    @BindView(R.id.tv_user_info_nickname)
    TextView tvUserInfoNickname;
    @BindView(R.id.tv_user_info_gender)
    TextView tvUserInfoGender;
    @BindView(R.id.tv_user_info_height)
    TextView tvUserInfoHeight;
    @BindView(R.id.tv_user_info_weight)
    TextView tvUserInfoWeight;
    @BindView(R.id.et_user_info_nickname)
    EditText etUserInfoNickname;
    @BindView(R.id.user_info_root)
    View userInfoRoot;
    @BindView(R.id.user_info_avatar)
    RelativeLayout userInfoAvatar;
    @BindView(R.id.user_info_nickname)
    RelativeLayout userInfoNickname;
    @BindView(R.id.tv_user_info_age)
    TextView tvUserInfoAge;
    @BindView(R.id.tv_user_info_title)
    TextView tvUserInfoTitle;

    private UpdateUserInfoPresenter mPresenter;
    private AvatarPresenter avatarPresenter;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct from each other.
     */
    private final int NICKNAME = 0;
    private final int GENDER = 1;
    private final int AGE = 2;
    private final int HEIGHT = 3;
    private final int WEIGHT = 4;
    private final int GALLERY = 5;
    private final int CAMERA = 6;
    private final int CROP = 7;

    /**
     * A quarter of the display height, set in onCreate; the root view must grow by more than this
     * between two layouts to count as the keyboard closing.
     */
    private int keyHeight = 0;
    private Context context;

    InputMethodManager inputMethodManager;
    /**
     * True from setNickname until a changed nickname is committed in onLayoutChange, so layout
     * changes that follow no nickname edit are ignored.
     */
    private boolean isShowSoft = false;
    /**
     * Unit system the on-screen height and weight were formatted with; onActivityResult compares
     * it with the stored preference to catch a switch made since.
     */
    private boolean isImperialUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        context = this;
        // Must be read before initView, because setUserHeight and setUserWeight format with it.
        isImperialUnit = AppPreferences.isSwitchImperialUnit();
        initView();
        mPresenter = new UpdateUserInfoPresenterImpl(this, this);
        avatarPresenter = new AvatarPresenterImpl();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Example: on a display 1920 pixels tall, keyHeight is 480.
        keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 4;
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfoRoot.addOnLayoutChangeListener(this);
    }

    /**
     * update user nickname when close the softkeyboard
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass cannot trigger this. With keyHeight
        // 480, a root bottom going from 1100 to 1800 grows by 700 and counts as the keyboard
        // closing, while opening the keyboard shrinks the view, gives a negative difference and is
        // ignored.
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (isShowSoft) {
                String nickname = etUserInfoNickname.getText().toString().trim();
                // An unchanged nickname leaves the EditText shown and isShowSoft true, so this
                // check runs again on the next qualifying layout change.
                if (!TextUtils.equals(nickname, AppPreferences.getUserNickname())) {
                    etUserInfoNickname.setVisibility(View.GONE);
                    tvUserInfoNickname.setVisibility(View.VISIBLE);
                    tvUserInfoNickname.setText(nickname);
                    AppPreferences.setUserNickname(nickname);

                    updateUserInfo("name", nickname);
                    isShowSoft = false;
                    EventPoster.postEvent(new NameEvent(nickname));
                }
            }
        }

    }

    /**
     * init user info
     */
    private void initView() {
        String englishTitleName = getString(R.string.user_info).toUpperCase();
        tvUserInfoTitle.setText(englishTitleName);

        String username = AppPreferences.getUserNickname();
        final int sex = AppPreferences.getUserSex();
        int age = AppPreferences.getUserBirthYear();
        int weight = AppPreferences.getUserWeight();
        int height = AppPreferences.getUserHeight();

        tvUserInfoNickname.setText(username);
        String genderStr = getString(R.string.male);
        // Sex 0 is female and any other value male, the same coding the GENDER result branch
        // writes.
        if (sex == 0) {
            genderStr = getString(R.string.female);
        }
        tvUserInfoGender.setText(genderStr);

        // A saved avatar file takes precedence; without one a default picture is chosen by sex.
        String avaterPath = AvatarUtils.getAvaterPath();
        if (!TextUtils.isEmpty(avaterPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(avaterPath);
            civUserInfoAvatar.setImageBitmap(bitmap);
        } else {
            if (sex == 0) {
                civUserInfoAvatar.setImageResource(R.drawable.photo_default_female);
            } else {
                civUserInfoAvatar.setImageResource(R.drawable.photo_default_male);
            }
        }

        setUserAge(age);
        setUserHeight(height);
        setUserWeight(weight);

        setViewOfLocaler();
    }

    /**
     * hide avatar and nickname settings unless the locale is simplified
     */
    private void setViewOfLocaler() {
        if (LocaleUtils.isSimplified()) {
            return;
        }
        userInfoAvatar.setVisibility(View.GONE);
        userInfoNickname.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_user_info_back)
    public void exit() {
        this.finish();
    }

    @OnClick(R.id.user_info_avatar)
    public void setAvatar() {
        chooseImageSource();
    }

    /**
     * choose image source
     */
    private void chooseImageSource() {
        // The option layout is inflated with choose_image_source as its root argument and used as
        // the dialog content; each option starts its picker and then dismisses the dialog.
        LinearLayout container =
                (LinearLayout) findViewById(R.id.choose_image_source);
        final View dialogView =
                getLayoutInflater().inflate(R.layout.activity_user_info_image_source, container);
        final Dialog dialog = new Dialog(this, R.style.theme_common_dialog);
        dialog.setContentView(dialogView);
        dialog.show();

        LinearLayout albumLayout = (LinearLayout) dialogView.findViewById
                (R.id.ll_choose_image_source_local_album);
        LinearLayout cameraLayout = (LinearLayout) dialogView.findViewById
                (R.id.ll_choose_image_source_camera);

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick over external images; the result carries a content Uri that
                // onActivityResult resolves to a file path for cropping.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, GALLERY);
                dialog.dismiss();
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output Uri is supplied, so the camera result may carry only a small bitmap in
                // the "data" extra; the CAMERA branch handles both a Uri and that bitmap.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.user_info_nickname)
    public void setNickname() {
        // Swaps the label for the EditText filled with the current name; the edit is only
        // committed later, in onLayoutChange.
        String nickname = tvUserInfoNickname.getText().toString();
        tvUserInfoNickname.setVisibility(View.GONE);
        etUserInfoNickname.setVisibility(View.VISIBLE);
        etUserInfoNickname.setText(nickname);
        etUserInfoNickname.requestFocus();
        // cursor at the end of the nickname, at most at position 10
        int nicknameLength = nickname.length();
        int selection = nicknameLength > 10 ? 10 : nicknameLength;
        etUserInfoNickname.setSelection(selection);
        //隐藏的软键盘切换为显示
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Arms onLayoutChange so the next keyboard close commits the edited name.
        isShowSoft = true;
    }

    @OnClick(R.id.user_info_gender)
    public void setGender() {
        // The second argument tells SetOthersActivity which field it is editing
        // (Constants.SET_USER_INFO_*). The request code picks the branch in onActivityResult.
        startSetOthersActivityForResult(tvUserInfoGender, Constants.SET_USER_INFO_GENDER, GENDER);
    }

    @OnClick(R.id.user_info_age)
    public void setAge() {
        startSetOthersActivityForResult(tvUserInfoAge, Constants.SET_USER_INFO_AGE, AGE);
    }

    @OnClick(R.id.user_info_height)
    public void setHeight() {
        startSetOthersActivityForResult(tvUserInfoHeight, Constants.SET_USER_INFO_HEIGHT, HEIGHT);
    }

    @OnClick(R.id.user_info_weight)
    public void setWeight() {
        startSetOthersActivityForResult(tvUserInfoWeight, Constants.SET_USER_INFO_WEIGHT, WEIGHT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without calling super.
        if (resultCode == RESULT_OK) {
            // Read fresh on each result so a unit switch made while away is noticed by comparing
            // it with isImperialUnit.
            boolean lastImperialUnit = AppPreferences.isSwitchImperialUnit();
            if (data != null) {
                switch (requestCode) {
                    case NICKNAME: {
                        String nickname = data.getStringExtra("nickname");
                        if (!TextUtils.equals(nickname, AppPreferences.getUserNickname())) {
                            tvUserInfoNickname.setText(nickname);
                            AppPreferences.setUserNickname(nickname);
                            updateUserInfo("name", nickname);
                        }
                    }
                    break;

                    case GENDER: {
                        String genderStr = data.getStringExtra("set_user_others_content");
                        if (!TextUtils.isEmpty(genderStr)) {
                            // Only text equal to the male string gives 1; any other non-empty text
                            // gives 0, female.
                            int gender = 0;
                            if (genderStr.equals(getString(R.string.male))) {
                                gender = 1;
                            }

                            if (gender != AppPreferences.getUserSex()) {
                                AppPreferences.setUserSex(gender);
                                tvUserInfoGender.setText(genderStr);
                                updateUserInfo("sex", String.valueOf(gender));
                                // UserAvatarEvent is posted because the default avatar picture
                                // depends on sex.
                                EventPoster.postEvent(new UserAvatarEvent());
                            }
                        }
                    }
                    break;

                    case AGE: {
                        String age = data.getStringExtra("set_user_others_content");
                        int userAge = Integer.valueOf(age);
                        // Non-positive values and values equal to the stored one cause no update
                        // or server call; the number is kept under the birth-year preference
                        // exactly as returned.
                        if (userAge > 0 && userAge != AppPreferences.getUserBirthYear()) {
                            setUserAge(userAge);
                            AppPreferences.setUserBirthYear(userAge);
                            updateUserInfo("birthyear", String.valueOf(userAge));
                        }
                    }
                    break;

                    case HEIGHT: {
                        String heightStr = data.getStringExtra("set_user_others_content");
                        int height = Integer.valueOf(heightStr);

                        if (height > 0) {
                            // If the unit system changed since the screen was drawn, the stored
                            // weight is still in the old unit. It is converted (kg2Lbs when
                            // imperial is now on, lb2Kgs otherwise), and both fields are re-sent
                            // even when the new height equals the stored one. Example: weight 70
                            // stored under metric with imperial now on becomes
                            // UnitConverter.kg2Lbs(70).
                            if (isImperialUnit != lastImperialUnit) {
                                isImperialUnit = lastImperialUnit;
                                int lastWeight = AppPreferences.getUserWeight();
                                int newWeight = isImperialUnit ?
                                        UnitConverter.kg2Lbs(lastWeight)
                                        : UnitConverter.lb2Kgs(lastWeight);
                                updateUserHeight(height);
                                updateUserWeight(newWeight);
                            } else {
                                if (AppPreferences.getUserHeight() != height) {
                                    updateUserHeight(height);
                                }
                            }
                        }
                    }
                    break;

                    case WEIGHT: {
                        String weightStr = data.getStringExtra("set_user_others_content");
                        int weight = Integer.valueOf(weightStr);
                        if (weight > 0) {
                            // Mirror of the HEIGHT branch: after a unit switch the stored height
                            // is converted with cm2Inches or inch2Cms and both values are re-sent.
                            if (isImperialUnit != lastImperialUnit) {
                                isImperialUnit = lastImperialUnit;
                                final int lastHeight = AppPreferences.getUserHeight();
                                int newHeight = isImperialUnit ?
                                        UnitConverter.cm2Inches(lastHeight)
                                        : UnitConverter.inch2Cms(lastHeight);
                                updateUserHeight(newHeight);
                                updateUserWeight(weight);
                            } else {
                                if (AppPreferences.getUserWeight() != weight) {
                                    updateUserWeight(weight);
                                }
                            }
                        }
                    }
                    break;

                    case GALLERY:
                    case CAMERA: {
                        // A Uri result is resolved to a file path and sent to CropActivity; the
                        // break leaves the switch so the bitmap fallback below is skipped.
                        Uri uri = data.getData();
                        if (uri != null) {
                            String filePath = BitmapUtils.getImageAbsolutePath(this, uri);
                            startCropActivity(filePath);
                            break;
                        }
                        // Fallback for a result without a Uri: the bitmap in the "data" extra is
                        // used as is, without cropping, saved through AvatarUtils and uploaded.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            civUserInfoAvatar.setImageBitmap(bitmap);
                            AvatarUtils.saveAvatar(bitmap);
                            EventPoster.postEvent(new UserAvatarEvent());
                            avatarPresenter.uploadAvater();
                        }
                    }
                    break;

                    case CROP: {
                        // CropActivity returns the cropped image's file path; the avatar is
                        // decoded from it, shown and uploaded.
                        String uriPath = data.getStringExtra("crop_avatar_save_path");
                        if (uriPath != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
                            civUserInfoAvatar.setImageBitmap(bitmap);
                            EventPoster.postEvent(new UserAvatarEvent());
                            avatarPresenter.uploadAvater();
                        }
                    }
                    break;
                    default:
                        // ignore
                        break;
                }
            }
            // super only receives OK results, after the switch has handled them.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows, stores and sends one weight value, in that order; the value is in whichever unit
     * isImperialUnit currently names.
     */
    private void updateUserWeight(int weight) {
        setUserWeight(weight);
        AppPreferences.setUserWeight(weight);
        updateUserInfo("weight", String.valueOf(weight));
    }

    /**
     * Non-positive heights are dropped, leaving the screen, preferences and server unchanged.
     */
    private void updateUserHeight(int height) {
        if (height > 0) {
            setUserHeight(height);
            AppPreferences.setUserHeight(height);
            updateUserInfo("height", String.valueOf(height));
        }
    }

    /**
     * 更新用户信息至服务器
     */
    private void updateUserInfo(String key, String value) {
        // Each request carries only the one changed field plus the login token from
        // AppPreferences.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("token", AppPreferences.getToken());
        mPresenter.updateUserInfo(params);
    }

    /**
     * type tells SetOthersActivity which field it edits, and resultCode is used as the request
     * code. Numeric fields go through getNumbers: a height shown as 5'7" is passed as "67", and
     * "170" followed by the height unit as "170" as long as the unit text holds no digits.
     * Nickname and gender text pass unchanged.
     */
    private void startSetOthersActivityForResult(TextView tv, int type, int resultCode) {
        String content = tv.getText().toString();
        if (tv != tvUserInfoNickname && tv != tvUserInfoGender) {
            content = getNumbers(content);
        }
        Intent intent = new Intent(this, SetOthersActivity.class);
        intent.putExtra("set_user_others_content", content);
        intent.putExtra("set_user_others_type", type);
        startActivityForResult(intent, resultCode);
    }

    /**
     * 返回字符串中的数字 整数类型的
     * (two numbers, as in feet and inches, are combined as first * 12 + second)
     */
    public String getNumbers(String content) {
        // Collects every run of digits in order. None gives "" and one gives that number. Two or
        // more combine only the first two: "5'7\"" gives 5 * 12 + 7 = 67, the reverse of
        // setUserHeight's imperial form.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        List<Integer> integerList = new ArrayList<>();
        while (matcher.find()) {
            String group = matcher.group(0);
            integerList.add(Integer.valueOf(group));
        }
        if (integerList.size() <= 0) {
            return "";
        } else if (integerList.size() == 1) {
            return String.valueOf(integerList.get(0));
        }
        int result = integerList.get(0) * 12 + integerList.get(1);
        return String.valueOf(result);
    }

    /**
     * The chosen image's path goes to CropActivity, whose result comes back under CROP.
     */
    private void startCropActivity(String filePath) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("crop_avatar_path", filePath);
        startActivityForResult(intent, CROP);
    }

    @Override
    public void switchFragmentPosition(int position) {
        //ignore
    }

    /**
     * 更新用户信息成功
     */
    @Override
    public void updateUserInfoSuccess() {
        // push user info
        pushUserInfo();
    }

    /**
     * For bands other than YcXy, the push-user-info preference is set to true first, and then the
     * presenter sends the user info followed by the unit system.
     */
    private void pushUserInfo() {
        // The YcXy band gets a queued CMD_USER_INFO packet. Every other band gets the user info and
        // the unit system sent through the presenter.
        if (BandTypeUtils.isYcXyBand()) {
            YcCommandManager.getInstance().insertCmdQueue(new CommandPacket(YcCommandManager.CMD_USER_INFO));
        } else {
            AppPreferences.setPushUserInfo(true);
            PushUserInfoPresenter presenter = new PushUserInfoPresenterImpl();
            presenter.sendUserInfo();
            presenter.sendMetricSystem();
        }
    }

    @Override
    public void showErrorDiglog(String errorMessage) {
        // Errors reported while the activity is finishing are dropped instead of shown as a toast.
        if (!isFinishing()) {
            ToastUtils.showShort(context, errorMessage);
        }
    }

    private void setUserAge(int userAge) {
        // The number is shown exactly as stored, with no unit.
        tvUserInfoAge.setText(String.valueOf(userAge));
    }

    private void setUserHeight(int userHeight) {
        String heightUnit;
        // Imperial heights are total inches split into feet and inches, so 67 gives 5'7"; metric
        // heights are the number followed by the height_unit string.
        if (isImperialUnit) {
            int foot = userHeight / 12;
            int inch = userHeight % 12;
            heightUnit = foot + "'" + inch + "\"";
        } else {
            heightUnit = userHeight + getString(R.string.height_unit);
        }
        tvUserInfoHeight.setText(heightUnit);
    }

    private void setUserWeight(int userWeight) {
        String weightUnit;
        // The number is shown as stored and only the unit suffix follows isImperialUnit, so the
        // stored value must already be in that unit.
        if (isImperialUnit) {
            weightUnit = getString(R.string.weight_unit_lb);
        } else {
            weightUnit = getString(R.string.weight_unit);
        }
        tvUserInfoWeight.setText(userWeight + weightUnit);
    }
}
