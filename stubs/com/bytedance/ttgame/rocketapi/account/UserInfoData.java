// Stand-in for the vendor game SDK's signed-in user.
package com.bytedance.ttgame.rocketapi.account;

public class UserInfoData {
    public static class ExtraData {
        private int age;

        public int getAge() {
            return age;
        }
    }

    private String userId;
    private String token;
    private int loginType;
    private boolean isGuest;
    private ExtraData extraData = new ExtraData();

    UserInfoData(String userId, String token, int loginType, boolean isGuest, int age) {
        this.userId = userId;
        this.token = token;
        this.loginType = loginType;
        this.isGuest = isGuest;
        this.extraData.age = age;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }
}
