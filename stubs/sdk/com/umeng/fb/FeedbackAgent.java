// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent): opens no feedback screen and reports nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void setUserInfo(UserInfo info) {
    }

    public void startFeedbackActivity() {
    }
}
