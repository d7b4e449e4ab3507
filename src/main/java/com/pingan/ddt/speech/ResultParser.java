package com.pingan.ddt.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text of one iflytek dictation result (result_type json): the words in "ws", each
 * taken from its first candidate in "cw".
 */
public class ResultParser {

    /**
     * Returns the words read before the first malformed entry. Invalid JSON gives an empty string,
     * never an exception.
     */
    public static String parseText(String json) {
        StringBuffer text = new StringBuffer();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 每个词取第一个候选结果
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // An empty "cw" array throws here, which ends the loop with the text read so far.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
