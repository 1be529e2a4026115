/*
 * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters, or null if
 * hashing fails, including on null input.
 */
package com.jalbevia.phone.util;

import java.security.MessageDigest;

public class IdSourceType
{
  public static final String encode(String password)
  {
    try
    {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")))
        hex.append(String.format("%02x", b));
      return hex.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
