/*
 * The source is set before the launch so the recorder that the activity opens at start reads the
 * tone. The activity is found through the launcher intent rather than named. Sleeping and then
 * idling the main looper lets the timer's readings reach the text, and the final pause stops the
 * timer so no worker outlives the run.
 */
package com.aldalio.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The start, a run and not a test (the default test run leaves it out): launches the app from its
 * launcher intent under Robolectric, feeds the microphone a steady 440 Hz tone, prints the
 * readings that the screen shows for a few seconds and writes the screen to target/soundmeter.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoundmeterRun {
	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// The counter lasts across reads, so each buffer continues the wave where the previous
			// one stopped.
			private long sample;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, sample++) {
					// Sample n is 3000·sin(2π·440·n/8000), a 440 Hz sine at 8000 samples per
					// second. Its RMS is 3000/√2 ≈ 2121, which SoundMeter2's 20·log10 formula
					// turns into about 66.5 dB.
					data[offset + i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
				}
				return size;
			}
		});
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher intent names the class only as a string, so it is loaded by name and cast
		// without a check.
		Class<Activity> launched = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(launched, launcher).setup();
		Activity activity = controller.get();
		TextView reading = activity.findViewById(R.id.speedValueText);
		// Six steps of ten 50 ms sleeps print a reading every 0.5 s, over about 3 s in all.
		for (int step = 1; step <= 6; step++) {
			for (int i = 0; i < 10; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("after " + step * 0.5 + " s the screen shows " + reading.getText() + " dB");
		}
		View screen = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes drawing produce real pixels, so the decor view's laid-out
		// size gives a real picture.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if the target
		// folder does not exist.
		File png = new File("target/soundmeter.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + png.getAbsolutePath());
		controller.pause();
	}
}
