package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iflytek speech SDK's RecognizerListener: the callbacks SpeechHelper implements.
 */
public interface RecognizerListener {

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onVolumeChanged(int volume, byte[] data);
}
