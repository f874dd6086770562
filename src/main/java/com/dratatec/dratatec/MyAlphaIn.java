package com.dratatec.dratatec;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

/**
 * Fades a used letter button back in: once the fade ends it is VISIBLE and takes clicks again.
 */
public class MyAlphaIn implements Animation.AnimationListener {

	Button button;
	
	public void setButton(Button button) {
		this.button = button;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		button.setVisibility(View.VISIBLE);
		button.setClickable(true);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
