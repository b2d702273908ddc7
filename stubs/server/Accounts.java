/*
 * Part of the stand-in for the app's REST backend (see BandServer): accounts in memory.
 * SMS codes (issued per phone and purpose, logged instead of sent), register, login by phone and
 * password or by a third-party account, password change and reset, bound phone and third-party
 * accounts, tokens, profile and avatar, IM registration.
 * Codes: 0 success, 100030 unknown token, 1000xx refused input with a message.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Accounts {

    static final int OK = 0;
    static final int BAD_MOBILE = 100001;
    static final int MOBILE_TAKEN = 100002;
    static final int MOBILE_UNKNOWN = 100003;
    static final int BAD_SMS_CODE = 100004;
    static final int BAD_PASSWORD = 100005;
    static final int BAD_FIELD = 100006;
    static final int NETWORK_TAKEN = 100007;
    static final int LOGIN_FAILED = 100010;
    static final int BAD_TOKEN = 100030;

    /** Third-party account names as the app sends them (authclient), and as networks/index names them. */
    private static final String[][] NETWORKS = {{"qq", "qq"}, {"weixin", "wechat_app"}, {"weibo", "weibo"}};
    private static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

    static class Account {
        final int id;
        String mobile = "";
        String password = "";
        String name = "";
        int sex;
        int height;
        int weight;
        int birthyear;
        byte[] avatar;
        int avatarVersion;
        boolean wechatMp;
        String imUserid;
        /** authclient -> openid of the bound third-party accounts */
        final Map<String, String> networks = new HashMap<>();

        Account(int id) {
            this.id = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** "purpose:mobile" -> {code, issued at} */
    private final Map<String, String[]> smsCodes = new HashMap<>();

    void route(Map<String, BandServer.Endpoint> routes) {
        routes.put("/get-sms/register", r -> smsCode("register", r));
        routes.put("/get-sms/forgot", r -> smsCode("forgot", r));
        routes.put("/get-sms/network", r -> smsCode("network", r));
        routes.put("/user/register/index", this::register);
        routes.put("/user/login/index", this::login);
        routes.put("/user/login/auth", this::authLogin);
        routes.put("/user/networks/index", this::networks);
        routes.put("/user/networks/connect", this::connect);
        routes.put("/user/update/password", this::updatePassword);
        routes.put("/user/forgot/password", this::resetPassword);
        routes.put("/user/get/profile", this::profile);
        routes.put("/user/update/profile", this::updateProfile);
        routes.put("/user/update/avatar", this::uploadAvatar);
        routes.put("/user/im/register", this::registerIm);
    }

    /** The account of the request's token, or null. */
    synchronized Account byToken(BandServer.Request request) {
        return tokens.get(request.get("token"));
    }

    static Map<String, Object> badToken() {
        return BandServer.answer(BAD_TOKEN, "登录已过期, 请重新登录");
    }

    synchronized String issuedSmsCode(String mobile) {
        String[] latest = null;
        for (Map.Entry<String, String[]> entry : smsCodes.entrySet()) {
            if (entry.getKey().endsWith(":" + mobile)
                    && (latest == null || Long.parseLong(entry.getValue()[1]) >= Long.parseLong(latest[1]))) {
                latest = entry.getValue();
            }
        }
        return latest == null ? null : latest[0];
    }

    private synchronized Object smsCode(String purpose, BandServer.Request request) {
        String mobile = request.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return BandServer.answer(BAD_MOBILE, "手机号码格式不正确");
        }
        Account owner = byMobile(mobile);
        if (owner != null && !purpose.equals("forgot")) {
            return BandServer.answer(MOBILE_TAKEN, "该手机号已注册");
        }
        if (owner == null && purpose.equals("forgot")) {
            return BandServer.answer(MOBILE_UNKNOWN, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[band server] SMS code for " + mobile + " (" + purpose + "): " + code);
        return BandServer.answer(OK, "验证码已发送");
    }

    /** Takes the code once: true when it is the one issued for this phone and purpose, still valid. */
    private boolean useSmsCode(String purpose, String mobile, String code) {
        String[] issued = smsCodes.get(purpose + ":" + mobile);
        if (issued == null || !issued[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(issued[1]) > SMS_VALID_MILLIS) {
            return false;
        }
        smsCodes.remove(purpose + ":" + mobile);
        return true;
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Account byNetwork(String authclient, String openid) {
        for (Account account : accounts) {
            if (openid.equals(account.networks.get(authclient))) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount() {
        Account account = new Account(accounts.size() + 1);
        accounts.add(account);
        return account;
    }

    private String newToken(Account account) {
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, account);
        return token;
    }

    /** Checks phone, SMS code and password of register, reset and phone binding; null when all pass. */
    private Map<String, Object> refusePhoneForm(String purpose, String mobile, String smscode, String password) {
        if (!mobile.matches("1\\d{10}")) {
            return BandServer.answer(BAD_MOBILE, "手机号码格式不正确");
        }
        if (password.length() < 6) {
            return BandServer.answer(BAD_PASSWORD, "密码至少6位");
        }
        if (!useSmsCode(purpose, mobile, smscode)) {
            return BandServer.answer(BAD_SMS_CODE, "验证码错误或已过期");
        }
        return null;
    }

    private synchronized Object register(BandServer.Request request) {
        String mobile = request.get("mobile");
        if (request.get("name").isEmpty()) {
            return BandServer.answer(BAD_FIELD, "昵称不能为空");
        }
        if (byMobile(mobile) != null) {
            return BandServer.answer(MOBILE_TAKEN, "该手机号已注册");
        }
        Map<String, Object> refused = refusePhoneForm("register", mobile, request.get("smscode"), request.get("password"));
        if (refused != null) {
            return refused;
        }
        Account account = newAccount();
        account.mobile = mobile;
        account.password = request.get("password");
        account.name = request.get("name");
        return BandServer.answer(OK, "注册成功", "token", newToken(account));
    }

    private synchronized Object login(BandServer.Request request) {
        Account account = byMobile(request.get("login"));
        if (account == null || account.password.isEmpty() || !account.password.equals(request.get("password"))) {
            return BandServer.answer(LOGIN_FAILED, "账号或密码错误");
        }
        return BandServer.answer(OK, "登录成功", "token", newToken(account));
    }

    /** A third-party login: the account bound to that openid, or a new one bound to it. */
    private synchronized Object authLogin(BandServer.Request request) {
        String authclient = request.get("authclient");
        String openid = request.get("params[openid]");
        if (networkName(authclient) == null || openid.isEmpty() || request.get("params[access_token]").isEmpty()) {
            return BandServer.answer(LOGIN_FAILED, "授权登录失败");
        }
        Account account = byNetwork(authclient, openid);
        if (account == null) {
            account = newAccount();
            account.networks.put(authclient, openid);
        }
        return BandServer.answer(OK, "登录成功", "token", newToken(account));
    }

    private static String networkName(String authclient) {
        for (String[] network : NETWORKS) {
            if (network[0].equals(authclient)) {
                return network[1];
            }
        }
        return null;
    }

    private synchronized Object networks(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        Map<String, Object> data = BandServer.map("mobile", account.mobile.isEmpty() ? 0 : 1);
        Map<String, Object> name = BandServer.map("mobile", account.mobile);
        for (String[] network : NETWORKS) {
            String openid = account.networks.get(network[0]);
            data.put(network[1], openid == null ? 0 : 1);
            // the server has no access to the other app's nickname: a name from the openid
            name.put(network[1], openid == null ? "" : network[0] + "_" + openid.substring(Math.max(0, openid.length() - 4)));
        }
        data.put("wechat_mp", account.wechatMp ? 1 : 0);
        return BandServer.answer(OK, "", "data", data, "name", name);
    }

    /** Binds a phone (with its SMS code and a password) or a third-party account to the token's account. */
    private synchronized Object connect(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        String authclient = request.get("authclient");
        if (authclient.equals("mobile")) {
            String mobile = request.get("params[mobile]");
            Account owner = byMobile(mobile);
            if (owner != null && owner != account) {
                return BandServer.answer(MOBILE_TAKEN, "该手机号已绑定其他账号");
            }
            Map<String, Object> refused = refusePhoneForm("network", mobile,
                    request.get("params[smscode]"), request.get("params[password]"));
            if (refused != null) {
                return refused;
            }
            account.mobile = mobile;
            account.password = request.get("params[password]");
            return BandServer.answer(OK, "绑定成功");
        }
        String openid = request.get("params[openid]");
        if (networkName(authclient) == null || openid.isEmpty()) {
            return BandServer.answer(BAD_FIELD, "绑定失败");
        }
        Account owner = byNetwork(authclient, openid);
        if (owner != null && owner != account) {
            return BandServer.answer(NETWORK_TAKEN, "该账号已绑定其他用户");
        }
        account.networks.put(authclient, openid);
        return BandServer.answer(OK, "绑定成功");
    }

    private synchronized Object updatePassword(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        Map<String, Object> errors = BandServer.map();
        if (account.password.isEmpty() || !account.password.equals(request.get("current_password"))) {
            errors.put("current_password", "当前密码不正确");
        }
        if (request.get("new_password").length() < 6) {
            errors.put("new_password", "新密码至少6位");
        }
        if (!errors.isEmpty()) {
            return BandServer.answer(BAD_PASSWORD, "修改失败", "errors", errors);
        }
        account.password = request.get("new_password");
        return BandServer.answer(OK, "修改成功");
    }

    private synchronized Object resetPassword(BandServer.Request request) {
        String mobile = request.get("mobile");
        Account account = byMobile(mobile);
        if (account == null) {
            return BandServer.answer(MOBILE_UNKNOWN, "该手机号未注册");
        }
        Map<String, Object> refused = refusePhoneForm("forgot", mobile, request.get("smscode"), request.get("password"));
        if (refused != null) {
            return refused;
        }
        account.password = request.get("password");
        return BandServer.answer(OK, "密码已重置");
    }

    private synchronized Object profile(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        String avatar = account.avatar == null ? ""
                : request.base + "/avatar/" + account.id + "-" + account.avatarVersion + ".png";
        return BandServer.answer(OK, "", "data", BandServer.map("name", account.name, "sex", account.sex,
                "height", account.height, "weight", account.weight, "birthyear", account.birthyear,
                "avatar", avatar));
    }

    /** Changes the fields given (name, sex, height, weight, birthyear); numbers must be whole and in range. */
    private synchronized Object updateProfile(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        int[] values = new int[4];
        String[][] ranges = {{"sex", "0", "1"}, {"height", "30", "300"}, {"weight", "10", "500"}, {"birthyear", "1900", "2100"}};
        for (int i = 0; i < ranges.length; i++) {
            String value = request.fields.get(ranges[i][0]);
            if (value == null) {
                values[i] = -1;
                continue;
            }
            try {
                values[i] = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                values[i] = Integer.MIN_VALUE;
            }
            if (values[i] < Integer.parseInt(ranges[i][1]) || values[i] > Integer.parseInt(ranges[i][2])) {
                return BandServer.answer(BAD_FIELD, "资料格式不正确: " + ranges[i][0]);
            }
        }
        if (request.fields.containsKey("name")) {
            if (request.get("name").isEmpty()) {
                return BandServer.answer(BAD_FIELD, "昵称不能为空");
            }
            account.name = request.get("name");
        }
        account.sex = values[0] < 0 ? account.sex : values[0];
        account.height = values[1] < 0 ? account.height : values[1];
        account.weight = values[2] < 0 ? account.weight : values[2];
        account.birthyear = values[3] < 0 ? account.birthyear : values[3];
        return BandServer.answer(OK, "修改成功");
    }

    private synchronized Object uploadAvatar(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        byte[] avatar = request.files.get("avatar");
        if (avatar == null || avatar.length == 0) {
            return BandServer.answer(BAD_FIELD, "请选择头像");
        }
        account.avatar = avatar;
        account.avatarVersion++;
        return BandServer.answer(OK, "上传成功");
    }

    /** GET /avatar/{id}-{version}.png: the avatar last uploaded by that account. */
    synchronized Object avatarFile(BandServer.Request request) {
        String file = request.path.substring("/avatar/".length());
        int dash = file.indexOf('-');
        for (Account account : accounts) {
            if (dash > 0 && file.substring(0, dash).equals(String.valueOf(account.id)) && account.avatar != null) {
                return new BandServer.Raw("image/png", account.avatar);
            }
        }
        return null;
    }

    private synchronized Object registerIm(BandServer.Request request) {
        Account account = byToken(request);
        if (account == null) {
            return badToken();
        }
        if (account.imUserid == null) {
            account.imUserid = "band" + account.id;
        }
        return BandServer.answer(OK, "", "userid", account.imUserid);
    }

    /** Called by iot/wechat-connect: the account's band is now linked to WeChat Sport. */
    synchronized void linkWechatSport(Account account) {
        account.wechatMp = true;
    }
}
