/*
 * Wraps one message and a Mouth as a Runnable so the speak call can run on another thread.
 */
package com.zentavia.client.speech;

public class SpeechPlayer implements Runnable {

    private String speech_;
    private Mouth mouth_;

    public SpeechPlayer(String speech, Mouth mouth) {
        speech_ = speech;
        mouth_ = mouth;
    }

    @Override
    public void run() {
        mouth_.speak(speech_);
    }

}
