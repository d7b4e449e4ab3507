package com.iflytek.cloud;

/**
 * Stand-in for the iflytek speech SDK's RecognizerResult: one result JSON of a listening session.
 */
public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
