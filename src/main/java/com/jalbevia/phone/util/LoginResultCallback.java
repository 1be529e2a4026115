/*
 * Base callback for login requests. Subclasses map the JSON response to a Boolean, and this class
 * turns that Boolean, or a request failure, into a call on the listener.
 */
package com.jalbevia.phone.util;

import com.tordaza.http.JsonObjectMappingHandler;

abstract class LoginResultCallback extends JsonObjectMappingHandler
{
  /**
   * May be null, in which case both outcomes are ignored.
   */
  private LoginListener listener;

  public LoginResultCallback(LoginListener listener)
  {
    this.listener = listener;
  }

  protected void notifyResult(Boolean success)
  {
    if (this.listener != null)
    {
      if (success.booleanValue())
        this.listener.onLoginSuccess();
      else
        this.listener.onLoginFailure();
    }
  }

  @Override
  protected void onFailure2()
  {
    if (this.listener != null)
      this.listener.onLoginFailure();
  }

  @Override
  protected void onSuccess(Object result)
  {
    // The result is whatever the subclass map method returned, and it must be a Boolean.
    notifyResult((Boolean)result);
  }
}
