/*
 * Handles the server reply to an email binding request made by an EmailAlarmDialog. It updates the
 * dialog's page and releases the dialog's guard on both failure and success, so another request
 * can start.
 */
package com.jalbevia.phone.exchangerate;

import android.text.TextUtils;

import com.jalbevia.phone.chart.EmailBindFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class RequestCallback extends JsonObjectResponseHandler
{

    RequestCallback(EmailAlarmDialog emailalarmdialog)
    {
        super();
        owner = emailalarmdialog;
    }

    @Override
    protected void onFailure2()
    {
        // The page is touched only while the dialog is active, but the guard is released either
        // way.
        if(owner.isActive())
        {
            ((EmailBindFragment)owner.getPage()).onLoadFinish();
        }
        owner.guard.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleResult((JSONObject)obj);
    }

    protected void handleResult(JSONObject jsonobject)
    {
        if(owner.isActive())
        {
            ((EmailBindFragment)owner.getPage()).onLoadFinish();
            // On success the dialog is told the email is bound, and any non-empty "error" text
            // from the server is still shown as a message. On failure the "error" text is shown.
            if(jsonobject.optBoolean("success"))
            {
                owner.notifyEmailBound();
                String s = jsonobject.optString("error");
                if(!TextUtils.isEmpty(s))
                    ((EmailBindFragment)owner.getPage()).toastShort(s);
            } else
                ((EmailBindFragment)owner.getPage()).toastShort(jsonobject.optString("error"));
        }
        owner.guard.release();
    }

    final EmailAlarmDialog owner;
}
