/*
 * Parses a server result object recursively: each element of the items array becomes its own
 * ResTO, so nested items are read to any depth.
 */
package com.dorrevik.to;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A server result, read from JSON such as
 * {"errorCode":0,"errorMessage":null,"items":[{...},...]}. A page's items are ResTO too.
 */
public class ResTO
{
    public int errorCode;
    public String errorMessage;
    private final List<ResTO> items = new ArrayList<ResTO>();

    public ResTO(JSONObject json) throws JSONException
    {
        // A missing or non-numeric errorCode reads as 0.
        errorCode = json.optInt("errorCode");
        // isNull is also true for a missing key, so getString only runs when a non-null value is
        // present.
        errorMessage = json.isNull("errorMessage") ? null : json.getString("errorMessage");
        JSONArray array = json.optJSONArray("items");
        // A missing items array leaves the list empty, while an element that is not an object
        // makes getJSONObject throw.
        for (int i = 0; array != null && i < array.length(); i++)
        {
            items.add(new ResTO(array.getJSONObject(i)));
        }
    }

    public List<ResTO> getItems()
    {
        return items;
    }
}
