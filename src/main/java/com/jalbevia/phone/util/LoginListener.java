/*
 * Receives the outcome of a login started through LoginApi.
 */
package com.jalbevia.phone.util;

public abstract interface LoginListener
{
  public abstract void onLoginSuccess();

  public abstract void onLoginFailure();
}
