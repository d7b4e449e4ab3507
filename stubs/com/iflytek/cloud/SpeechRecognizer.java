package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iflytek speech SDK's SpeechRecognizer. No speech service is reachable here: a
 * listening session reports its begin, then at stopListening (or after "speech_timeout" ms) its end,
 * then an error, or the result a test handed in with setNextResult. Callbacks arrive on the main thread.
 */
public class SpeechRecognizer {

    /** No speech was recognised in the session. */
    public static final int ERROR_NO_SPEECH = 10118;

    private static String nextResult;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private RecognizerListener listener;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            RecognizerListener l = listener;
            listener = null;
            if (l == null) {
                return;
            }
            l.onEndOfSpeech();
            String result = takeNextResult();
            if (result != null) {
                l.onResult(new RecognizerResult(result), true);
            } else {
                l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            }
        }
    };

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** For tests: the result JSON the next listening session ends with. */
    public static synchronized void setNextResult(String json) {
        nextResult = json;
    }

    private static synchronized String takeNextResult() {
        String result = nextResult;
        nextResult = null;
        return result;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener l) {
        handler.removeCallbacks(finish);
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onBeginOfSpeech();
            }
        });
        long timeout = 60000;
        try {
            timeout = Long.parseLong(params.get("speech_timeout"));
        } catch (NumberFormatException e) {
            // no limit given: keep the default
        }
        handler.postDelayed(finish, timeout);
        return 0;
    }

    public void stopListening() {
        handler.removeCallbacks(finish);
        handler.post(finish);
    }
}
