// Stand-in for Umeng feedback's user info (com.umeng.fb.model.UserInfo): holds the contact the app gives it.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
