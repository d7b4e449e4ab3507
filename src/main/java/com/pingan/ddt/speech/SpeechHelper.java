/*
 * Drives a speech recogniser for dictation and reports its progress as broadcasts limited to the
 * host activity's package. init must be called first, to keep the activity and create the
 * recogniser. start then clears earlier text, applies a fixed parameter set and begins listening,
 * and stop ends listening. Partial results are merged by parseResult through an ordered map shared
 * across callbacks, and the joined text is broadcast only with the last result. Each broadcast
 * carries its event name both as the action and as a "function" extra.
 */
package com.pingan.ddt.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechHelper{

    public String tag;
    private String engineType = "cloud";
    private Activity activity;
    private SpeechRecognizer recognizer;
    /**
     * Maps each segment's sn value to its text; the LinkedHashMap keeps first-insertion order, so
     * the joined text follows arrival order.
     */
    private HashMap<String, String> results;

    {
        results = new LinkedHashMap<>();
        tag = SpeechHelper.class.getSimpleName();
    }

    public SpeechHelper(){}

    /**
     * Adds this segment's text under its sn and rebuilds the full text from every stored segment.
     * Example: sn "1" gives "你好", then sn "2" gives "世界", and the result is "你好世界". A repeated sn
     * replaces its text but keeps its original place. If the JSON fails to parse, sn stays null,
     * which the map accepts as a key.
     */
    private String parseResult(RecognizerResult ret) {
        String text = ResultParser.parseText(ret.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(ret.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : results.keySet()) {
            resultBuffer.append(results.get(key));
        }
        return resultBuffer.toString();
    }

    private RecognizerListener listener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Intent intent = new Intent();
            intent.setAction("mscBegin");
            // setPackage limits delivery to receivers inside this app's package.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("function", "mscBegin");
            activity.sendBroadcast(intent);
            Log.e(tag, "onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Intent intent = new Intent();
            intent.setAction("mscEnd");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("function", "mscEnd");
            activity.sendBroadcast(intent);
            Log.e(tag, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // The joined text is wrapped in double quotes, so 你好 is sent as "你好". Non-final
            // results still update the map but send nothing.
            String data = "\"" + parseResult(result) + "\"";
            if (isLast) {
                Intent intent = new Intent();
                intent.setAction("mscResult");
                intent.setPackage(activity.getPackageName());
                intent.putExtra("function", "mscResult");
                intent.putExtra("result", data);
                activity.sendBroadcast(intent);
            }
        }

        @Override
        public void onError(SpeechError error) {
            String description = error.getPlainDescription(true);
            Intent intent = new Intent();
            intent.setAction("mscError");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("function", "mscError");
            intent.putExtra("errorCode", description);
            activity.sendBroadcast(intent);
            Log.e(tag, "onEndOfSpeech");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (20001 == eventType) {
                String sid = bundle.getString("session_id");
                Log.e(tag, "onEvent session id =" + sid);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            return ;
        }
    };

    public void stop(){
        recognizer.stopListening();
        Log.e(tag, "stopSpeech");
    }

    /**
     * Must precede start and stop, which use recognizer and activity without null checks.
     */
    public void init(Activity activity){
        this.activity = activity;
        recognizer = SpeechRecognizer.createRecognizer(activity, null);
    }

    public void start(Activity activity) {
        // Clearing the map keeps text from an earlier session out of this one's result, and
        // engine_type is reset to cloud on each start.
        results.clear();
        engineType = "cloud";
        applyParameters();
        recognizer.startListening(listener);
        Log.e(tag, "startSpeech");
    }

    private void applyParameters() {
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", engineType);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("vad_bos", "5000");
        recognizer.setParameter("vad_eos", "5000");
        recognizer.setParameter("speech_timeout", "5000");
    }
}
