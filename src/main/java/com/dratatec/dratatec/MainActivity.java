/*
 * Runs a word riddle game in one activity: each level shows four clue words, ten letter buttons
 * and a text field, and the player spells the answer by tapping letters. Levels come from two
 * asset text files, decoded line by line into two parallel lists. Progress lives in two counters
 * that are saved to and restored from the activity's preferences. Clicks change the counters and
 * start staggered slide-out animations; the end of the last slide-out calls update() to fill the
 * board for the new level and then, chosen by state, slides in the board, the solved popup or the
 * all-solved popup.
 */
package com.dratatec.dratatec;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The activity is its own click listener and its own listener for every translate animation, so
 * onClick and onAnimationEnd tell sources apart by comparing object identity against the fields
 * below.
 */
public class MainActivity extends Activity implements TextWatcher, View.OnClickListener, Animation.AnimationListener{

	/**
	 * Display size in pixels, filled once in onCreate and used only to choose the bottom margin of
	 * the three frames.
	 */
	int displayWidth;
	int displayHeight;
	
	String riddleWords;
	String riddleLetters;
	
	String result;
	
	LinearLayout mainFrame;
	LinearLayout wonFrame;
	LinearLayout updateFrame;
	
	LinearLayout wordFrame;
	LinearLayout usageFrame;
	LinearLayout itemFrame;
	LinearLayout letterFrame1;
	LinearLayout letterFrame2;
	
	TextView word1;
	TextView word2;
	TextView word3;
	TextView word4;
	TextView actualLevel;
	
	ImageButton next;
	ImageButton prev;
	Button skip;
	
	Button b1;
	Button b2;
	Button b3;
	Button b4;
	Button b5;
	Button b6;
	Button b7;
	Button b8;
	Button b9;
	Button b10;
	
	ImageButton returnBtn;
	ImageButton deleteBtn;
	
	EditText editText;
	
	LinearLayout updateTextFrame;
	
	Button rating;
	Button share;
	
	TextView updateText;
	TextView nextUpdateText;
	
	ImageButton prevUpdate;
	
	LinearLayout wonTextFrame;
	
	TextView wonResult;
	
	Button rating2;
	Button share2;
	
	TextView wonText;
	
	Button wonNext;
	
	Typeface jolly;
	
	/**
	 * One fade animation per letter button, because each Animation object carries a single
	 * listener, and each listener is bound to one button in onCreate.
	 */
	Animation alphaIn1, alphaIn2, alphaIn3, alphaIn4, alphaIn5, alphaIn6, alphaIn7, alphaIn8, alphaIn9, alphaIn10;
	Animation alphaOut1, alphaOut2, alphaOut3, alphaOut4, alphaOut5, alphaOut6, alphaOut7, alphaOut8, alphaOut9, alphaOut10;
	
	/**
	 * Helper listeners, one per letter button; they are wired to their button and their fade
	 * animation in onCreate, after the buttons exist.
	 */
	MyAlphaOut myAlphaOut1 = new MyAlphaOut();
	MyAlphaOut myAlphaOut2 = new MyAlphaOut();
	MyAlphaOut myAlphaOut3 = new MyAlphaOut();
	MyAlphaOut myAlphaOut4 = new MyAlphaOut();
	MyAlphaOut myAlphaOut5 = new MyAlphaOut();
	MyAlphaOut myAlphaOut6 = new MyAlphaOut();
	MyAlphaOut myAlphaOut7 = new MyAlphaOut();
	MyAlphaOut myAlphaOut8 = new MyAlphaOut();
	MyAlphaOut myAlphaOut9 = new MyAlphaOut();
	MyAlphaOut myAlphaOut10 = new MyAlphaOut();

	MyAlphaIn myAlphaIn1 = new MyAlphaIn();
	MyAlphaIn myAlphaIn2 = new MyAlphaIn();
	MyAlphaIn myAlphaIn3 = new MyAlphaIn();
	MyAlphaIn myAlphaIn4 = new MyAlphaIn();
	MyAlphaIn myAlphaIn5 = new MyAlphaIn();
	MyAlphaIn myAlphaIn6 = new MyAlphaIn();
	MyAlphaIn myAlphaIn7 = new MyAlphaIn();
	MyAlphaIn myAlphaIn8 = new MyAlphaIn();
	MyAlphaIn myAlphaIn9 = new MyAlphaIn();
	MyAlphaIn myAlphaIn10 = new MyAlphaIn();
	
	/**
	 * Every animated view gets its own Animation instance, so each view can have its own start
	 * offset and onAnimationEnd can tell which view finished.
	 */
	Animation translateInLeft1, translateInLeft2, translateInLeft3, translateInLeft4, translateInLeft5;
	Animation translateInRight1, translateInRight2, translateInRight3, translateInRight4, translateInRight5;
	Animation translateOutLeft1, translateOutLeft2, translateOutLeft3, translateOutLeft4, translateOutLeft5;
	Animation translateOutRight1, translateOutRight2, translateOutRight3, translateOutRight4, translateOutRight5;
	Animation translateOutWin1, translateOutWin2, translateOutWin3, translateOutWin4;
	Animation translateInWin1, translateInWin2, translateInWin3, translateInWin4;
	
	Animation translateOutUpdate1, translateOutUpdate2, translateOutUpdate3, translateOutUpdate4;
	Animation translateInUpdate1, translateInUpdate2, translateInUpdate3, translateInUpdate4;
	
	/**
	 * level is the index of the first unsolved level, and equals levels.size() once all are solved.
	 * actualLevelNumber is the index being shown, which may be below level when replaying. save()
	 * stores both together.
	 */
	int level = 0;
	int actualLevelNumber = 0;
	
	/**
	 * Start offsets in milliseconds; the first to fifth view of a group start 75 ms apart.
	 * Animations loaded from one resource share a duration, so the view with the largest offset
	 * always finishes last.
	 */
	int offset1 = 75;
	int offset2 = 150;
	int offset3 = 225;
	int offset4 = 300;
	int offset5 = 375;
	
	// state
	// 0 = level los
	// 1 = level + 1 los
	// 2 gewonnen
	int state = 3;
	
	
	/**
	 * Entry i of levels and entry i of levelLetters belong to the same level, paired only by line
	 * order in words.txt and letters.txt. levelLetters needs at least as many entries as levels, or
	 * update() and the letter buttons index past its end.
	 */
	ArrayList<Level> levels = new ArrayList<Level>();
	ArrayList<Letters> levelLetters = new ArrayList<Letters>();
	
	
	/**
	 * Setup order matters: animations and the font are created before userInterface() applies
	 * them, saved progress is loaded before the levels are shown, and the buttons exist before the
	 * fade listeners are bound to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ads
		setContentView(R.layout.activity_main);
		// Loads the banner ad into the view declared in the layout; the result of the ad request
		// does not affect the game.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
	    .build();
		mAdView.loadAd(adRequest);
		
		
		// Animation loaded
		alphaOut1 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut2 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut3 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut4 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut5 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut6 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut7 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut8 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut9 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut10 = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

		// Ten fade-in copies, one per letter button, are paired below with the MyAlphaIn listener
		// for the same button.
		alphaIn1 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn2 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn3 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn4 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn5 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn6 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn7 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn8 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn9 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn10 = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		
		
		// Loaded from the same resource, these instances get their listener and offset separately
		// below; sharing one instance between views would make their timing and end events
		// collide.
		translateInRight1 = AnimationUtils.loadAnimation(this, R.anim.translate_in_right);
		translateInRight2 = AnimationUtils.loadAnimation(this, R.anim.translate_in_right);
		translateInRight3 = AnimationUtils.loadAnimation(this, R.anim.translate_in_right);
		translateInRight4 = AnimationUtils.loadAnimation(this, R.anim.translate_in_right);
		translateInRight5 = AnimationUtils.loadAnimation(this, R.anim.translate_in_right);
		
		translateInLeft1 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInLeft2 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInLeft3 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInLeft4 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInLeft5 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		
		translateOutRight1 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutRight2 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutRight3 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutRight4 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutRight5 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		
		translateOutLeft1 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutLeft2 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutLeft3 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutLeft4 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutLeft5 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);		
		
		translateOutWin1 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutWin2 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutWin3 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);
		translateOutWin4 = AnimationUtils.loadAnimation(this, R.anim.translate_out_left);		
		
		translateInWin1 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInWin2 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInWin3 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInWin4 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);		
		
		translateOutUpdate1 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutUpdate2 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutUpdate3 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);
		translateOutUpdate4 = AnimationUtils.loadAnimation(this, R.anim.translate_out_right);		
		
		translateInUpdate1 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInUpdate2 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInUpdate3 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);
		translateInUpdate4 = AnimationUtils.loadAnimation(this, R.anim.translate_in_left);		
		
		// Animation listeners
		
		translateInRight1.setAnimationListener(this);
		translateInRight2.setAnimationListener(this);
		translateInRight3.setAnimationListener(this);
		translateInRight4.setAnimationListener(this);
		translateInRight5.setAnimationListener(this);
		
		translateInLeft1.setAnimationListener(this);
		translateInLeft2.setAnimationListener(this);
		translateInLeft3.setAnimationListener(this);
		translateInLeft4.setAnimationListener(this);
		translateInLeft5.setAnimationListener(this);
		
		translateOutRight1.setAnimationListener(this);
		translateOutRight2.setAnimationListener(this);
		translateOutRight3.setAnimationListener(this);
		translateOutRight4.setAnimationListener(this);
		translateOutRight5.setAnimationListener(this);
		
		translateOutLeft1.setAnimationListener(this);
		translateOutLeft2.setAnimationListener(this);
		translateOutLeft3.setAnimationListener(this);
		translateOutLeft4.setAnimationListener(this);
		translateOutLeft5.setAnimationListener(this);	

		// The win and update popup animations report to this activity as well, which uses their
		// ends to hide each popup view and to chain the next screen.
		translateOutWin1.setAnimationListener(this);
		translateOutWin2.setAnimationListener(this);
		translateOutWin3.setAnimationListener(this);
		translateOutWin4.setAnimationListener(this);	

		translateInWin1.setAnimationListener(this);
		translateInWin2.setAnimationListener(this);
		translateInWin3.setAnimationListener(this);
		translateInWin4.setAnimationListener(this);	

		translateOutUpdate1.setAnimationListener(this);
		translateOutUpdate2.setAnimationListener(this);
		translateOutUpdate3.setAnimationListener(this);
		translateOutUpdate4.setAnimationListener(this);	

		translateInUpdate1.setAnimationListener(this);
		translateInUpdate2.setAnimationListener(this);
		translateInUpdate3.setAnimationListener(this);
		translateInUpdate4.setAnimationListener(this);	
				
		// animation delay
		
		translateInLeft1.setStartOffset(offset1);
		translateInLeft2.setStartOffset(offset2);
		translateInLeft3.setStartOffset(offset3);
		translateInLeft4.setStartOffset(offset4);
		translateInLeft5.setStartOffset(offset5);
		
		translateInRight1.setStartOffset(offset1);
		translateInRight2.setStartOffset(offset2);
		translateInRight3.setStartOffset(offset3);
		translateInRight4.setStartOffset(offset4);
		translateInRight5.setStartOffset(offset5);
		
		translateOutLeft1.setStartOffset(offset1);
		translateOutLeft2.setStartOffset(offset2);
		translateOutLeft3.setStartOffset(offset3);
		translateOutLeft4.setStartOffset(offset4);
		translateOutLeft5.setStartOffset(offset5);
		
		translateOutRight1.setStartOffset(offset1);
		translateOutRight2.setStartOffset(offset2);
		translateOutRight3.setStartOffset(offset3);
		translateOutRight4.setStartOffset(offset4);
		translateOutRight5.setStartOffset(offset5);
		
		// The popup groups have four views, so offset4 (300 ms) is their last and marks the end of
		// the group.
		translateOutWin1.setStartOffset(offset1);
		translateOutWin2.setStartOffset(offset2);
		translateOutWin3.setStartOffset(offset3);
		translateOutWin4.setStartOffset(offset4);
		
		translateInWin1.setStartOffset(offset1);
		translateInWin2.setStartOffset(offset2);
		translateInWin3.setStartOffset(offset3);
		translateInWin4.setStartOffset(offset4);	
		
		translateOutUpdate1.setStartOffset(offset1);
		translateOutUpdate2.setStartOffset(offset2);
		translateOutUpdate3.setStartOffset(offset3);
		translateOutUpdate4.setStartOffset(offset4);
		
		translateInUpdate1.setStartOffset(offset1);
		translateInUpdate2.setStartOffset(offset2);
		translateInUpdate3.setStartOffset(offset3);
		translateInUpdate4.setStartOffset(offset4);	
		
		
		
		
		// Screen information
		Display display = getWindowManager().getDefaultDisplay();
		// getSize fills the point with the display's width and height in pixels.
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;
		
		
		// The font must exist before userInterface() runs, since that method applies it to every
		// text view and button.
		jolly = Typeface.createFromAsset(getAssets(), "Jolly.ttf");
		// Restores both counters; with no saved values they keep their start value of 0, so a
		// first launch begins at the first level.
		load();
		// Binds the views; the margin code below dereferences mainFrame, wonFrame and updateFrame,
		// which stay null until this call.
		userInterface();
		
		
		// bottom margin by screen height
		if (displayHeight < 400) {
			// small
			 FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) mainFrame.getLayoutParams();
			 // Bottom margin in pixels by display height: under 400 gives 32, 400 to 719 gives 50,
			 // 720 and above gives 90; for example, a height of 600 gives 50. The casts require
			 // each frame's parent to be a FrameLayout.
			 par.setMargins(0, 0, 0, 32);
			 mainFrame.setLayoutParams(par);
			  
			 FrameLayout.LayoutParams par2 = (FrameLayout.LayoutParams) wonFrame.getLayoutParams();
			 par2.setMargins(0, 0, 0, 32);
			 wonFrame.setLayoutParams(par2);
			  
			 FrameLayout.LayoutParams par3 = (FrameLayout.LayoutParams) updateFrame.getLayoutParams();
			 par3.setMargins(0, 0, 0, 32);
			 updateFrame.setLayoutParams(par3);
			  
			  
		}
		else if (displayHeight <720){
			// normal
			 FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) mainFrame.getLayoutParams();
			 par.setMargins(0, 0, 0, 50);
			 mainFrame.setLayoutParams(par);
			  
			 FrameLayout.LayoutParams par2 = (FrameLayout.LayoutParams) wonFrame.getLayoutParams();
			 par2.setMargins(0, 0, 0, 50);
			 wonFrame.setLayoutParams(par2);
			  
			 FrameLayout.LayoutParams par3 = (FrameLayout.LayoutParams) updateFrame.getLayoutParams();
			  par3.setMargins(0, 0, 0, 50);
			  updateFrame.setLayoutParams(par3);
			  
		}
		else {
			// large
			 FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) mainFrame.getLayoutParams();
			  par.setMargins(0, 0, 0, 90);
			  mainFrame.setLayoutParams(par);
			  
			  FrameLayout.LayoutParams par2 = (FrameLayout.LayoutParams) wonFrame.getLayoutParams();
			  par2.setMargins(0, 0, 0, 90);
			  wonFrame.setLayoutParams(par2);
			  
			  FrameLayout.LayoutParams par3 = (FrameLayout.LayoutParams) updateFrame.getLayoutParams();
			  par3.setMargins(0, 0, 0, 90);
			  updateFrame.setLayoutParams(par3);
			  
			}
		
		// Runs after userInterface(), since b1 to b10 are null before it and each helper would
		// receive null.
		myAlphaIn1.setButton(b1);
		myAlphaIn2.setButton(b2);
		myAlphaIn3.setButton(b3);
		myAlphaIn4.setButton(b4);
		myAlphaIn5.setButton(b5);
		myAlphaIn6.setButton(b6);
		myAlphaIn7.setButton(b7);
		myAlphaIn8.setButton(b8);
		myAlphaIn9.setButton(b9);
		myAlphaIn10.setButton(b10);
		
		myAlphaOut1.setButton(b1);
		myAlphaOut2.setButton(b2);
		myAlphaOut3.setButton(b3);
		myAlphaOut4.setButton(b4);
		myAlphaOut5.setButton(b5);
		myAlphaOut6.setButton(b6);
		myAlphaOut7.setButton(b7);
		myAlphaOut8.setButton(b8);
		myAlphaOut9.setButton(b9);
		myAlphaOut10.setButton(b10);
		
		// Each fade animation reports to the helper bound to the matching button, not to the
		// activity, so onAnimationEnd never sees the fades.
		alphaIn1.setAnimationListener(myAlphaIn1);
		alphaIn2.setAnimationListener(myAlphaIn2);
		alphaIn3.setAnimationListener(myAlphaIn3);
		alphaIn4.setAnimationListener(myAlphaIn4);
		alphaIn5.setAnimationListener(myAlphaIn5);
		alphaIn6.setAnimationListener(myAlphaIn6);
		alphaIn7.setAnimationListener(myAlphaIn7);
		alphaIn8.setAnimationListener(myAlphaIn8);
		alphaIn9.setAnimationListener(myAlphaIn9);
		alphaIn10.setAnimationListener(myAlphaIn10);
		
		alphaOut1.setAnimationListener(myAlphaOut1);
		alphaOut2.setAnimationListener(myAlphaOut2);
		alphaOut3.setAnimationListener(myAlphaOut3);
		alphaOut4.setAnimationListener(myAlphaOut4);
		alphaOut5.setAnimationListener(myAlphaOut5);
		alphaOut6.setAnimationListener(myAlphaOut6);
		alphaOut7.setAnimationListener(myAlphaOut7);
		alphaOut8.setAnimationListener(myAlphaOut8);
		alphaOut9.setAnimationListener(myAlphaOut9);
		alphaOut10.setAnimationListener(myAlphaOut10);
		
		
		// load the levels
		riddleWords = loadWords();
		// Fills levels by appending; it must run before update(), which indexes levels by
		// actualLevelNumber.
		decodeRiddleWords(riddleWords);
		riddleLetters = loadLetters();
		// Each line of letters.txt is paired with the line of words.txt at the same position; see
		// the note on levelLetters.
		decodeRiddleLetters(riddleLetters);
		
		// update() runs if either counter is still inside levels. Only when neither is does the
		// all-solved popup open.
		if (level < levels.size() || actualLevelNumber < levels.size()) {
			update();
		}
		else {
			// show end
			final Handler handler = new Handler();
			// Defers the all-solved transition by 100 ms on the main thread, so it runs after
			// onCreate has returned and the views have been laid out.
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
			    
				  // With state 2, the end of translateOutLeft5 opens the all-solved popup instead
				  // of the board.
				  state = 2;
				  animationMainOutLeft();
			  
			  }
			}, 100);
		}
		
		
		
	}
	
	/**
	 * Each view starts its slide-in and becomes visible again, undoing the INVISIBLE set by
	 * onAnimationEnd after a slide-out; the start offsets make the five parts enter one after
	 * another.
	 */
	public void animationMainInLeft() {
		mainFrame.setVisibility(View.VISIBLE);
		wordFrame.startAnimation(translateInLeft1);
		wordFrame.setVisibility(View.VISIBLE);
		editText.startAnimation(translateInLeft2);
		editText.setVisibility(View.VISIBLE);
		itemFrame.startAnimation(translateInLeft3);
		itemFrame.setVisibility(View.VISIBLE);
		letterFrame1.startAnimation(translateInLeft4);
		letterFrame1.setVisibility(View.VISIBLE);
		letterFrame2.startAnimation(translateInLeft5);
		letterFrame2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same as animationMainInLeft, but with the translate_in_right instances, which share the same
	 * offsets.
	 */
	public void animationMainInRight() {
		mainFrame.setVisibility(View.VISIBLE);
		wordFrame.startAnimation(translateInRight1);
		wordFrame.setVisibility(View.VISIBLE);
		editText.startAnimation(translateInRight2);
		editText.setVisibility(View.VISIBLE);
		itemFrame.startAnimation(translateInRight3);
		itemFrame.setVisibility(View.VISIBLE);
		letterFrame1.startAnimation(translateInRight4);
		letterFrame1.setVisibility(View.VISIBLE);
		letterFrame2.startAnimation(translateInRight5);
		letterFrame2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the solved popup; its four views slide in at 75 to 300 ms, and wonResult must already
	 * hold the text that check() set.
	 */
	public void animationWonIn() {
		wonFrame.setVisibility(View.VISIBLE);
		wonTextFrame.startAnimation(translateInWin1);
		wonTextFrame.setVisibility(View.VISIBLE);
		wonNext.startAnimation(translateInWin2);
		wonNext.setVisibility(View.VISIBLE);
		share2.startAnimation(translateInWin3);
		share2.setVisibility(View.VISIBLE);
		rating2.startAnimation(translateInWin4);
		rating2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the all-solved popup, with the same staggered entry as the won popup.
	 */
	public void animationUpdateIn() {
		updateFrame.setVisibility(View.VISIBLE);
		updateTextFrame.startAnimation(translateInUpdate1);
		updateTextFrame.setVisibility(View.VISIBLE);
		prevUpdate.startAnimation(translateInUpdate2);
		prevUpdate.setVisibility(View.VISIBLE);
		share.startAnimation(translateInUpdate3);
		share.setVisibility(View.VISIBLE);
		rating.startAnimation(translateInUpdate4);
		rating.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only starts the animations: onAnimationEnd hides each view as its animation finishes, and
	 * the end of translateOutLeft5, the latest to start, runs update() and picks the next screen
	 * from state.
	 */
	public void animationMainOutLeft() {
		wordFrame.startAnimation(translateOutLeft1);
		editText.startAnimation(translateOutLeft2);
		itemFrame.startAnimation(translateOutLeft3);
		letterFrame1.startAnimation(translateOutLeft4);
		letterFrame2.startAnimation(translateOutLeft5);
	}
	
	/**
	 * Mirror of animationMainOutLeft; the end of translateOutRight5 drives the same update and
	 * state dispatch.
	 */
	public void animationMainOutRight() {
		wordFrame.startAnimation(translateOutRight1);
		editText.startAnimation(translateOutRight2);
		itemFrame.startAnimation(translateOutRight3);
		letterFrame1.startAnimation(translateOutRight4);
		letterFrame2.startAnimation(translateOutRight5);
	}
	
	/**
	 * Hiding and the return to the board happen in onAnimationEnd, where the end of
	 * translateOutWin4 closes wonFrame and slides the board in.
	 */
	public void animationWonOut(){
		wonTextFrame.startAnimation(translateOutWin1);
		wonNext.startAnimation(translateOutWin2);
		share2.startAnimation(translateOutWin3);
		rating2.startAnimation(translateOutWin4);
	}
	
	/**
	 * The end of translateOutUpdate4 closes updateFrame, enables prevUpdate again and slides the
	 * board in from the right.
	 */
	public void animationUpdateOut(){
		updateTextFrame.startAnimation(translateOutUpdate1);
		prevUpdate.startAnimation(translateOutUpdate2);
		share.startAnimation(translateOutUpdate3);
		rating.startAnimation(translateOutUpdate4);
	}
	
	/**
	 * Reads the whole asset into memory and returns it as one string; if opening or reading throws
	 * IOException, the stack trace is printed and the initial empty string is returned.
	 */
	public String loadWords() {
		String riddleWords = "";
		
		InputStream is;
		try {
			is = getApplicationContext().getAssets().open("words.txt");

	        ByteArrayOutputStream buf = new ByteArrayOutputStream();
	        byte[] buffer = new byte[1024];

	        int len1 = 0;
	        // read returns -1 at end of stream; any other count, even a short one, is copied as it
	        // is, so partial reads are handled.
	        while ((len1 = is.read(buffer)) != -1) {
	            buf.write(buffer, 0, len1);
	        }

	        is.close();
	        // toString decodes the bytes with the platform default charset, so the asset must be
	        // in that encoding for letters such as umlauts to come out right.
	        riddleWords = buf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return riddleWords;
	}
	
	/**
	 * Each line becomes one Level, in order, so the list index is the level number minus one.
	 */
	public void decodeRiddleWords(String riddleWords) {
		// split drops trailing empty strings, so a final newline adds no empty level; a line
		// ending in \r keeps the \r in its last field.
		String[] riddles = riddleWords.split("\n");
	
		
		for (String riddle : riddles) {
			
			// A line needs at least five comma fields; fewer make the array access throw
			// ArrayIndexOutOfBoundsException, which nothing here catches. Fields after the fifth
			// are ignored, and a comma cannot occur inside a field.
			String[] splittedItem = riddle.split(",");
			Level lvl = new Level(splittedItem[0], splittedItem[1], splittedItem[2], splittedItem[3], splittedItem[4]);
			levels.add(lvl);
		}
		
	}
	
	/**
	 * Same reading logic as loadWords, applied to letters.txt, with the same empty-string result
	 * on IOException.
	 */
	public String loadLetters() {
		String riddleLetters = "";
		
		InputStream is;
		try {
			is = getApplicationContext().getAssets().open("letters.txt");

	        ByteArrayOutputStream buf = new ByteArrayOutputStream();
	        byte[] buffer = new byte[1024];

	        int len1 = 0;
	        while ((len1 = is.read(buffer)) != -1) {
	            buf.write(buffer, 0, len1);
	        }

	        is.close();
	        riddleLetters = buf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return riddleLetters;
	}
	
	/**
	 * Each line must hold ten comma-separated fields, one per button; as with words, fewer fields
	 * throw and extra fields are ignored.
	 */
	public void decodeRiddleLetters(String riddleLetters) {
		String[] riddles = riddleLetters.split("\n");
		

		for (String riddle : riddles) {
			
			String[] splittedItem = riddle.split(",");
			// Field order maps to buttons: the first field is the text of b1 and the tenth is the
			// text of b10.
			Letters lts = new Letters(splittedItem[0], splittedItem[1], splittedItem[2], splittedItem[3], splittedItem[4],splittedItem[5], splittedItem[6], splittedItem[7], splittedItem[8], splittedItem[9]);
			levelLetters.add(lts);
		}
		
	}

	
	
	/**
	 * Looks up every view by id and attaches this activity as click listener; the font is applied
	 * here, so jolly must already be loaded.
	 */
	public void userInterface() {
		
		mainFrame = (LinearLayout) findViewById(R.id.mainFrame);
		wonFrame = (LinearLayout) findViewById(R.id.popup_won);
		updateFrame = (LinearLayout) findViewById(R.id.popup_update);
		
		wordFrame = (LinearLayout) findViewById(R.id.wordFrame);
		usageFrame = (LinearLayout) findViewById(R.id.usageFrame);
		itemFrame = (LinearLayout) findViewById(R.id.itemFrame);
		letterFrame1 = (LinearLayout) findViewById(R.id.letterFrame1);
		letterFrame2 = (LinearLayout) findViewById(R.id.letterFrame2);
		
		word1 = (TextView) findViewById(R.id.word1);
		word2 = (TextView) findViewById(R.id.word2);
		word3 = (TextView) findViewById(R.id.word3);
		word4 = (TextView) findViewById(R.id.word4);
		
		word1.setTypeface(jolly);
		word2.setTypeface(jolly);
		word3.setTypeface(jolly);
		word4.setTypeface(jolly);
		
		actualLevel = (TextView) findViewById(R.id.level);
		actualLevel.setTypeface(jolly);
		
		editText = (EditText) findViewById(R.id.editText);
		editText.addTextChangedListener(this);
		// Making the field unfocusable stops the soft keyboard, so the answer can only be built
		// through the letter buttons, backspace and delete.
		editText.setFocusable(false);
		editText.setTypeface(jolly);
		
		next = (ImageButton) findViewById(R.id.nextLevel);
		prev = (ImageButton) findViewById(R.id.previousLevel);
		skip = (Button) findViewById(R.id.skipLevel);
		
		next.setOnClickListener(this);
		prev.setOnClickListener(this);
		skip.setOnClickListener(this);
		skip.setTypeface(jolly);
		
		b1 = (Button) findViewById(R.id.button1);
		b2 = (Button) findViewById(R.id.button2);
		b3 = (Button) findViewById(R.id.button3);
		b4 = (Button) findViewById(R.id.button4);
		b5 = (Button) findViewById(R.id.button5);
		
		b6 = (Button) findViewById(R.id.button6);
		b7 = (Button) findViewById(R.id.button7);
		b8 = (Button) findViewById(R.id.button8);
		b9 = (Button) findViewById(R.id.button9);
		b10 = (Button) findViewById(R.id.button10);
		
		b1.setTypeface(jolly);
		b2.setTypeface(jolly);
		b3.setTypeface(jolly);
		b4.setTypeface(jolly);
		b5.setTypeface(jolly);
		
		b6.setTypeface(jolly);
		b7.setTypeface(jolly);
		b8.setTypeface(jolly);
		b9.setTypeface(jolly);
		b10.setTypeface(jolly);
		
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		
		b6.setOnClickListener(this);
		b7.setOnClickListener(this);
		b8.setOnClickListener(this);
		b9.setOnClickListener(this);
		b10.setOnClickListener(this);
		
		returnBtn = (ImageButton) findViewById(R.id.returnButton);
		deleteBtn = (ImageButton) findViewById (R.id.delete);
		returnBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		
		updateTextFrame = (LinearLayout) findViewById(R.id.updateTextFrame);
		rating = (Button) findViewById(R.id.rating);
		rating.setTypeface(jolly);
		rating.setOnClickListener(this);
		
		share = (Button) findViewById(R.id.share);
		share.setTypeface(jolly);
		share.setOnClickListener(this);
		
		updateText = (TextView) findViewById(R.id.updateText);
		updateText.setTypeface(jolly);
		
		nextUpdateText = (TextView) findViewById(R.id.nextUpdate);
		nextUpdateText.setTypeface(jolly);
		
		prevUpdate = (ImageButton) findViewById(R.id.prevUpdate);
		prevUpdate.setOnClickListener(this);
		
		wonTextFrame = (LinearLayout) findViewById(R.id.wonTextFrame);
	
		wonResult = (TextView) findViewById(R.id.wonResult);
		wonResult.setTypeface(jolly);
		
		
		rating2 = (Button) findViewById(R.id.rate2);
		rating2.setTypeface(jolly);
		rating2.setOnClickListener(this);
		
		share2 = (Button) findViewById(R.id.share2);
		share2.setTypeface(jolly);
		share2.setOnClickListener(this);
		
		wonText = (TextView) findViewById (R.id.wonText);
		wonText.setTypeface(jolly);
		
		wonNext = (Button) findViewById(R.id.wonNext);
		wonNext.setTypeface(jolly);
		wonNext.setOnClickListener(this);
		
	}
	
	/**
	 * Only an exact match of the whole typed text counts; a partial or wrong answer does nothing,
	 * and the player keeps tapping or backspaces.
	 */
	public void check() {
		if(levels.get(actualLevelNumber).getResult().equals(editText.getText().toString())) {
				// Solving the frontier level moves both counters, for example level 3 and
				// actualLevelNumber 3 become 4 and 4. Replaying an older level moves only
				// actualLevelNumber, so level 5 and actualLevelNumber 2 become 5 and 3.
				if (actualLevelNumber == level) {
					level++;	
				}
				actualLevelNumber++;

				// Progress is stored right away, before the animation, so leaving during the
				// transition keeps the solved level.
				save();
				
				// Both counters at levels.size() means the last level was just solved, so the
				// all-solved popup follows instead of the solved popup.
				if (level == levels.size() && actualLevelNumber == level){
					state = 2;
					animationMainOutLeft();
				}
				else {
					// After the increment, actualLevelNumber is the one-based number of the solved
					// level, and index actualLevelNumber - 1 is that level; solving index 4 shows
					// the number 5 and the answer of levels.get(4).
					wonResult.setText("Wort "+ (actualLevelNumber) + " enträtselt\n" + levels.get(actualLevelNumber - 1).getResult());
					state = 1;

					animationMainOutLeft();
				}				
			}
	}

	/**
	 * Fills the board for the level at actualLevelNumber. The next, prev and skip buttons depend
	 * on where that index sits relative to level; it is called at the end of every slide-out and
	 * by skip, wonNext and prevUpdate.
	 */
	public void update() {
	
	// Both counters at levels.size() means every level is solved. This branch must come first,
	// because levels.get(actualLevelNumber) below would go out of range.
	if (level == levels.size() && actualLevelNumber == level) {
		state = 2;
		animationMainOutLeft();
	}
	else {
		// INVISIBLE rather than GONE keeps the space of the back button on the first level, so the
		// layout does not shift.
		if (actualLevelNumber == 0)
			prev.setVisibility(View.INVISIBLE);
		else
			prev.setVisibility(View.VISIBLE);

		// At the frontier level, skip replaces next, so a player can only pass an unsolved level
		// by skipping; on older levels next moves forward without changing level.
		if (actualLevelNumber == level){
			next.setVisibility(View.GONE);
			skip.setVisibility(View.VISIBLE);
		}
		else {
			skip.setVisibility(View.GONE);
			next.setVisibility(View.VISIBLE);
		}
		
		word1.setText(levels.get(actualLevelNumber).getWord1());
		word2.setText(levels.get(actualLevelNumber).getWord2());
		word3.setText(levels.get(actualLevelNumber).getWord3());
		word4.setText(levels.get(actualLevelNumber).getWord4());
		// The display number is one-based, so index 0 shows "1".
		actualLevel.setText("" + (actualLevelNumber+1));

		b1.setText(levelLetters.get(actualLevelNumber).getS1());
		b2.setText(levelLetters.get(actualLevelNumber).getS2());
		b3.setText(levelLetters.get(actualLevelNumber).getS3());
		b4.setText(levelLetters.get(actualLevelNumber).getS4());
		b5.setText(levelLetters.get(actualLevelNumber).getS5());
		
		b6.setText(levelLetters.get(actualLevelNumber).getS6());
		b7.setText(levelLetters.get(actualLevelNumber).getS7());
		b8.setText(levelLetters.get(actualLevelNumber).getS8());
		b9.setText(levelLetters.get(actualLevelNumber).getS9());
		b10.setText(levelLetters.get(actualLevelNumber).getS10());
		
		// Clearing the text and showing all ten buttons, clickable again, resets the board. A button
		// counts as used while it is INVISIBLE, which the backspace and delete handlers rely on.
		editText.setText("");
		
		b1.setVisibility(View.VISIBLE);
		b2.setVisibility(View.VISIBLE);
		b3.setVisibility(View.VISIBLE);
		b4.setVisibility(View.VISIBLE);
		b5.setVisibility(View.VISIBLE);
		b6.setVisibility(View.VISIBLE);
		b7.setVisibility(View.VISIBLE);
		b8.setVisibility(View.VISIBLE);
		b9.setVisibility(View.VISIBLE);
		b10.setVisibility(View.VISIBLE);
		
		b1.setClickable(true);
		b2.setClickable(true);
		b3.setClickable(true);
		b4.setClickable(true);
		b5.setClickable(true);
		b6.setClickable(true);
		b7.setClickable(true);
		b8.setClickable(true);
		b9.setClickable(true);
		b10.setClickable(true);
		
		// Holds the answer of the level now shown; check() compares against levels directly.
		result = levels.get(actualLevelNumber).getResult();
	}
	
	}
	
	
	/**
	 * The three TextWatcher callbacks are registered on editText but do nothing; answer checking
	 * is driven by the click handlers instead.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * The checks are separate ifs, not else-ifs; each view matches at most one branch, so at most
	 * one action runs per click.
	 */
	@Override
	public void onClick(View v) {
		if (v == b1) {
			
			// Appends this button's letter to the current text, starts the fade-out through this
			// button's helper, and checks the answer at once, so the last needed letter solves the
			// level without a confirm step.
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS1();
			editText.setText(tmp);
			b1.startAnimation(alphaOut1);
			check();
		}
		if (v == b2) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS2();
			editText.setText(tmp);
			b2.startAnimation(alphaOut2);
			check();
		}
		if (v == b3) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS3();
			editText.setText(tmp);
			b3.startAnimation(alphaOut3);
			check();
		}
		if (v == b4) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS4();
			editText.setText(tmp);
			b4.startAnimation(alphaOut4);
			check();
		}
		if (v == b5) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS5();
			editText.setText(tmp);
			b5.startAnimation(alphaOut5);
			check();
		}
		if (v == b6) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS6();
			editText.setText(tmp);
			b6.startAnimation(alphaOut6);
			check();
		}
		if (v == b7) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS7();
			editText.setText(tmp);
			b7.startAnimation(alphaOut7);
			check();
		}
		if (v == b8) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS8();
			editText.setText(tmp);
			b8.startAnimation(alphaOut8);
			check();
		}
		if (v == b9) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS9();
			editText.setText(tmp);
			b9.startAnimation(alphaOut9);
			check();
		}
		if (v == b10) {
			String tmp = editText.getText().toString() + levelLetters.get(actualLevelNumber).getS10();
			editText.setText(tmp);
			b10.startAnimation(alphaOut10);
			check();
		}

		
		
		if (v == returnBtn) {
			if (editText.getText().toString().length() > 0) {
				// Disabled while the text is shortened and a button is faded back, then enabled
				// again at the end of this branch.
				returnBtn.setClickable(false);
				String text = editText.getText().toString();
				// A button comes back only if its letter equals lastLetter, the last character
				// alone, so letters must be single characters for this to work.
				String shortenedText = text.substring(0, text.length()-1);
				String lastLetter = text.substring(text.length()-1, text.length());
				
				// The search runs from b1 to b10 and stops at the first hidden button whose letter
				// matches, so with the same letter on b2 and b7, both used, a backspace restores
				// b2. If no hidden button matches, the text is still shortened.
				if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS1())) && (b1.getVisibility() == View.INVISIBLE)) {
				
					b1.startAnimation(alphaIn1);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS2())) && (b2.getVisibility() == View.INVISIBLE)) {
				
					b2.startAnimation(alphaIn2);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS3())) && (b3.getVisibility() == View.INVISIBLE)) {
				
					b3.startAnimation(alphaIn3);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS4())) && (b4.getVisibility() == View.INVISIBLE)) {
				
					b4.startAnimation(alphaIn4);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS5())) && (b5.getVisibility() == View.INVISIBLE)) {
				
					b5.startAnimation(alphaIn5);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS6())) && (b6.getVisibility() == View.INVISIBLE)) {
				
					b6.startAnimation(alphaIn6);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS7())) && (b7.getVisibility() == View.INVISIBLE)) {
				
					b7.startAnimation(alphaIn7);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS8())) && (b8.getVisibility() == View.INVISIBLE)) {
				
					b8.startAnimation(alphaIn8);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS9())) && (b9.getVisibility() == View.INVISIBLE)) {
					
					b9.startAnimation(alphaIn9);
				}
				else if ((lastLetter.equals(levelLetters.get(actualLevelNumber).getS10())) && (b10.getVisibility() == View.INVISIBLE)) {
				
					b10.startAnimation(alphaIn10);
				}
				
				
				
				// The text shrinks after the button search, since the search needs the removed
				// letter from the old text.
				editText.setText(shortenedText);
				returnBtn.setClickable(true);
			}
				
		}	
		
		if (v == deleteBtn){
			// Clears the answer and fades back every button that is now hidden, whatever order the
			// letters were typed in.
			editText.setText("");
			if(b1.getVisibility() == View.INVISIBLE){
				b1.startAnimation(alphaIn1);
			}
			if(b2.getVisibility() == View.INVISIBLE){
				b2.startAnimation(alphaIn2);
			}
			if(b3.getVisibility() == View.INVISIBLE){
				b3.startAnimation(alphaIn3);
			}
			if(b4.getVisibility() == View.INVISIBLE){
				b4.startAnimation(alphaIn4);
			}
			if(b5.getVisibility() == View.INVISIBLE){
				b5.startAnimation(alphaIn5);
			}
			if(b6.getVisibility() == View.INVISIBLE){
				b6.startAnimation(alphaIn6);
			}
			if(b7.getVisibility() == View.INVISIBLE){
				b7.startAnimation(alphaIn7);
			}
			if(b8.getVisibility() == View.INVISIBLE){
				b8.startAnimation(alphaIn8);
			}
			if(b9.getVisibility() == View.INVISIBLE){
				b9.startAnimation(alphaIn9);
			}
			if(b10.getVisibility() == View.INVISIBLE){
				b10.startAnimation(alphaIn10);
			}
		}
		
		if (v == wonNext) {
			// update() runs before the popup slides out, so the board already shows the next level
			// when the end of translateOutWin4 slides it in.
			update();
			animationWonOut();		
		}
		
		// Both rate buttons, on the solved popup and on the all-solved popup, open the same store
		// page.
		if (v == rating || v == rating2 ){
			launchMarket();
		}
		
		if (v == share) {
			shareAppUpdate();
		}
		
		if (v == share2) {
			shareAppWon();
		}
		
		// next is disabled until translateOutLeft5 ends, so repeated taps during the slide cannot
		// move the index more than once.
		if (v == next) {
			next.setClickable(false);
			// next is shown only when actualLevelNumber is below level, so the increment stays at
			// or under level; state 0 slides the board back in for the next index.
			actualLevelNumber++;
			state = 0;
			animationMainOutLeft();
					}
		
		// Stepping back from the all-solved popup puts actualLevelNumber below levels.size(), so
		// update() shows the last level instead of taking the all-solved branch. prevUpdate is
		// enabled again when translateOutUpdate4 ends.
		if (v == prevUpdate) {
			prevUpdate.setClickable(false);
			actualLevelNumber--;
			update();
			save();
			animationUpdateOut();
		}
		
		// prev is hidden on index 0 and disabled until translateOutRight5 ends, so the decrement
		// does not go below 0 through this button.
		if (v == prev) {
			prev.setClickable(false);
			actualLevelNumber--;
			state = 0;
			animationMainOutRight();
		}
		
		// skip is shown only when both counters are equal, so moving both keeps them equal.
		// Skipping the last level makes both equal to levels.size(), and update() then takes the
		// all-solved branch; there is no slide animation on this path.
		if (v == skip){
			level++;
			actualLevelNumber++;
			update();
			save();
		}
	}

	/**
	 * Key "one" holds level and "actualLevel" holds actualLevelNumber, and load() must read the
	 * same keys. getPreferences(MODE_PRIVATE) is private to this activity.
	 */
	public void save() {	
		// Each value is written by its own edit and commit, so each commit writes synchronously
		// and the two keys are stored one after the other.
		getPreferences(MODE_PRIVATE).edit().putInt("one", level).commit();
		getPreferences(MODE_PRIVATE).edit().putInt("actualLevel", actualLevelNumber).commit();
	}
	
	public void load()	 {	
		// The current field values serve as defaults, so a key that was never saved leaves its
		// counter unchanged.
		level = getPreferences(MODE_PRIVATE).getInt("one", level);
		actualLevelNumber = getPreferences(MODE_PRIVATE).getInt("actualLevel", actualLevelNumber);
	}
	
	
	/**
	 * Opens the store listing for this app's package through a market scheme URI; if no installed
	 * app handles it, startActivity throws ActivityNotFoundException and a toast is shown instead.
	 */
	private void launchMarket() {
	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	        startActivity(myAppLinkToMarket);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Builds a plain-text share message and lets the user pick the target from a chooser.
	 */
	private void shareAppWon() {
	  
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Runs from the solved popup after check() has incremented actualLevelNumber, so the
		// number is one-based and index actualLevelNumber - 1 is the solved level;
		// actualLevelNumber of 0 would make the index -1 and throw.
		String shareBody = "Ich habe das Level " + (actualLevelNumber) + " mit "  + levels.get(actualLevelNumber - 1).getResult() + " gelöst in 4 Tipps 1 Wort:\n https://play.google.com/store/apps/details?id=com.dratatec.dratatec";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "4 Tipps 1 Wort");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Teilen über"));
	}
	
	/**
	 * Same share flow with a fixed message for having solved every level; it reads no level data.
	 */
	private void shareAppUpdate() {
	  
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Ich habe alle Level in 4 Tipps 1 Wort gelöst:\n https://play.google.com/store/apps/details?id=com.dratatec.dratatec";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "4 Tipps 1 Wort");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Teilen über"));
	}
	
	

	/**
	 * Only the translate animations reach this method; each branch hides the view whose animation
	 * ended. The group's last animation, the one with the largest offset, runs the step that
	 * follows.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
		if (animation == translateOutWin1) {
			wonTextFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutWin2) {
			wonNext.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutWin3) {
			share2.setVisibility(View.INVISIBLE);
		}
		// translateOutWin4 starts last among the popup animations, so when it ends the whole popup
		// is hidden and the board can slide in; the board content was already set by update()
		// before wonNext started the slide-out.
		if (animation == translateOutWin4) {
			rating2.setVisibility(View.INVISIBLE);
			wonFrame.setVisibility(View.GONE);
			animationMainInLeft();
		}
		
		if (animation == translateOutUpdate1) {
			updateTextFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutUpdate2) {
			prevUpdate.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutUpdate3) {
			share.setVisibility(View.INVISIBLE);
		}
		// prevUpdate is enabled again only here, once the popup has left, so a second tap cannot
		// decrement actualLevelNumber twice.
		if (animation == translateOutUpdate4) {
			prevUpdate.setClickable(true);
			rating.setVisibility(View.INVISIBLE);
			updateFrame.setVisibility(View.GONE);
			animationMainInRight();
		}
		
		if (animation == translateOutLeft1) {
			wordFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutLeft2) {
			editText.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutLeft3) {
			itemFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutLeft4) {
			letterFrame1.setVisibility(View.INVISIBLE);
		}
		// The last board part has left, so the board is swapped for the new level while hidden;
		// next is enabled again here, after being disabled for the slide.
		if (animation == translateOutLeft5) {
			next.setClickable(true);
			letterFrame2.setVisibility(View.INVISIBLE);
			mainFrame.setVisibility(View.GONE);
			// update() reads the counters already changed by the click that started the slide, and
			// save() then stores them.
			update();
			save();
			
			// State picks what follows: 0 slides the board back in, 1 opens the solved popup, 2
			// opens the all-solved popup. Any other value, such as the initial 3, leaves mainFrame
			// hidden.
			if (state == 0) {
				
				animationMainInLeft();
			}
			else if (state == 1) {
				animationWonIn();
			}
			else if (state == 2) {
				animationUpdateIn();
			}
				
		}
		if (animation == translateOutRight1) {
			wordFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutRight2) {
			editText.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutRight3) {
			itemFrame.setVisibility(View.INVISIBLE);
		}
		if (animation == translateOutRight4) {
			letterFrame1.setVisibility(View.INVISIBLE);
		}
		// Mirror of the out-left end: prev is enabled again, the board is refreshed and saved, and
		// state 0 slides the board in from the right.
		if (animation == translateOutRight5) {
			prev.setClickable(true);
			letterFrame2.setVisibility(View.INVISIBLE);
			mainFrame.setVisibility(View.GONE);
			update();
			save();
			
			if (state == 0) {
				animationMainInRight();
			}
			else if (state == 1) {
				animationWonIn();
			}
			else if (state == 2) {
				animationUpdateIn();
			}
				
		}
	}

	/**
	 * No work is needed when an animation starts or repeats; only animation ends drive the screen
	 * flow.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
