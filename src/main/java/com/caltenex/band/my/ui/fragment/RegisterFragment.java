/*
 * Drives a sign-up screen: it collects a nickname, an 11-character phone number, an SMS code and a
 * password, and lets the user set an avatar from the camera or the gallery. Tapping the code
 * button sends a request through RetrofitClient off the main thread. On success it starts a
 * 60-second countdown, kept in mTimer, which timeRunnable and handler update once per second on
 * the code button. Picking a photo leads to CropActivity, and the cropped file's path comes back
 * through onActivityResult to fill the round head view. getAccountInfo checks the inputs, showing
 * an error through the host activity, and returns a parameter map or null.
 */
package com.caltenex.band.my.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SmsCodeInfo;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.AccountActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.CircleImageView;
import com.caltenex.band.my.ui.widgets.cropview.CropActivity;
import com.caltenex.band.my.utils.BitmapUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ValidationUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterFragment extends CrpBaseFragment {
    /**
     * Both the camera and the gallery results are passed to CropActivity under PHOTO_REQUEST_CUT,
     * and only that result changes the avatar.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    @BindView(R.id.civ_create_head)
    CircleImageView civCreateHead;
    @BindView(R.id.et_create_nickname)
    EditText etCreateNickname;
    @BindView(R.id.et_create_number)
    EditText etCreateNumber;
    @BindView(R.id.et_create_authcode)
    EditText etCreateAuthcode;
    @BindView(R.id.tv_create_get_authcode)
    TextView tvCreateGetAuthcode;
    @BindView(R.id.et_create_password)
    EditText etCreatePassword;
    @BindView(R.id.tv_create_show_password)
    TextView tvCreateShowPassword;

    private AccountActivity context;
    /**
     * Set just before the camera is launched and read back when the camera result arrives, because
     * the capture intent writes to this file instead of returning the image.
     */
    private File tempFile;

    /**
     * True while the password is masked; setPasswordTransformation flips it after each tap.
     */
    private boolean isHidden = true;
    /**
     * Seconds left on the SMS-code countdown; it starts at 60 and handler's message 0 sets it back
     * to 60.
     */
    private int mTimer = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AccountActivity; the cast throws ClassCastException otherwise, and
        // later error dialogs and the register button rely on it.
        context = (AccountActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending countdown tick so timeRunnable no longer writes to the code button
        // once the views are gone.
        handler.removeCallbacks(timeRunnable);
    }


    @OnClick({R.id.civ_create_head, R.id.tv_create_get_authcode, R.id.tv_create_show_password, R.id.btn_register_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_create_head://头像选择
                showHeadChooceDialog();
                break;
            case R.id.tv_create_get_authcode:
                //获取验证码
                tvCreateGetAuthcode.setClickable(false);
                getPhoneAuthcode(etCreateNumber.getText().toString().trim());
                break;
            case R.id.tv_create_show_password:
                //点击切换密码的显示方式
                setPasswordTransformation();
                break;
            case R.id.btn_register_commit:
                //完成注册
                context.accountCompleteOperation();
                break;

        }

    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 需要发送的手机号
     */
    private void getPhoneAuthcode(String phoneNumber) {
        // Only the length is checked here, so "1380013800" (10 characters) is refused locally and
        // never reaches the server; the full format check is in verifyNumber at submit time.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(context, getString(R.string.phone_number_warn), Toast.LENGTH_LONG).show();
            tvCreateGetAuthcode.setClickable(true);
        } else {
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the subscriber below can touch views directly.
            RetrofitClient.getApiStores().getRegisterSmsCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Subscriber<SmsCodeInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A network or parse failure restores the button's label and
                            // clickability so the user can retry.
                            tvCreateGetAuthcode.setText(getString(R.string.obtain_auth_code));
                            tvCreateGetAuthcode.setClickable(true);
                            handler.removeMessages(0);
                        }

                        @Override
                        public void onNext(SmsCodeInfo smsCodeInfo) {
                            // A code of 0 counts as sent. The first tick comes one second later,
                            // and the button stays unclickable until the countdown finishes. Any
                            // other code shows the server's message, and a null body re-enables
                            // the button without a message.
                            if (smsCodeInfo != null && smsCodeInfo.getCode() == 0) {
                                handler.postDelayed(timeRunnable, 1000L);
                            } else {
                                if (smsCodeInfo != null) {
                                    Toast.makeText(context, smsCodeInfo.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                tvCreateGetAuthcode.setClickable(true);
                            }

                        }
                    });
        }

    }

    /**
     * 切换文本的显示方式
     */
    private void setPasswordTransformation() {
        if (isHidden) {
            etCreatePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvCreateShowPassword.setText(getString(R.string.hide_password));
        } else {
            etCreatePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tvCreateShowPassword.setText(getString(R.string.display_password));
        }
        // The flag is flipped only after the new mode is applied, so it always matches what the
        // field shows.
        isHidden = !isHidden;
        etCreatePassword.postInvalidate();
        // Places the caret at the end of the text after the display mode changes.
        CharSequence charSequence = etCreatePassword.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }

    /**
     * 选择头像
     */
    private void showHeadChooceDialog() {
        // Builds a new dialog on each avatar tap. Each option dismisses it before starting its
        // activity, so both results come back to this fragment under their own request codes.
        View view = context.getLayoutInflater().inflate(R.layout.dialog_photo,
                (ViewGroup) context.findViewById(R.id.dialog_photo));
        final Dialog dialog = new Dialog(context, R.style.theme_common_dialog);
        dialog.setContentView(view);
        dialog.show();
        LinearLayout llLocalAlbum = (LinearLayout) view.findViewById(R.id.ll_choose_iamge_source_local_album);
        LinearLayout llCamera = (LinearLayout) view.findViewById(R.id.dialog_photo_llayout_camera);

        llLocalAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // ACTION_PICK over the external images collection; the chosen item returns as a
                // Uri in the result intent.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // A new timestamped file in the root of external storage; its file Uri is passed
                // as EXTRA_OUTPUT so the camera saves the full image there.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        getPhotoFileName());
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAMERA);
            }
        });

    }

    private String getPhotoFileName() {
        // The quoted 'IMG' is a literal prefix, followed by the date and the time to the second,
        // then ".png".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped entirely, and super.onActivityResult is reached
        // only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    // The file is checked to exist because a camera app may report success without
                    // writing to EXTRA_OUTPUT.
                    if (tempFile != null && tempFile.exists()) {
                        startCropActivity(tempFile.getPath());
                        LogUtils.e("当选择从拍照获取图片时" + tempFile.getPath());
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Uri uri = data.getData();
                        LogUtils.e("onActivityResult uri " + uri);
                        if (uri != null) {
                            if (uri.toString().startsWith("file")) {
                                String path = uri.getPath();
                                LogUtils.e("onActivityResult path " + path);
                                startCropActivity(path);
                            } else {
                                Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        String path = cursor.getString(column_index);
                                        LogUtils.e("onActivityResult path " + path);
                                        startCropActivity(path);
                                    }
                                    // Closed whether or not a row was found.
                                    cursor.close();
                                }
                            }
                        }
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    if (data != null) {
                        // The crop screen reports the saved file's path as an extra rather than as
                        // image data.
                        setPicToView(data);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private String mAvatarSavePath;

    private void setPicToView(Intent picdata) {
        // The path is kept in a field after the avatar is shown.
        mAvatarSavePath = picdata.getStringExtra("crop_avatar_save_path");
        Bitmap bm = BitmapFactory.decodeFile(mAvatarSavePath);
        // A corner value of 30 is passed to BitmapUtils so the decoded image is drawn with rounded
        // corners in the head view.
        civCreateHead.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(bm, 30));
    }

    /**
     * 开始图像裁剪界面
     *
     * @param path 需要裁剪的图片路径
     */
    private void startCropActivity(String path) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("crop_avatar_path", path);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 获取用户输入的注册的信息
     *
     * @return 注册的信息
     */
    public Map<String, String> getAccountInfo() {
        // Returns null when any check fails, and shows one error dialog, for the first failure
        // only.
        Map<String, String> params = new HashMap<>();
        String nickname = etCreateNickname.getText().toString().trim();
        String number = etCreateNumber.getText().toString().trim();
        String auth_code = etCreateAuthcode.getText().toString().trim();
        String password = etCreatePassword.getText().toString().trim();
        // The checks short-circuit in this order: nickname, phone, password and code must be
        // non-empty, then the phone and the password formats are checked. For example, an empty
        // nickname together with a bad phone number reports only the nickname.
        if (inputIsNull(nickname, getString(R.string.nickname_hint))
                || inputIsNull(number, getString(R.string.phone_number_null))
                || inputIsNull(password, getString(R.string.pasword_null))
                || inputIsNull(auth_code, getString(R.string.auth_code_null))
                || !verifyNumber(number)
                || !verifyPassword(password)) {
            return null;
        }
        // The server-side keys are name, mobile, smscode and password; the avatar path is not
        // included.
        params.put("name", nickname);
        params.put("mobile", number);
        params.put("smscode", auth_code);
        params.put("password", password);

        return params;
    }

    /**
     * The format rule lives in ValidationUtils; on failure this shows the password_warn dialog
     * through the host activity.
     */
    private boolean verifyPassword(String password) {
        if (!ValidationUtils.verifyPassword(password)) {
            context.showErrorDialog(getString(R.string.password_warn));
            return false;
        } else {
            return true;
        }
    }

    private boolean verifyNumber(String number) {
        if (!ValidationUtils.verifyPhoneNumber(number)) {
            context.showErrorDialog(getString(R.string.phone_number_warn));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断输入内容是否为空
     *
     * @param input          带判断的文本
     * @param errorTextResId 如果是空的，提示错误的内容
     * @return 是否为空
     */
    private boolean inputIsNull(String input, String errorTextResId) {
        // The message argument is already resolved text, not a resource id, and it is shown
        // through the host activity's error dialog.
        if (ValidationUtils.inputIsNull(input)) {
            context.showErrorDialog(errorTextResId);
            return true;
        }
        return false;
    }

    /**
     * A no-argument Handler runs on the Looper of the thread that creates the fragment. Message 0
     * ends the countdown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Resets the timer here so the next successful request counts down from 60
                    // again.
                    mTimer = 60;
                    tvCreateGetAuthcode.setClickable(true);
                    tvCreateGetAuthcode.setText(getString(R.string.obtain_auth_code));
                    break;
            }

        }
    };
    /**
     * Each run takes one second off and shows the sent text with the seconds left. Starting at 60,
     * the first run shows "(59s)", and the 60th, about a minute after the request, shows "(0s)"
     * and sends message 0 instead of posting again.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            mTimer--;
            tvCreateGetAuthcode.setText(getString(R.string.sent) + "(" + mTimer + "s)");
            if (mTimer == 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };


}
