/*
 * Implements Mouth with a JSAPI synthesizer backed by FreeTTS, created and allocated once in the
 * constructor. speak blocks until the message has been spoken, and shutdown deallocates the
 * engine; when no synthesizer was stored, both only log and return.
 */
package com.zentavia.client.speech;

import java.util.Locale;

import javax.speech.Central;
import javax.speech.EngineException;
import javax.speech.synthesis.JSMLException;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SynthMouth implements Mouth {

    private static Logger        log_ = LoggerFactory.getLogger(SynthMouth.class);
    private Synthesizer          synthesizer_;

    public SynthMouth() {
        init();
    }

    private void init() {

        // The voice directory property is set first so it is in place when the engine is
        // registered and the synthesizer created.
        System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");

        try {
            Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");

            synthesizer_ = Central.createSynthesizer(new SynthesizerModeDesc(Locale.US));

            synthesizer_.allocate();
        } catch (EngineException e) {
            // Only EngineException is caught here; it is logged and the object stays usable, with
            // speak and shutdown doing nothing while synthesizer_ is null.
            log_.error(e.getMessage());
        }
    }

    public void speak(String msg) {

        if (synthesizer_ == null) {
            log_.info("Cannot find voice");
            return;
        }

        if (msg == null) {
            // A null message is spoken as the word "nothing" rather than skipped.
            msg = "nothing";
        }

        log_.info("Saying: " + msg);

        try {
            synthesizer_.speak(msg, null);
            // Waiting for QUEUE_EMPTY makes this call block until the queued speech is done, so a
            // SpeechPlayer finishes only after speaking.
            synthesizer_.waitEngineState(Synthesizer.QUEUE_EMPTY);
        } catch (JSMLException | InterruptedException e) {
            log_.error(e.getMessage());
        }
    }

    @Override
    public void shutdown() {

        if (synthesizer_ == null) {
            log_.info("Cannot find voice.");
            return;
        }

        try {
            synthesizer_.deallocate();
        } catch (EngineException e) {
            log_.error(e.getMessage());
        }
    }
}
