package com.caltenex.band.my.presenter;

/**
 * Fetches the achievements already earned by the token's user.
 */
public interface ObtainAchievementPresenter {

    /**
     * 获取已获得成就请求
     *
     * @param token 所需的token令牌
     */
    void getUserAchievementInfo(String token);
}
