/*
 * Runs a landscape, full-screen arcade game along with its menu, score and instruction screens,
 * switching among them by replacing the content view. A MyThread posts ticks to the static
 * updateHandler, which redraws and advances the static game unless Paused is set or pauseCounter
 * is still counting down. Calling hold and setRunning on that thread stops and starts the ticks.
 * The game reports its end through endListener, which picks the next screen, speeds up the ticks
 * after a cleared wave and flags scores that qualify. A six-row high-score table lives in three
 * parallel arrays, loaded from preferences in onCreate, edited by setHiScore and saved on stop and
 * destroy.
 */
package com.cynero.aiadmsoftware;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class MainActivity extends Activity
{
	private MyThread myThread;
	private KeyguardManager myKM;
	/**
	 * Size of the high-score table; the loops and the shift in setHiScore use it, while the
	 * preference keys and the rows of the hiscores layout are written out for exactly six.
	 */
	private final int num_hi_scores=6;
	/**
	 * Parallel arrays indexed by rank, with index 0 the highest score; a score of 0 marks an empty
	 * row that updateHiScores leaves blank.
	 */
	private int[] hiScoreScore = new int[num_hi_scores];
	private int[] hiScoreLevel = new int[num_hi_scores];
	private String[] hiScoreName = new String[num_hi_scores];
	/**
	 * Score of the game just lost, held here until the player submits a name in setHiScore.
	 */
	private int hiScore = 0;
	/**
	 * Wave number stored with a new high-score entry; it rises by one per cleared wave and goes
	 * back to 1 when a new game starts.
	 */
	private int level = 1;
	private InterstitialAd mInterstitial;

	static Game game;
	/**
	 * Number of upcoming ticks that only redraw without advancing the game; outcome 3 sets it to
	 * 8.
	 */
	static int pauseCounter;
	/**
	 * Set in onPause and cleared in onResume; while it is set, ticks neither draw nor update.
	 */
	static Boolean Paused = false;
	/**
	 * Passed to game.reStart: true after a loss, false after a cleared wave whose delay was cut.
	 */
	static boolean resetScore = true;
	/**
	 * True on every screen except the main menu, so Back returns to the menu there instead of
	 * leaving the activity.
	 */
	static boolean backToMenu = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myKM = (KeyguardManager) getApplication().getSystemService(Context.KEYGUARD_SERVICE);


		setContentView(R.layout.activity_space_invaders);

		backToMenu = false;

		// Create the interstitial.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded()
			{
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}

		});

		// The thread starts at once but sends no ticks until startGame calls setRunning, so the
		// static game is assigned before updateHandler first uses it.
		myThread = new MyThread(updateHandler);
		pauseCounter = 0;
		myThread.start();
		
		//read in hiscores from preferences
		SharedPreferences sp= getPreferences(MODE_PRIVATE);
		// These keys must match those in saveHiscores; a missing key gives score and level 0 and a
		// one-space name, so a fresh install shows an empty table.
		hiScoreScore[0] = sp.getInt("hiScore1",0);
		hiScoreScore[1] = sp.getInt("hiScore2",0);
		hiScoreScore[2] = sp.getInt("hiScore3",0);
		hiScoreScore[3] = sp.getInt("hiScore4",0);
		hiScoreScore[4] = sp.getInt("hiScore5",0);
		hiScoreScore[5] = sp.getInt("hiScore6",0);
		hiScoreLevel[0] = sp.getInt("hiScoreLevel1",0);
		hiScoreLevel[1] = sp.getInt("hiScoreLevel2",0);
		hiScoreLevel[2] = sp.getInt("hiScoreLevel3",0);
		hiScoreLevel[3] = sp.getInt("hiScoreLevel4",0);
		hiScoreLevel[4] = sp.getInt("hiScoreLevel5",0);
		hiScoreLevel[5] = sp.getInt("hiScoreLevel6",0);
		hiScoreName[0] = sp.getString("hiScorePlayer1"," ");
		hiScoreName[1] = sp.getString("hiScorePlayer2"," ");
		hiScoreName[2] = sp.getString("hiScorePlayer3"," ");
		hiScoreName[3] = sp.getString("hiScorePlayer4"," ");
		hiScoreName[4] = sp.getString("hiScorePlayer5"," ");
		hiScoreName[5] = sp.getString("hiScorePlayer6"," ");

		// dialog to ask app rating
		AppRater.app_launched(this);
	}

	public static Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// While Paused is true the tick is dropped entirely. Example: after outcome 3 sets
			// pauseCounter to 8, the next eight ticks only redraw and the ninth calls update
			// again.
			if(!Paused) {
				if (pauseCounter ==0) {
					game.invalidate();
					game.update();
				} else {
					pauseCounter--;
					game.invalidate();
				}
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stops the saucer sound, if a game was ever started, so it does not keep playing while
		// the activity is hidden.
		if (game !=null) game.mSoundPool.stop(game.saucerSoundID);
		// save hiscores
		saveHiscores();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		Paused = true;
		if (game !=null) game.mSoundPool.stop(game.saucerSoundID);		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		//check for lock screen
		if (!myKM.inKeyguardRestrictedInputMode())
		{
			Paused = false;
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
	}
	
	/**
	 * Scores are saved before System.exit ends the process, which also ends MyThread's otherwise
	 * endless loop.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// save hiscores
		saveHiscores();
		// kill process
        System.exit(0);

    }
	
	@Override
    public void onBackPressed() {
        // Back on any non-menu screen returns to the main menu; on the menu itself, default
        // handling finishes the activity.
        if(backToMenu){
        	backToMenu = false;
        	// a game left this way sends no more ticks
        	myThread.hold();
        	setContentView(R.layout.activity_space_invaders);
        }
        else {
        	super.onBackPressed();
        }
    }

	/**
	 * Writes all eighteen keys in one commit, which saves synchronously on the calling thread; the
	 * key names mirror those read in onCreate.
	 */
	private void saveHiscores() {
		SharedPreferences sp= getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed;
		ed = sp.edit();
		
		ed.putInt("hiScore1", hiScoreScore[0]);
		ed.putInt("hiScore2", hiScoreScore[1]);
		ed.putInt("hiScore3", hiScoreScore[2]);
		ed.putInt("hiScore4", hiScoreScore[3]);
		ed.putInt("hiScore5", hiScoreScore[4]);
		ed.putInt("hiScore6", hiScoreScore[5]);
		ed.putInt("hiScoreLevel1", hiScoreLevel[0]);
		ed.putInt("hiScoreLevel2", hiScoreLevel[1]);
		ed.putInt("hiScoreLevel3", hiScoreLevel[2]);
		ed.putInt("hiScoreLevel4", hiScoreLevel[3]);
		ed.putInt("hiScoreLevel5", hiScoreLevel[4]);
		ed.putInt("hiScoreLevel6", hiScoreLevel[5]);
		ed.putString("hiScorePlayer1", hiScoreName[0]);
		ed.putString("hiScorePlayer2", hiScoreName[1]);
		ed.putString("hiScorePlayer3", hiScoreName[2]);
		ed.putString("hiScorePlayer4", hiScoreName[3]);
		ed.putString("hiScorePlayer5", hiScoreName[4]);
		ed.putString("hiScorePlayer6", hiScoreName[5]);
		ed.commit();
	}

	//handle the touch events
	private class HapticListener implements View.OnTouchListener {
		/**
		 * Touches on the game view go to handleTouch for every pointer, and consuming the event
		 * keeps the later moves and ups of the same gesture coming to this listener.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			view.performClick();
			handleTouch(event);
			//Returning true means that the event was handled
			return true;
		}
	}
	
	//handle the game end
	private Game.onGameEndListener endListener = new Game.onGameEndListener() {
		@Override
		public void onGameEnd(View v, int outcome, int score) {
			// Outcome codes handled here: 0 lost, 2 wave cleared, 3 short pause; any other value
			// is ignored.
			if(outcome == 0) { //lost
				// The next startGame begins a new game.
				resetScore = true;
				// Only a score above the sixth entry leads to the name-entry screen; an equal
				// score does not. The score waits in hiScore for setHiScore.
				if (score > hiScoreScore[5]) {
					hiScore = score;
					myThread.hold();
		        	setContentView(R.layout.score);
		        	backToMenu = true;
				}
				else {
		        	setContentView(R.layout.lose_screen);
		        	backToMenu = true;
		        	TextView t = findViewById(R.id.lose_score);
		        	// Pads the score to five digits, so 120 becomes "Score : 00120".
		        	String finalScore = String.format(Locale.UK, "Score : %05d",score);
		    		t.setText(finalScore);
		            myThread.hold();
				}
			}
			else if(outcome == 2) { //level cleared
				myThread.hold();
	        	setContentView(R.layout.cleared_screen);
	        	backToMenu = true;
	        	level = level + 1;
	        	// Each cleared wave cuts the tick delay by 10 ms down to a floor of 40: 80, 70,
	        	// 60, 50, 40. resetScore is cleared only inside this branch, so once the delay
	        	// reaches 40 it keeps whatever value it already had.
	        	int delay = myThread.getDelay();
	        	if (delay > 40) {
	        		delay = delay - 10;
	        		myThread.setDelay(delay);
	        		resetScore = false;
	        	}
			}
			else if(outcome == 3) { //short pause
				pauseCounter = 8;
			}
	    }
	};

	//start the game
	public void startGame(View view) {
		
		// Loading the game layout inflates a fresh game view, which replaces the static game that
		// updateHandler ticks.
		setContentView(R.layout.activity_main);
    	backToMenu = true;

        game = findViewById(R.id.game_view);
        
		game.setOnGameEndListener(endListener);
		
		game.performHapticFeedback(2);
		game.setHapticFeedbackEnabled(true);
		game.setOnTouchListener(new HapticListener());	
        game.reStart(resetScore);
        // A new game goes back to level 1 and the 80 ms delay; a next wave keeps what clearing the
        // last one set.
        if (resetScore) {
        	level = 1;
        	myThread.resetDelay();
        }
	  	// Ticks begin only once the view, its listeners and the restart are in place.
	  	myThread.setRunning();
	}
	
	/**
	 * Forwards each pointer's position with the event's single masked action, so a two-finger
	 * touch calls processInput twice with the same action code.
	 */
	void handleTouch(MotionEvent event) {
		final int numPointers = event.getPointerCount();
		int x, y;
		
		for (int i=0; i < numPointers; i++) {
			x = (int) event.getX(i);
			y = (int) event.getY(i);
			game.processInput(x, y, event.getActionMasked());
		}
	}

	public void setHiScore(View view) {
		int inserted=0;
		
		EditText e = findViewById(R.id.score_name_entry);
		String name_entry = e.getText().toString();
		if(name_entry.length()>10) {
			name_entry = name_entry.substring(0,10);
		}
		// Finds the first rank the new score beats, shifts that rank and those below it down by
		// one (dropping the sixth) and writes the new entry there. Example: scores 500, 400, 300,
		// 200, 100, 50 with hiScore 350 become 500, 400, 350, 300, 200, 100.
		for(int counter = 0;counter < num_hi_scores;counter++) {
			if(hiScore > hiScoreScore[counter]) {
				for(int count = (num_hi_scores -1);count > counter;count--) {
					hiScoreScore[count] = hiScoreScore[count - 1];
					hiScoreLevel[count] = hiScoreLevel[count - 1];
					hiScoreName[count] = hiScoreName[count - 1];
				}
				hiScoreScore[counter] = hiScore;
				hiScoreLevel[counter] = level;
				hiScoreName[counter] = name_entry;
				inserted = 1;
				break;
			}
		}
		// Reached only when hiScore beats no entry; the last row is then overwritten.
		if(inserted==0) {
			hiScoreScore[num_hi_scores-1] = hiScore;
			hiScoreLevel[num_hi_scores-1] = level;
			hiScoreName[num_hi_scores-1] = name_entry;
		}

		// Loads the interstitial here so it may be ready by the time showAd runs.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);

        updateHiScores(view);
	}

	public void showMainMenu(View view) {
		setContentView(R.layout.activity_space_invaders);
    	backToMenu = false;
	}

	public void showAlienScores(View view) {
		setContentView(R.layout.alien_scores);
    	backToMenu = true;
	}

	public void showHiScores(View view) {
        updateHiScores(view);
	}

	public void displayInstructions(View view) {
        setContentView(R.layout.instructions);
        backToMenu = true;
	}
	
	/**
	 * Each of the six rows is filled only when its score is nonzero, with rank, five-digit score
	 * such as 00350, name and level; rows with a zero score keep the layout's defaults.
	 */
	private void updateHiScores(View view) {
        setContentView(R.layout.hiscores);
        backToMenu = true;

        TextView t;
        
        if(hiScoreScore[0] != 0) {
        	t = findViewById(R.id.hiscores_no1);
            t.setText("1.");
        	t = findViewById(R.id.hiscores_score1);
        	t.setText(String.format(Locale.UK, "%05d",hiScoreScore[0]));
        	t = findViewById(R.id.hiscores_name1);
    		t.setText(hiScoreName[0]);
        	t = findViewById(R.id.hiscores_level1);
        	t.setText(String.valueOf(hiScoreLevel[0]));
        }
        if(hiScoreScore[1] != 0) {
        	t = findViewById(R.id.hiscores_no2);
            t.setText("2.");
            t = findViewById(R.id.hiscores_score2);
        	t.setText(String.format(Locale.UK, "%05d",hiScoreScore[1]));
        	t = findViewById(R.id.hiscores_name2);
    		t.setText(hiScoreName[1]);
        	t = findViewById(R.id.hiscores_level2);
        	t.setText(String.valueOf(hiScoreLevel[1]));
        }
        if(hiScoreScore[2] != 0) {
        	t = findViewById(R.id.hiscores_no3);
            t.setText("3.");
        	t = findViewById(R.id.hiscores_score3);
        	t.setText(String.format(Locale.UK, "%05d",hiScoreScore[2]));
        	t = findViewById(R.id.hiscores_name3);
    		t.setText(hiScoreName[2]);
        	t = findViewById(R.id.hiscores_level3);
        	t.setText(String.valueOf(hiScoreLevel[2]));
        }
        if(hiScoreScore[3] != 0) {
        	t = findViewById(R.id.hiscores_no4);
            t.setText("4.");
        	t = findViewById(R.id.hiscores_score4);
        	t.setText(String.format(Locale.UK,"%05d",hiScoreScore[3]));
        	t = findViewById(R.id.hiscores_name4);
    		t.setText(hiScoreName[3]);
        	t = findViewById(R.id.hiscores_level4);
        	t.setText(String.valueOf(hiScoreLevel[3]));
        }
        if(hiScoreScore[4] != 0) {
        	t = findViewById(R.id.hiscores_no5);
            t.setText("5.");
        	t = findViewById(R.id.hiscores_score5);
        	t.setText(String.format(Locale.UK,"%05d",hiScoreScore[4]));
        	t = findViewById(R.id.hiscores_name5);
    		t.setText(hiScoreName[4]);
        	t = findViewById(R.id.hiscores_level5);
        	t.setText(String.valueOf(hiScoreLevel[4]));
        }
        if(hiScoreScore[5] != 0) {
        	t = findViewById(R.id.hiscores_no6);
            t.setText("6.");
        	t = findViewById(R.id.hiscores_score6);
        	t.setText(String.format(Locale.UK,"%05d",hiScoreScore[5]));
        	t = findViewById(R.id.hiscores_name6);
    		t.setText(hiScoreName[5]);
        	t = findViewById(R.id.hiscores_level6);
        	t.setText(String.valueOf(hiScoreLevel[5]));
        }
    }

	/**
	 * Without a loaded ad, this goes straight to the main menu.
	 */
	public void showAd(View view) {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		} else {
			setContentView(R.layout.activity_space_invaders);
			backToMenu = false;
		}
	}
}
