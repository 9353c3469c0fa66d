/*
 * Loads a JSON object from an asset file and converts it into plain Java collections.
 * loadJsonObject reads the asset text and parses it with org.json. It then hands the result to
 * toMap, which recurses through toList, so nested objects become HashMaps and arrays become
 * ArrayLists. createInstance must supply a Context first.
 */
package com.lannorio.android;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsTool {
  private static AssetsTool instance = null;
  private final Context context;

  private AssetsTool(Context context) {
    this.context = context;
  }

  public static AssetsTool createInstance(Context context) {
    assert instance == null;

    instance = new AssetsTool(context);
    return instance;
  }

  public static AssetsTool getInstance() {
    assert instance != null;
    return instance;
  }

  public Map<String, Object> loadJsonObject(String filename) {
    StringBuilder sb = new StringBuilder();
    try {
      AssetManager manager = context.getAssets();

      // Lines are joined without their line breaks, which is harmless for JSON because raw line
      // breaks may only appear between tokens.
      try (BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(filename)))) {
        String line;
        while ((line = bf.readLine()) != null) {
          sb.append(line);
        }
      }

      JSONObject json = new JSONObject(sb.toString());

      return toMap(json);
    } catch (IOException | JSONException e) {
      e.printStackTrace();
      // A missing file, a read error or malformed JSON all give null, so callers must check for
      // it.
      return null;
    }
  }

  /**
   * Key order from the file is not kept, since the result is a HashMap.
   */
  private Map<String, Object> toMap(JSONObject json) throws JSONException {
    Map<String, Object> map = new HashMap<>();
    Iterator<String> keysItr = json.keys();
    while (keysItr.hasNext()) {
      String key = keysItr.next();
      Object value = json.get(key);

      // Example: {"a":[1,{"b":2}]} becomes a map whose "a" is a list holding 1 and a map from "b"
      // to 2.
      if (value instanceof JSONArray) {
        value = toList((JSONArray) value);
      } else if (value instanceof JSONObject) {
        value = toMap((JSONObject) value);
      }
      map.put(key, value);
    }
    return map;
  }

  private List toList(JSONArray array) throws JSONException {
    List list = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      Object value = array.get(i);
      if (value instanceof JSONArray) {
        value = toList((JSONArray) value);
      } else if (value instanceof JSONObject) {
        value = toMap((JSONObject) value);
      }
      list.add(value);
    }
    return list;
  }
}
