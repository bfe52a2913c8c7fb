/*
 * Runs a sound level meter screen. A timer ticks every 250 ms, and each tick calls moveNeedle() on
 * the UI thread, which starts a worker thread to read one decibel value, add it to the chart data
 * and send it to the handler. The handler's moveNeedle(Bundle) then turns the needle from the
 * previous reading to the new one, shows the number and, in comparison mode, highlights the
 * matching everyday-sound label. onResume builds the chart once and starts the meter and the
 * timer, and onPause cancels both, so each resume must be paired with a pause. onCreate sets up
 * the views, an ad banner sized to the screen width and a dialog that is shown only once.
 */
package com.aldalio.soundmeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalio.soundmeter.utils.SoundMeter2;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SoundmeterActivity extends Activity implements View.OnClickListener{
	private ImageView needleImg = null;
	
	/**
	 * Previous reading, saved by the worker just before a new read. It becomes the animation's
	 * start angle, so the needle turns from the old value to the new one.
	 */
	private int lastDbValue = 0; 
	
	private Thread threadMainMeter;
	private TextView speedValueText = null;
	
	/**
	 * Clamp range for the needle and fixed Y range of the chart: a reading of 155 reaches the
	 * needle as 140.
	 */
	private static final int MIN_VALUE = 0;
	private static final int MAX_VALUE = 140;
	
	/**
	 * Ad sizes in dp, tried from largest to smallest by showMADAdvertisement.
	 */
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	
	private long delay = 10000;
	private int dbValue;
	
	/**
	 * Message code for a new reading; handleMessage ignores any other code.
	 */
	private static final int MSG_MOVE_NEEDLE = 19841;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread; the
	 * worker thread only sends messages here and never touches views itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MOVE_NEEDLE:
				moveNeedle(msg.getData());
				break;
			}
		}
	};

	private GraphicalView mChart;
	/**
	 * Filled by initChart and handed to the chart view in onResume; they live as long as the
	 * activity.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private XYSeries mCurrentSeries;
	private XYSeriesRenderer mCurrentRenderer;
	
	private Timer mTmr = null;
	private TimerTask mTsk = null;
	/**
	 * Time axis value. Each reading adds 0.25 s, matching the 250 ms timer period.
	 */
	private float secs;
	/**
	 * Points the chart series is rebuilt from on every addData call.
	 */
	private List<Float> listX;
	private List<Float> listY;

	private AdView adView;
	private ImageView settingsButtonImg;
	private ImageView comparisonButtonImg;
	
	/**
	 * True while the comparison panel is shown. The worker reads it to skip the chart repaint, and
	 * moveNeedle(Bundle) reads it to update the labels.
	 */
	private boolean isComparison;
	private LinearLayout chartLayout;
	private LinearLayout comparisonLayout;
	private static final String DB_VALUE = "dbValue";
	private static final String DB_VALUE_START = "dbValueStart";
	
	private RelativeLayout adBannerRelative;
	private ImageView graphButtonImg;
	private SoundMeter2 soundMtr;
	
	private TextView liveRockMusicText, motorcycleText, lawnMowerText, foodBlenderText
	, vacuumCleanerText, backgroundMusicText, conversationAtHomeText, birdCallsText, 
	quietRuralAreaText, whisperText;
	
	/**
	 * initUI must run before the visibility calls, because it assigns chartLayout and
	 * comparisonLayout; the meter is created here but only started in onResume.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		showAdmobAdvertisement();
		initUI();
		
		chartLayout.setVisibility(View.VISIBLE);
		comparisonLayout.setVisibility(View.INVISIBLE);
		soundMtr = new SoundMeter2();
		openDialog();
	}

	/**
	 * Move needle position.
	 */
	private void moveNeedle(Bundle b) {
		// A missing key reads as 0.
		int start = b.getInt(DB_VALUE_START, 0);
		int end = b.getInt(DB_VALUE, 0);
		
		// A reading of 0 is dropped, leaving text, needle and labels unchanged. Since the worker
		// clamps negative readings to 0, a reading of -5 is dropped too.
		if(end != 0) {
			speedValueText.setText(end+"");
			moveAnimation(start, end);
			if(isComparison) {
				updateComparison(end);
			}
		}
	}

	/**
	 * Highlights the comparison text matching the given level.
	 * @param decibel
	 *            current sound level in dB
	 */
	private void updateComparison(int decibel) {
		// Every label is reset first so that only one is red after the call.
		liveRockMusicText.setTextColor(Color.BLACK);
		motorcycleText.setTextColor(Color.BLACK);
		lawnMowerText.setTextColor(Color.BLACK);
		foodBlenderText.setTextColor(Color.BLACK);
		vacuumCleanerText.setTextColor(Color.BLACK);
		backgroundMusicText.setTextColor(Color.BLACK);
		conversationAtHomeText.setTextColor(Color.BLACK);
		birdCallsText.setTextColor(Color.BLACK);
		quietRuralAreaText.setTextColor(Color.BLACK);
		whisperText.setTextColor(Color.BLACK);
		
		// Ten-dB bands whose lower bound is inclusive: 45 lights bird calls, 30 lights quiet rural
		// area, and anything from 110 up lights live rock music.
		if(decibel < 30) {
			whisperText.setTextColor(Color.RED);
		} else if(decibel < 40) {
			quietRuralAreaText.setTextColor(Color.RED);
		} else if(decibel < 50) {
			birdCallsText.setTextColor(Color.RED);
		} else if(decibel < 60) {
			conversationAtHomeText.setTextColor(Color.RED);
		} else if(decibel < 70) {
			backgroundMusicText.setTextColor(Color.RED);
		} else if(decibel < 80) {
			vacuumCleanerText.setTextColor(Color.RED);
		} else if(decibel < 90) {
			foodBlenderText.setTextColor(Color.RED);
		} else if(decibel < 100) {
			lawnMowerText.setTextColor(Color.RED);
		}else if(decibel < 110) {
			motorcycleText.setTextColor(Color.RED);
		} else {
			liveRockMusicText.setTextColor(Color.RED);
		}
	}

	/**
	 * Handle the animation of the needle
	 * 
	 * @param start
	 *            start position of the needle
	 * @param end
	 *            end position of the needle
	 */
	private void moveAnimation(float start, float end) {
		// Angles are offset by 70 degrees to match the needle image
		RotateAnimation rAnim = new RotateAnimation(start-70, end-70,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// A duration of 0 makes the needle jump straight to the end angle, and fill-after keeps it
		// there once the animation ends. At one degree per dB, 60 dB rests at -10 degrees, rotated
		// about the image centre.
		rAnim.setInterpolator(new LinearInterpolator());
		rAnim.setDuration(0);
		rAnim.setFillAfter(true);

		needleImg.startAnimation(rAnim);
	}

	/**
	 * Handle the needle image.
	 */
	private synchronized void moveNeedle() {
		// Runs on the UI thread every timer tick. Each call starts a new worker thread that reads
		// one sample and reports it back through the handler, so the needle and text are only ever
		// changed on the UI thread. A tick that comes while the last worker still reads is skipped,
		// so only one worker at a time changes the dB and time fields.
		handler.postDelayed(null, delay);
		
		if(threadMainMeter != null && threadMainMeter.isAlive()) {
			return;
		}
		
		threadMainMeter = new Thread(new Runnable() {
			public void run() {
				// The old value must be saved before dbValue is overwritten, or the animation
				// would start from the new reading.
				lastDbValue = dbValue;
				dbValue = generateValue();
				
				// After 120 readings secs is 30.0; from the 121st reading (30.25) on, addData
				// starts trimming its lists.
				secs = secs + 1 / 4f;
				// The chart receives the reading before clamping; the clamp below applies only to
				// the value sent to the needle.
				addData(secs, dbValue);
				if(!isComparison) {
					try {
						// Skipped in comparison mode, where the chart is hidden. Any exception is
						// ignored so the reading still reaches the needle.
						mChart.repaint();
					} catch(Exception e) {
						
					}
					
				}
				
				if(dbValue > MAX_VALUE) {
					dbValue = MAX_VALUE;
				} else if(dbValue < MIN_VALUE) {
					dbValue = MIN_VALUE;
				}
				
				// The bundle carries both the new and the previous value, so the UI thread can
				// animate between them without reading the shared fields.
				Message msg = handler.obtainMessage(MSG_MOVE_NEEDLE);
				Bundle b = new Bundle();
				b.putInt(DB_VALUE, dbValue);
				b.putInt(DB_VALUE_START, lastDbValue);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
		
		threadMainMeter.start();
	}
	
	/**
	 *  Reads the current level from the sound meter.
	 * @return
	 *  Current decibel value.
	 */
	private int generateValue() {
		// The cast truncates, so 63.8 dB becomes 63.
		return (int)soundMtr.getDecibel();
	}
	
	private void initUI() {
		// Must run before any click or reading arrives. onClick tells the buttons apart by
		// comparing against these exact references.
		speedValueText = findViewById(R.id.speedValueText);
		needleImg = findViewById(R.id.needleImg);
		chartLayout = findViewById(R.id.chartLayout);
		comparisonLayout = findViewById(R.id.comparisonLayout);
		settingsButtonImg = findViewById(R.id.settingsButtonImg);
		comparisonButtonImg = findViewById(R.id.comparisonButtonImg);
		graphButtonImg = findViewById(R.id.graphButtonImg);
		
		settingsButtonImg.setOnClickListener(this);
		comparisonButtonImg.setOnClickListener(this);
		graphButtonImg.setOnClickListener(this);
		
		liveRockMusicText = findViewById(R.id.liveRockMusicText);
		motorcycleText = findViewById(R.id.motorcycleText);
		lawnMowerText = findViewById(R.id.lawnMowerText);
		foodBlenderText = findViewById(R.id.foodBlenderText);
		vacuumCleanerText = findViewById(R.id.vacuumCleanerText);
		backgroundMusicText= findViewById(R.id.backgroundMusicText);
		conversationAtHomeText = findViewById(R.id.conversationAtHomeText);
		birdCallsText = findViewById(R.id.birdCallsText);
		quietRuralAreaText = findViewById(R.id.quietRuralAreaText);
		whisperText = findViewById(R.id.whisperText);
	}
	
	private void initChart() {
		// The legend is turned off below, so this title is not drawn.
		mCurrentSeries = new XYSeries("Sound Level (dB)");
		mDataset.addSeries(mCurrentSeries);
		mCurrentRenderer = new XYSeriesRenderer();
		mCurrentRenderer.setColor(Color.RED);
		mCurrentRenderer.setLineWidth(3);
		mRenderer.addSeriesRenderer(mCurrentRenderer);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setShowLegend(false);
		mRenderer.setShowGrid(true);
		mRenderer.setXTitle("Second");
		mRenderer.setYTitle("Decibel (dB)");
		mRenderer.setAxesColor(Color.BLACK);
		// Both axes are fixed, and pan and zoom are disabled, so the plotted window never moves.
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(MAX_SECS);
		mRenderer.setYAxisMin(MIN_VALUE);
		mRenderer.setYAxisMax(MAX_VALUE);
		mRenderer.setGridColor(Color.parseColor("#dadada"));
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setClickEnabled(false);
		mRenderer.setZoomEnabled(false, false);
	}
	
	private void initData() {
		// Called only together with chart creation, so the time axis restarts at 0 only when the
		// chart is built.
		secs = 0.0f;
		listX = new ArrayList<Float>();
		listY = new ArrayList<Float>();
	}
	
	/**
	 * Chart width in seconds, and the time after which addData starts trimming its lists.
	 */
	private static final float MAX_SECS = 30f;
	/**
	 * Synchronized so that the lists change one call at a time. The chart series is cleared and
	 * rebuilt from the lists on every call, under the series' lock, which the chart also holds
	 * while it draws, so a redraw never sees a half-built series.
	 */
	private synchronized void addData(float x, float y){
		listX.add(x);
	    listY.add(y);
	    
	    // Once x passes 30, the first y is dropped before the series is rebuilt. At x = 30.25 both
	    // lists have grown to 121 items, listY falls back to 120, and the series pairs x values
	    // 0.25 to 30 with the latest 120 readings, so the curve scrolls left.
	    if (x > MAX_SECS) {
	        listY.remove(0);
	    }
	    
	    synchronized (mCurrentSeries) {
	    	mCurrentSeries.clear();
	    	
	    	for (int i = 0; i < listY.size(); i++) {
	    		mCurrentSeries.add(listX.get(i),listY.get(i));
	    	}
	    }

	    // The new, surplus x is removed after the rebuild, so both lists end each call at the same
	    // length.
	    if (x > MAX_SECS) {
	    	listX.remove(listX.size() - 1);
	    }
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // A cancelled Timer cannot be scheduled again, so the field is cleared and onResume
	    // creates a new one.
	    if(mTmr != null) {
	    	mTmr.cancel();
		    mTmr = null;
	    }
	    if(soundMtr != null) {
	    	soundMtr.stop();
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The chart is built only on the first resume, so the readings survive pause and resume;
		// calling initChart again would add a second series to mDataset.
		if(mChart == null) {
			initChart();
		    initData();
		    mChart = ChartFactory.getLineChartView(this, mDataset, mRenderer);
		    chartLayout.addView(mChart);
		}
		
		soundMtr.start();
		
		
		// The first tick fires at once, then one every 250 ms. The TimerTask runs on the Timer's
		// own thread, so it hands the work to the UI thread.
		mTmr = new Timer();
	    mTsk = new TimerTask() {
			public void run() {
				try {
					runOnUiThread(thread);
				} catch (Exception e) {
					
				}
			}
		};
	    mTmr.schedule(mTsk, 0, 250);
	}
	
	private Runnable uiThread = new Runnable() {
		public void run() {
		}
	};
	
	/**
	 * Despite its name, this runs on the UI thread through runOnUiThread. Exceptions from
	 * moveNeedle are swallowed so that a single tick cannot end the app.
	 */
	private Runnable thread = new Runnable() {
		public void run() {
			
			try {
				moveNeedle();
		    } catch (Exception e) {
		    	
		    }
		}
	};
	
	@Override
	public void onClick(View v) {
		// Buttons are told apart by reference, using the views stored in initUI.
		if(v == settingsButtonImg) {
			openOptionsMenu();
		} else if(v == comparisonButtonImg) {
			if(!isComparison) {
				isComparison = true;
				chartLayout.setVisibility(View.INVISIBLE);
				comparisonLayout.setVisibility(View.VISIBLE);
				// The labels are set right away from the number currently shown, instead of
				// waiting for the next reading.
				updateComparison(Integer.parseInt(speedValueText.getText().toString()));
			}
		} else if(v == graphButtonImg) {
			if(isComparison) {
				isComparison = false;
				chartLayout.setVisibility(View.VISIBLE);
				comparisonLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Installs an inflater factory that builds the icon menu item views itself and restyles them
	 * in a posted runnable, after they are returned. Returning null for any other view name lets
	 * the inflater build it the default way.
	 */
	protected void setMenuBackground() {
		getLayoutInflater().setFactory( new LayoutInflater.Factory() {
		         public View onCreateView( String name, Context context, AttributeSet attrs ) {
		            if ( name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView" ) ) {
		                try {
		                	final View view =  getLayoutInflater().createView(name, null, attrs);
		                	Handler handler = new Handler();
		                	handler.post(new Runnable() {
		                		public void run() {
		                			view.setBackgroundResource(Color.WHITE);
		                			 ((TextView)view).setTextColor(Color.BLACK);
		                			 ((TextView)view).setTextSize(18);
		                		}
		                		});
		                	return view;
		                } catch ( Exception e ) {
		                }
		            }
		            
		            return null;
		         }
		      } );
	}
	
	private void showAdmobAdvertisement() {
		// The container must be looked up before showMADAdvertisement, which fills it.
		adBannerRelative = findViewById(R.id.adBannerRelative);
		showMADAdvertisement();
	}
	
private MMAdView madView;
	
	private void showMADAdvertisement() {
		int placementWidth;
		int placementHeight;
			
		
		// Picks the largest banner whose width fits the screen. On a screen 360 dp wide, 728 and
		// 480 fail, so a 320 x 50 banner is used.
		if(canFit(IAB_LEADERBOARD_WIDTH)) {
			placementWidth = IAB_LEADERBOARD_WIDTH;
			placementHeight = IAB_LEADERBOARD_HEIGHT;
		} else if(canFit(MED_BANNER_WIDTH)) {
			placementWidth = MED_BANNER_WIDTH;
			placementHeight = MED_BANNER_HEIGHT;
		} else {
			placementWidth = BANNER_AD_WIDTH;
			placementHeight = BANNER_AD_HEIGHT;
		}
					
		madView = new MMAdView(this);
		madView.setApid("YOUR_APID");
		MMRequest request = new MMRequest();
		madView.setMMRequest(request);
		madView.setId(MMSDK.getDefaultAdId());
		madView.setWidth(placementWidth);
		madView.setHeight(placementHeight);
			
		// Converts dp to pixels for the layout params; at density 2.0, 320 dp becomes 640 px.
		int layoutWidth = (int) TypedValue.applyDimension(
		           TypedValue.COMPLEX_UNIT_DIP,
		           placementWidth, 
		           getResources().getDisplayMetrics()
		           );
			
		int layoutHeight = (int) TypedValue.applyDimension(
		           TypedValue.COMPLEX_UNIT_DIP,
		           placementHeight, 
		           getResources().getDisplayMetrics()
		           );
		
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		madView.setLayoutParams(layoutParams);
		
		// Removing earlier children keeps a single banner in the container.
		adBannerRelative.removeAllViews();
		adBannerRelative.addView(madView);
			
		madView.getAd();
	}
	
	/**
	 * Converts the ad width from dp to px and compares it with the screen width in px; an exactly
	 * equal width counts as fitting.
	 */
	protected boolean canFit(int adWidth) {
		int adWidthPx = (int) TypedValue.applyDimension(
		           TypedValue.COMPLEX_UNIT_DIP,
		           adWidth,
		           getResources().getDisplayMetrics()
		           );
		           
		    DisplayMetrics metrics = getResources().getDisplayMetrics();
		           
		    return metrics.widthPixels >= adWidthPx;
		}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other item goes to the superclass.
		boolean res = true;
		switch(item.getItemId()) {
		case R.id.moreapps:
			showMoreApps();
			break;
		case R.id.share:
			shareWithFriends();
			break;
		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;
	}

	private void shareWithFriends() {
		try {
			// Sends plain text through a chooser; any exception from starting it is ignored.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, "http://www.vendor-site.example");
			startActivity(Intent.createChooser(i,"Share with your friends!"));
		} catch(Exception e){
			
		}
	}
	
	private SharedPreferences prefs = null;
	private void openDialog() {
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The flag is written before the dialog is shown, so the dialog appears on the first
		// launch only, even if it is never dismissed.
		boolean isShown = prefs.getBoolean("ISSHOWN", false);
		if(!isShown) {
			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = factory.inflate(R.layout.ratedialogtext, null);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(SoundmeterActivity.this)
			.setView(layout);
			prefs.edit().putBoolean("ISSHOWN", true).commit();
			
			final AlertDialog dialog = builder.create();
			final TextView linkText = layout.findViewById(R.id.websiteText);
			linkText.setTextColor(Color.rgb(23,86,157));
			linkText.setOnClickListener(new View.OnClickListener() {  
				public void onClick(View v) {  
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/")));
				    }
				    catch (Exception e) {
				    	
				    }  
				}  
			});
			
			// Lets links inside the text react to taps, in addition to the click listener above.
			linkText.setMovementMethod(LinkMovementMethod.getInstance());
			
			// The dialog cannot be dismissed with the back key; only its buttons close it.
			dialog.setCancelable(false);
			dialog.setButton("More Apps", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					showMoreApps();
					
				}
			});
			dialog.setButton3("Help", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/support/")));
				    }
				    catch (Exception e) {
				    	
				    }  
				}
			});
			dialog.setButton2("Close", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	private void showMoreApps() {
		try {
			// Any exception from startActivity is ignored, so a failed launch leaves the screen
			// unchanged.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.handster.com/catalog.php?vendor_id=VENDOR_ID")));
	    }
	    catch (Exception e) {
	    	
	    }  
	}
	

}
