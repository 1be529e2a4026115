/*
 * Hands out increasing positive int ids from a shared static counter that updateMaxId can raise.
 */
package com.jalbevia.phone.util;

public class IdGenerator
{
  /**
   * Starts at -1, so the first nextId call gives 1.
   */
  private static int currentId = -1;

  public static int nextId()
  {
    currentId++;
    // Zero is never handed out
    if (currentId == 0)
      currentId = 1;
    return currentId;
  }

  public static void updateMaxId(int id)
  {
    // Lower or equal ids are ignored. After updateMaxId(10), nextId returns 11.
    if (id > currentId)
      currentId = id;
  }
}
