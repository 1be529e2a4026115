/*
 * Sorts a list in place, either JSONArray rows by their element at index 1 or JSONObject rows by
 * their "amount" value, and returns the same list. All four methods use one exchange scheme. For
 * each position i, every earlier position j is compared, and the two entries are swapped when they
 * are out of order, which keeps the prefix up to i sorted. The list must be mutable and must hold
 * only the expected element type.
 */
package com.jalbevia.phone.util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonListSorter
{
  public static List sortArraysAscending(List list)
    throws JSONException
  {
    // Trace for keys [3,1,2]: at i=1, 1<3 swaps to [1,3,2]. At i=2, 2<1 is false, then 2<3 swaps
    // to [1,2,3].
    for (int i = 1; i < list.size(); i++)
    {
      for (int j = 0; j < i; j++)
      {
        if (((JSONArray)list.get(i)).getDouble(1) < ((JSONArray)list.get(j)).getDouble(1))
        {
          JSONArray earlier = (JSONArray)list.get(j);
          JSONArray current = (JSONArray)list.get(i);
          // Removing and re-inserting at j leaves position i unchanged, so the next remove and add
          // at i replace it with earlier. The net effect is a swap of i and j.
          list.remove(j);
          list.add(j, current);
          list.remove(i);
          list.add(i, earlier);
        }
      }
    }
    return list;
  }

  public static List sortArraysDescending(List list)
    throws JSONException
  {
    for (int i = 1; i < list.size(); i++)
    {
      for (int j = 0; j < i; j++)
      {
        if (((JSONArray)list.get(i)).getDouble(1) > ((JSONArray)list.get(j)).getDouble(1))
        {
          JSONArray earlier = (JSONArray)list.get(j);
          JSONArray current = (JSONArray)list.get(i);
          list.remove(j);
          list.add(j, current);
          list.remove(i);
          list.add(i, earlier);
        }
      }
    }
    return list;
  }

  public static List sortByAmountAscending(List list)
    throws JSONException
  {
    for (int i = 1; i < list.size(); i++)
    {
      for (int j = 0; j < i; j++)
      {
        // optDouble gives NaN for a missing or non-numeric amount, and every comparison with NaN
        // is false, so such entries never cause a swap.
        if (((JSONObject)list.get(i)).optDouble("amount") < ((JSONObject)list.get(j)).optDouble("amount"))
        {
          JSONObject earlier = (JSONObject)list.get(j);
          JSONObject current = (JSONObject)list.get(i);
          list.remove(j);
          list.add(j, current);
          list.remove(i);
          list.add(i, earlier);
        }
      }
    }
    return list;
  }

  public static List sortByAmountDescending(List list)
    throws JSONException
  {
    for (int i = 1; i < list.size(); i++)
    {
      for (int j = 0; j < i; j++)
      {
        if (((JSONObject)list.get(i)).optDouble("amount") > ((JSONObject)list.get(j)).optDouble("amount"))
        {
          JSONObject earlier = (JSONObject)list.get(j);
          JSONObject current = (JSONObject)list.get(i);
          list.remove(j);
          list.add(j, current);
          list.remove(i);
          list.add(i, earlier);
        }
      }
    }
    return list;
  }
}
