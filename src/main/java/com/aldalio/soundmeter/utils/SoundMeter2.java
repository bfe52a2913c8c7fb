/*
 * Keeps one AudioRecord and one sample buffer between calls. start() opens the microphone at 8000
 * samples per second, getDecibel() reads one buffer and turns its RMS amplitude into decibels, and
 * stop() releases the recorder and clears the field. All three lock the same instance, so a
 * reading never uses a recorder that stop() is releasing, and any call before start() or after
 * stop() reads 0.
 */
package com.aldalio.soundmeter.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone and gives its level in decibels.
 */
public class SoundMeter2 {
	private static final int SAMPLE_RATE = 8000;
	
	private AudioRecord audioRecord = null;
	private short[] buffer;
	
	/**
	 * Opens the microphone (mono, 16-bit PCM) and starts recording.
	 */
	public synchronized void start() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The minimum size is in bytes and each 16-bit sample takes two, so the buffer holds half
		// as many shorts.
		buffer = new short[bufferSize / 2];
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
	}
	
	/**
	 * Stops recording and releases the microphone.
	 */
	public synchronized void stop() {
		if(audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
	}
	
	/**
	 * Reads the latest samples. Worker threads may call this while or after stop() runs, so a
	 * stopped meter, a failed read and silence all give 0.
	 * @return
	 *  20 * log10 of the RMS amplitude of the samples.
	 */
	public synchronized double getDecibel() {
		if(audioRecord == null) {
			return 0;
		}
		int read = audioRecord.read(buffer, 0, buffer.length);
		double sum = 0;
		for(int i = 0; i < read; i++) {
			// The sum is kept as a double because a full buffer of loud samples would overflow an
			// int.
			sum += (double) buffer[i] * buffer[i];
		}
		// A negative read count (an error code) skips the loop and leaves the sum at 0, as silence
		// does; this also avoids log10(0), which is minus infinity, and a divide by zero.
		if(sum == 0) {
			return 0;
		}
		// For example, a constant 1000 gives an RMS of 1000 and 20·log10(1000) = 60 dB; an RMS
		// below 1, such as 0.1, gives a negative value (-20 dB).
		return 20 * Math.log10(Math.sqrt(sum / read));
	}
}
