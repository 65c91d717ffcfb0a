/*
 * A lazily created singleton settings accessor whose only addition to BasePrefs is binding it to
 * the user-info module key.
 */
package com.lorvetix.sdk.inner.model.info;

import com.lorvetix.sdk.base.BasePrefs;
import com.lorvetix.sdk.constant.UserInfoKey;

public class UserInfo extends BasePrefs {

    private UserInfo() {

    }

    private static class UserInfoHolder {
        private static final UserInfo INSTANCE = new UserInfo();
    }

    public static UserInfo getInstance() {
        return UserInfoHolder.INSTANCE;
    }

    @Override
    protected String getModule() {
        return UserInfoKey.USER_INFO.getKey();
    }

}
