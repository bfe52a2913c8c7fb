/*
 * Drives SoundmeterActivity under Robolectric with a fake microphone: feedMicrophone gives every
 * AudioRecord the activity opens a source that repeats the volatile samples array, so a test can
 * change the sound while the activity's timer keeps reading. launch() builds a fresh activity into
 * the shared controller and activity fields, and stopTimer() pauses it after each test and before
 * each relaunch, so no timer outlives its activity. runUntil() waits on the worker threads by
 * sleeping and draining the main looper, and the helpers reach the private chart series and
 * addData by reflection.
 */
package com.aldalio.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundmeterActivityTest {
	/**
	 * The comparison rows in the order the tests expect them, from quietest to loudest; assertRed
	 * checks all of them so exactly one is red.
	 */
	private static final int[] BANDS = {R.id.whisperText, R.id.quietRuralAreaText, R.id.birdCallsText,
			R.id.conversationAtHomeText, R.id.backgroundMusicText, R.id.vacuumCleanerText,
			R.id.foodBlenderText, R.id.lawnMowerText, R.id.motorcycleText, R.id.liveRockMusicText};
	private static final String CATALOG = "http://www.handster.com/catalog.php?vendor_id=VENDOR_ID";

	private ActivityController<SoundmeterActivity> controller;
	private SoundmeterActivity activity;
	/**
	 * Every recorder the activity has opened, in order: index 0 is the first launch's, and the
	 * last is the newest, such as the one opened on resume.
	 */
	private final List<AudioRecord> microphones = new ArrayList<AudioRecord>();
	/** The samples that the microphone gives, repeated; a constant 1000 reads as 60 dB. */
	private volatile short[] samples = {0};

	@Before
	public void feedMicrophone() {
		// The provider runs once for each AudioRecord created, so it also catches the recorders
		// opened by a relaunch or a resume.
		ShadowAudioRecord.setSourceProvider(record -> {
			microphones.add(record);
			return new ShadowAudioRecord.AudioRecordSource() {
				@Override
				public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
					// The field is read once per call, so a test that swaps the array mid-read
					// never gives one buffer samples from two arrays.
					short[] now = samples;
					for (int i = 0; i < size; i++) {
						// The index restarts at 0 on every read and wraps with the array length,
						// so each buffer begins with the array's first sample.
						data[offset + i] = now[i % now.length];
					}
					// Every read is reported as full, so the meter always averages a whole buffer.
					return size;
				}
			};
		});
	}

	@After
	public void stopTimer() {
		// The controller is null when a test never launched; pausing stops the activity's timer so
		// its workers stop reading.
		if (controller != null) {
			controller.pause();
		}
	}

	/** Pauses the activity that is running, if any, so that its timer stops, then starts another. */
	private void launch() {
		stopTimer();
		// setup() runs the activity through create, start and resume, which starts the timer and
		// opens a recorder.
		controller = Robolectric.buildActivity(SoundmeterActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the timer, its worker threads and the main looper run until the condition holds. */
	private void runUntil(BooleanSupplier done) throws InterruptedException {
		// This tries at most 500 times, 10 ms apart, so about 5 s; idling the main looper runs the
		// screen updates that the workers posted.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This fails the test when the condition still does not hold after the last try.
		assertTrue(done.getAsBoolean());
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String shown() {
		return ((TextView) view(R.id.speedValueText)).getText().toString();
	}

	private XYSeries series() {
		// This is the series the activity adds to; tests read it or, through setField, replace it.
		return ReflectionHelpers.getField(activity, "mCurrentSeries");
	}

	/** Adds a point the way a tick's worker does. */
	private void addData(float x, float y) throws Exception {
		Method addData = SoundmeterActivity.class.getDeclaredMethod("addData", float.class, float.class);
		addData.setAccessible(true);
		addData.invoke(activity, x, y);
	}

	private String nextStartedUrl() {
		// Idling first lets a click's pending start reach the shadow before the next started
		// activity is taken.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void launchShowsMainScreen() {
		launch();
		assertEquals("0", shown());
		assertTrue(view(R.id.needleImg).isShown());
		assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.comparisonLayout).getVisibility());
		assertTrue(((ViewGroup) view(R.id.chartLayout)).getChildAt(0) instanceof GraphicalView);
		assertTrue(view(R.id.graphButtonImg).isShown());
		assertTrue(view(R.id.comparisonButtonImg).isShown());
		assertTrue(view(R.id.settingsButtonImg).isShown());
		assertTrue(view(R.id.adBannerRelative).isShown());
	}

	@Test
	public void readingShowsOnTextNeedleAndChart() throws Exception {
		samples = new short[] {1000};
		launch();
		runUntil(() -> series().getItemCount() >= 3 && shown().equals("60"));
		RotateAnimation needle = (RotateAnimation) view(R.id.needleImg).getAnimation();
		// The needle turns to the reading minus 70 degrees, so 60 dB gives -10.
		assertEquals(60 - 70, (float) ReflectionHelpers.getField(needle, "mToDegrees"), 0);
		for (int i = 0; i < 3; i++) {
			// Point i has x = 0.25·(i + 1): 0.25, 0.5, 0.75, one step per point, and every y is
			// the steady 60 dB.
			assertEquals(0.25 * (i + 1), series().getX(i), 0);
			assertEquals(60, series().getY(i), 0);
		}
	}

	@Test
	public void readingBelowZeroLeavesScreenButReachesChart() throws Exception {
		samples = new short[] {1000};
		launch();
		runUntil(() -> shown().equals("60"));
		// One sample of 1 in a hundred zeros gives an RMS below 1, about 0.1, so the reading is
		// negative, about -20 dB.
		short[] quiet = new short[100];
		quiet[0] = 1;
		samples = quiet;
		runUntil(() -> series().getY(series().getItemCount() - 1) < 0);
		// The negative reading reached the chart but left the text at the last non-negative
		// reading.
		assertEquals("60", shown());
	}

	@Test
	public void chartKeepsLast30Seconds() throws Exception {
		launch();
		runUntil(() -> series().getItemCount() > 0);
		// Pausing stops the timer; the sleep lets a worker that is already running finish before
		// points are added by hand.
		controller.pause();
		Thread.sleep(100);
		// Numbering goes on from the points already there, so tick n is the point with x = n/4 and
		// y = n.
		for (int tick = series().getItemCount() + 1; tick <= 130; tick++) {
			addData(tick / 4f, tick);
		}
		// 130 ticks leave only the newest 120 (30 s at four points a second): the y values run
		// from 11 to 130, yet the x values start again at 0.25 and end at 30.
		assertEquals(120, series().getItemCount());
		assertEquals(0.25, series().getX(0), 0);
		assertEquals(30, series().getX(119), 0);
		assertEquals(11, series().getY(0), 0);
		assertEquals(130, series().getY(119), 0);
	}

	@Test
	public void redrawDuringChartUpdateSeesTheWholeSeries() throws Exception {
		launch();
		controller.pause();
		Thread.sleep(100);
		Thread[] redraw = new Thread[1];
		int[] seen = {-1};
		// The series starts a redraw thread at its first add, that is, in the middle of the
		// activity's update.
		XYSeries watched = new XYSeries("watched") {
			@Override
			public void add(double x, double y) {
				if (redraw[0] == null) {
					// A redraw starts while the series is refilled; like the chart, it reads under the series' lock.
					redraw[0] = new Thread(() -> {
						// Inside the lambda, this is the anonymous series, so the thread takes the
						// series' own lock.
						synchronized (this) {
							seen[0] = getItemCount();
						}
					});
					redraw[0].start();
					try {
						// The wait is bounded: if the activity holds the series' lock for the
						// whole update, the thread is still blocked after 300 ms and the adds go
						// on.
						redraw[0].join(300);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
				super.add(x, y);
			}
		};
		// The activity's later addData calls write to the watched series.
		ReflectionHelpers.setField(activity, "mCurrentSeries", watched);
		addData(5f, 60f);
		redraw[0].join();
		// The count seen equals the final count only if the whole update ran under the series'
		// lock; a partial count means the redraw ran midway.
		assertEquals(watched.getItemCount(), seen[0]);
	}

	@Test
	public void pauseStopsMicrophoneAndResumeKeepsChart() throws Exception {
		samples = new short[] {1000};
		launch();
		runUntil(() -> series().getItemCount() >= 2);
		controller.pause();
		// Pausing released the first recorder, which leaves it uninitialized.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, microphones.get(0).getState());
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		int count = series().getItemCount();
		// 600 ms spans more than two 0.25 s ticks, so an unchanged count shows the timer stopped.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, series().getItemCount());

		controller.resume();
		// More than one new point shows that the timer runs again after the resume.
		runUntil(() -> series().getItemCount() > count + 1);
		// Resume opens a new recorder, the last one in the list, and it is recording.
		assertEquals(AudioRecord.RECORDSTATE_RECORDING, microphones.get(microphones.size() - 1).getRecordingState());
		// The chart was kept: the first point is unchanged, and the first new point at index count
		// has x = (count + 1)/4, so numbering carried on.
		assertEquals(0.25, series().getX(0), 0);
		assertEquals((count + 1) / 4.0, series().getX(count), 0);
	}

	private void compare(String shown, int band) {
		// This shows the chart first so that the next click opens the comparison again, which
		// takes its band from the text set here.
		view(R.id.graphButtonImg).performClick();
		((TextView) view(R.id.speedValueText)).setText(shown);
		view(R.id.comparisonButtonImg).performClick();
		assertRed(band);
	}

	private void assertRed(int band) {
		for (int id : BANDS) {
			// Only the given band is red; every other row must be black.
			assertEquals(id == band ? Color.RED : Color.BLACK, ((TextView) view(id)).getCurrentTextColor());
		}
	}

	@Test
	public void comparisonHighlightsTheBandOfTheReading() throws Exception {
		launch();
		// Each pair tests a band edge: 29 and 30 fall on each side of one edge, and 109 and 110 on
		// each side of the top one.
		compare("29", R.id.whisperText);
		assertEquals(View.INVISIBLE, view(R.id.chartLayout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.comparisonLayout).getVisibility());
		compare("30", R.id.quietRuralAreaText);
		compare("109", R.id.motorcycleText);
		compare("110", R.id.liveRockMusicText);
		// A live reading of 60 dB moves the highlight while the comparison stays open.
		samples = new short[] {1000};
		runUntil(() -> shown().equals("60"));
		assertRed(R.id.backgroundMusicText);
	}

	@Test
	public void graphButtonBringsBackTheChart() {
		launch();
		view(R.id.comparisonButtonImg).performClick();
		view(R.id.graphButtonImg).performClick();
		assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.comparisonLayout).getVisibility());
	}

	@Test
	public void settingsButtonOpensTheMenu() {
		launch();
		view(R.id.settingsButtonImg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// The menu opens as a new window, so it is the last window view.
		View menu = windows.get(windows.size() - 1);
		ArrayList<View> items = new ArrayList<View>();
		menu.findViewsWithText(items, "More Apps", View.FIND_VIEWS_WITH_TEXT);
		menu.findViewsWithText(items, "Share", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, items.size());
	}

	@Test
	public void moreAppsOpensTheCatalog() {
		launch();
		// The first-run dialog is open at launch; its positive button and the menu item both open
		// the catalog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(CATALOG, nextStartedUrl());
		shadowOf(activity).clickMenuItem(R.id.moreapps);
		assertEquals(CATALOG, nextStartedUrl());
	}

	@Test
	public void shareSendsTheSiteAddress() {
		launch();
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain-text send intent that carries the address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://www.vendor-site.example", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void firstRunDialogShowsOnce() {
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog can't be cancelled, so only its buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.websiteText).performClick();
		assertEquals("http://vendor-site.example/", nextStartedUrl());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The negative button closes the dialog without starting anything.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Clearing the preferences makes the next launch show the dialog again.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
		launch();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("http://vendor-site.example/support/", nextStartedUrl());

		launch();
		// With the preference stored by the second launch, a third launch shows no new dialog, so
		// the latest one is still the old one.
		assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
	}

	private void assertBanner(int widthPx, int heightPx) {
		launch();
		ViewGroup banner = (ViewGroup) view(R.id.adBannerRelative);
		assertEquals(1, banner.getChildCount());
		// The banner holds one ad view, and its layout size in pixels depends on the screen width
		// and density.
		MMAdView ad = (MMAdView) banner.getChildAt(0);
		assertEquals(widthPx, ad.getLayoutParams().width);
		assertEquals(heightPx, ad.getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void narrowScreenGetsTheBanner() {
		assertBanner(320, 50);
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-mdpi")
	public void mediumScreenGetsTheMediumBanner() {
		// At 600dp wide the ad is 480 by 60 pixels at mdpi.
		assertBanner(480, 60);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-xhdpi")
	public void wideScreenGetsTheLeaderboard() {
		// At xhdpi (2 pixels per dp) 1456 by 180 pixels is 728 by 90 dp.
		assertBanner(1456, 180);
	}
}
