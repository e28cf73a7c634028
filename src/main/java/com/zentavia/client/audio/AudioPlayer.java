package com.zentavia.client.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays the .wav resources kept next to this class, one at a time on a background thread so the
 * caller never waits. A missing resource, sound device or line is logged and the sound skipped;
 * nothing is thrown to the caller.
 */
public class AudioPlayer {
	private static final Logger log_ = LoggerFactory.getLogger(AudioPlayer.class);

	/**
	 * One thread plays every sound in turn; it is a daemon, so a queued sound never keeps the JVM
	 * running.
	 */
	private static final ExecutorService player_ = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "audio player"); //$NON-NLS-1$
		thread.setDaemon(true);
		return thread;
	});

	/** Names of the sounds queued or playing */
	private static final Set<String> playing_ = Collections.synchronizedSet(new HashSet<String>());

	/** The first failure to open a line is a warning, later ones only debug, to keep the log short */
	private static volatile boolean deviceWarned_ = false;

	private AudioPlayer() {
	}

	/**
	 * @param name resource name relative to this class, e.g. "post.wav"; null plays nothing
	 */
	public static void playSound(String name) {
		playSound(name, false);
	}

	/**
	 * @param name resource name relative to this class; null plays nothing
	 * @param skipIfPlaying when true, the sound is dropped while the same sound is still queued or
	 *                      playing, so a burst of events gives one sound
	 */
	public static void playSound(String name, boolean skipIfPlaying) {
		if (name == null) {
			return;
		}
		// With skipIfPlaying false the sound is queued even when its name is already in the set.
		if (!playing_.add(name) && skipIfPlaying) {
			log_.debug("Sound {} is already playing", name);
			return;
		}
		try {
			player_.execute(() -> play(name));
		} catch (RuntimeException e) {
			playing_.remove(name);
			log_.warn("Could not queue sound {}", name, e);
		}
	}

	private static void play(String name) {
		Clip clip = null;
		try (InputStream in = AudioPlayer.class.getResourceAsStream(name)) {
			if (in == null) {
				log_.warn("Sound resource {} not found", name);
				return;
			}
			// The buffered stream gives the mark and reset support AudioSystem needs to probe the
			// format.
			try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in))) {
				clip = AudioSystem.getClip();
				// open loads the whole sound into the clip, so the audio stream can be closed
				// before playing.
				clip.open(audio);
			}
			Clip opened = clip;
			// On the normal path only this listener closes the line, once playback stops.
			opened.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					opened.close();
				}
			});
			log_.debug("Playing sound {}", name);
			opened.start();
			// The next sound waits until this one is done, so sounds do not overlap.
			opened.drain();
		} catch (LineUnavailableException | IllegalArgumentException | SecurityException e) {
			// no sound device, or no line for this format
			if (!deviceWarned_) {
				deviceWarned_ = true;
				log_.warn("No audio line to play {}: {}", name, e.toString());
			} else {
				log_.debug("No audio line to play {}: {}", name, e.toString());
			}
			// The STOP listener may never run on this path, so the clip is closed here.
			if (clip != null) {
				clip.close();
			}
		} catch (UnsupportedAudioFileException | IOException e) {
			log_.warn("Could not read sound {}", name, e);
		} catch (RuntimeException e) {
			log_.warn("Could not play sound {}", name, e);
		} finally {
			// Runs on every path, the missing-resource return too, so the name never stays marked.
			playing_.remove(name);
		}
	}
}
