/* Stand-in for the TapTap SDK (not served anywhere reachable): a locally made account; plain local behaviour so the project's code runs. */
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String unionId;
    private final String openId;
    private final String name;
    private final String avatar;
    private final String accessToken;

    TapTapAccount(String unionId, String openId, String name, String avatar, String accessToken) {
        this.unionId = unionId;
        this.openId = openId;
        this.name = name;
        this.avatar = avatar;
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
