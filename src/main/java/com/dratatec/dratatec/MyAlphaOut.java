package com.dratatec.dratatec;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

/**
 * Fades a used letter button out. It takes no clicks from the start of the fade, and once the
 * fade ends it is INVISIBLE, which is how MainActivity tells a used button.
 */
public class MyAlphaOut implements Animation.AnimationListener {

	Button button;
	
	public void setButton(Button button) {
		this.button = button;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		button.setClickable(false);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		button.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
