/*
 * Declares the server calls as a Retrofit interface, each method returning an RxJava Observable of
 * the bean that the response body is parsed into. RetrofitClient builds the single implementation
 * against CRP_BASE_URL. Relative paths resolve below that base, while annotations that hold a full
 * URL go straight to that URL. The page-address constants are plain strings that Retrofit never
 * uses. A request is only sent once the returned Observable is subscribed.
 */
package com.caltenex.band.my.retrofit;

import com.caltenex.band.my.model.bean.AchievementInfo;
import com.caltenex.band.my.model.bean.AppInfo;
import com.caltenex.band.my.model.bean.AqiInfo;
import com.caltenex.band.my.model.bean.AuthLoginInfo;
import com.caltenex.band.my.model.bean.BandAccountListInfo;
import com.caltenex.band.my.model.bean.BindAuthAccountInfo;
import com.caltenex.band.my.model.bean.BleConnectLogInfo;
import com.caltenex.band.my.model.bean.ConnectWechatSportInfo;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;
import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.model.bean.GoalStepInfo;
import com.caltenex.band.my.model.bean.LoginInfo;
import com.caltenex.band.my.model.bean.OpenImInfo;
import com.caltenex.band.my.model.bean.RegisterInfo;
import com.caltenex.band.my.model.bean.ResetPassWordInfo;
import com.caltenex.band.my.model.bean.SmsCodeInfo;
import com.caltenex.band.my.model.bean.UpdatePasswordInfo;
import com.caltenex.band.my.model.bean.UpdateUserInfo;
import com.caltenex.band.my.model.bean.UploadAvatarInfo;
import com.caltenex.band.my.model.bean.UploadResultInfo;
import com.caltenex.band.my.model.bean.UserInfo;
import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.model.bean.WechatSportAuthorizeInfo;
import com.caltenex.band.my.model.bean.WeightLossInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit 业务接口.
 * <p>
 */
public interface ApiStores {
    /**
     * Retrofit rejects a base URL that does not end in "/", and a relative path such as
     * "app/upgrade" is appended after that slash.
     */
    String CRP_BASE_URL = "https://api.band-vendor.example/";

    String HELP_GUIDE = "http://app.band-vendor.example/cms/help?cid=2";

    /**
     * These page addresses end in "?" or "=", so callers append a query string or an id directly.
     */
    String SPORT_RANK = "http://app.band-vendor.example/health/top?";
    //运动周报
    String ACTIVTIES_WEEKLY = "http://app.band-vendor.example/health/week/step?";
    //睡眠周报
    String SLEEP_WEEKLY = "http://app.band-vendor.example/health/week/sleep?";
    //成就分享
    String ACHIEVEMENT_SHARE_URL = "http://wei.band-vendor.example/app/index.php?i=2&c=entry&do=share&m=caltenex_band&id=";
    String MOYOUNG_SHOP = "http://wx.band-vendor.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";

    /**
     * Sends no token: the package name, version and language go as query parameters.
     */
    @GET("app/upgrade")
    Observable<AppInfo> checkAppVersion(@Query("package_name") String packageName, @Query("version") String version,
            @Query("lang") String lang);

    /**
     * The fixed "appname:iot" header is sent with each of the three SMS-code requests; the mobile
     * number goes in the query.
     */
    @GET("get-sms/register")
    @Headers("appname:iot")
    Observable<SmsCodeInfo> getRegisterSmsCode(@Query("mobile") String mobile);

    @GET("get-sms/forgot")
    @Headers("appname:iot")
    Observable<SmsCodeInfo> getForgetSmsCode(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/register/index")
    Observable<RegisterInfo> register(@FieldMap Map<String, String> params);

    /**
     * Needs a token, plus the device version and pid, all as query parameters.
     */
    @GET("iot/upgrade")
    Observable<FirmwareVersionInfo> checkDeviceFirmwareVersion(@Query("token") String token,
            @Query("version") String version,
            @Query("pid") String pid);

    @GET("http://www.band-maker.example/news/focus.json")
    Observable<DiscoverBannerInfo> getDiscoverBanner();

    @GET("http://www.band-maker.example/news/discovery.json")
    Observable<DiscoverRecommentInfo> getDiscoverRecommend();

    @GET("http://www.band-maker.example/news/fun.json")
    Observable<DiscoverRecommentInfo> getDiscoverFun();

    @GET("http://www.band-maker.example/news/evaluation.json")
    Observable<DiscoverRecommentInfo> getDiscoverEvaluation();

    /**
     * Retrofit adds "number" after the query parameters already fixed in the annotation.
     */
    @GET("https://www.sogou.com/reventondc/inner/vrapi?type=json&callback=show")
    Observable<String> queryCallPhone(@Query("number") String number);

    /**
     * The email argument is sent under the form field name "login".
     */
    @FormUrlEncoded
    @POST("user/login/index")
    Observable<LoginInfo> login(@Field("login") String email, @Field("password") String password);

    /**
     * The bracketed names are sent as field names exactly as written, next to "authclient", in a
     * single form body.
     */
    @FormUrlEncoded
    @POST("user/login/auth")
    Observable<AuthLoginInfo> authLogin(@Field("authclient") String potionType,
            @Field("params[access_token]") String accessToken,
            @Field("params[openid]") String openId);

    /**
     * Only the token is sent; the response is parsed as BandAccountListInfo.
     */
    @GET("user/networks/index")
    Observable<BandAccountListInfo> getAccountListInfo(@Query("token") String token);

    /**
     * Same form-map pattern as register, sent to the connect path.
     */
    @FormUrlEncoded
    @POST("user/networks/connect")
    Observable<BindAuthAccountInfo> bindingAuthAccount(@FieldMap Map<String, String> params);

    /**
     * Only a city is sent; this request carries no token.
     */
    @GET("health/today/pm25")
    Observable<AqiInfo> getTodayAqi(@Query("city") String city);

    /**
     * The type value is fixed in the path, so this method and the next share one endpoint and
     * differ only in that value and the bean the body is parsed into.
     */
    @GET("health/sync/last-month?type=1")
    Observable<DeviceSportDataInfo> getUserSportInfo(@Query("token") String token);

    @GET("health/sync/last-month?type=2")
    Observable<DeviceSleepDataInfo> getUserSleepInfo(@Query("token") String token);

    /**
     * All three values go as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/update/password")
    Observable<UpdatePasswordInfo> updateUserPassword(@Field("token") String token,
            @Field("current_password") String currentPassword,
            @Field("new_password") String newPassword);

    /**
     * Same header and query as the other SMS calls, on the network path.
     */
    @GET("get-sms/network")
    @Headers("appname:iot")
    Observable<SmsCodeInfo> getBindingSmsCode(@Query("mobile") String mobile);

    /**
     * A GET with only the token; the response is parsed as UserInfo.
     */
    @GET("user/get/profile")
    Observable<UserInfo> getProfilr(@Query("token") String token);

    /**
     * Form-map pattern again, so the map keys decide which profile fields are sent.
     */
    @FormUrlEncoded
    @POST("user/update/profile")
    Observable<UpdateUserInfo> updateProfile(@FieldMap Map<String, String> params);

    /**
     * The token is a part named "token". The file is a ready-made MultipartBody.Part that carries
     * its own name and headers, and its body can be a ProgressRequestBody.
     */
    @Multipart
    @POST("user/update/avatar")
    Observable<UploadAvatarInfo> uploadAvatar(@Part("token") RequestBody token, @Part MultipartBody.Part file);

    /**
     * Form-map pattern; the caller supplies every field of the reset.
     */
    @FormUrlEncoded
    @POST("user/forgot/password")
    Observable<ResetPassWordInfo> forgetUserPassword(@FieldMap Map<String, String> params);

    /**
     * The read here and the update below both parse into GoalStepInfo.
     */
    @GET("health/setting/get")
    Observable<GoalStepInfo> getUserGoalStep(@Query("token") String token);

    /**
     * Sends the target as a string form field together with the token.
     */
    @FormUrlEncoded
    @POST("health/setting/update")
    Observable<GoalStepInfo> uploadUserGoalStep(@Field("token") String token, @Field("target") String target);

    /**
     * The token and the city go as query parameters.
     */
    @GET("health/weather")
    Observable<WeatherInfo> getWeatherInfo(@Query("token") String token, @Query("city") String city);

    /**
     * A full URL with two fixed query parameters, so only the page number varies between calls.
     */
    @GET("http://api.band-vendor.example/cms/article/list?cid=3&limit=10")
    Observable<WeightLossInfo> getWeightLoss(@Query("page") String page);

    /**
     * A GET with only the token; the response is parsed as AchievementInfo.
     */
    @GET("health/achievement/my")
    Observable<AchievementInfo> getUserAchievementInfo(@Query("token") String token);

    @GET("iot/report/connected")
    Observable<BleConnectLogInfo> uploadBleConnectLog(@QueryMap Map<String, String> params);

    /**
     * The token, pid and mac all go as query parameters.
     */
    @GET("iot/wechat-connect")
    Observable<ConnectWechatSportInfo> connectWechatSport(@Query("token") String token, @Query("pid") String pid,
            @Query("mac") String mac);

    /**
     * Sends only pid and mac, with no token.
     */
    @GET("iot/authorize")
    Observable<WechatSportAuthorizeInfo> getWechatSportAuthorization(@Query("pid") String pid,
            @Query("mac") String mac);

    /**
     * A GET with only the token; the response is parsed as OpenImInfo.
     */
    @GET("user/im/register")
    Observable<OpenImInfo> registerOpenIM(@Query("token") String token);

    /**
     * Form-map pattern; the map keys decide what health data is uploaded.
     */
    @FormUrlEncoded
    @POST("health/sync/up")
    Observable<UploadResultInfo> uploadUserHealthInfo(@FieldMap Map<String, String> params);

}
