// Stand-in for a data class of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.bean;

public class UserData {
    private final String userId;

    public UserData(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserData{user_id=" + userId + "}";
    }
}
