/*
 * Builds the launcher screen: two image buttons open the compass and leveler activities, a third
 * button opens a store search, and a banner ad sits in the lower layout. onCreate reads the screen
 * width, looks up the views and wires the clicks. onResume then sets sizes, text, margins, padding
 * and pressed backgrounds as fractions of that width, so the layout scales with the display in
 * pixels. The banner controller's resume, pause and destroy calls are tied to the matching
 * activity callbacks.
 */
package com.jalletix.compasslevel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import telvetro.helper.adcontroller.BannerAdController;
import telvetro.helper.drawable.BGDrawable;
import telvetro.helper.view.setting.ViewSetting;
import telvetro.toolbox.compass.activity.CompassAct;
import telvetro.toolbox.leveler.activity.LevelerAct;

public class MainAct extends Activity
{  
	 private final String TAG= this.getClass().getSimpleName();
	
     private ImageView ivCompass;
     private ImageView ivLeveler;
     private TextView tvCompass;
     private TextView tvLeveler;

     /**
      * Display width in pixels, read once in onCreate; every size set in the layout helpers is a
      * fraction of it.
      */
     private int screenW;
     

     
     private BannerAdController bac;
     
  @Override
  public void onCreate (Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
      setContentView(R.layout.main_act);
      bac = new BannerAdController(this);
	  // Asks the controller for a banner in the LinearLayout with this id; the ad is added to it
	  // only after one has loaded.
	  bac.bannerAdInLinearLayout(R.id.main_act_lower_layout, AdSize.SMART_BANNER);
      //取得螢幕寬
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		
		ivCompass = findViewById(R.id.main_act_iv_compass);
		ivLeveler = findViewById(R.id.main_act_iv_leveler);
		tvCompass = findViewById(R.id.main_act_tv_compass);
		tvLeveler = findViewById(R.id.main_act_tv_leveler);
			
		Button moreApp = findViewById(R.id.moreapp);
		
		ivCompass.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
		        Intent intent = new Intent(MainAct.this,CompassAct.class);
	            startActivity(intent);
			};
		});
		ivLeveler.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(MainAct.this,LevelerAct.class);
				startActivity(intent);
			};
		});
		
		moreApp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Opens the store search for this publisher. Without an app that handles market:
				// URIs the tap does nothing.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) { }
			}
		});
  }  
  @Override
  protected void onResume(){
	  bac.resumeAd();
	  super.onResume();
	  // These helpers run on every resume and all read screenW, so onCreate must have set it
	  // before the first resume.
	  setViewSize();
	  setTextSize();
	  setMargins();
	  setPadding();
	  setBGDrawable();
	  Log.i(TAG, "onResume()");
  }
  
  private void setViewSize(){
	  // Each icon is a square 39% of the screen width; on a 1080 px screen that is (int) 421.2 =
	  // 421 px per side.
	  ViewSetting.setViewSizeInLinearLayout(ivCompass, (int) (screenW*0.39f), (int) (screenW*0.39f));
	  ViewSetting.setViewSizeInLinearLayout(ivLeveler, (int) (screenW*0.39f), (int) (screenW*0.39f));
	  
	  // Each label gets the same width as the icons, 421 px on a 1080 px screen.
	  ViewSetting.setViewSizeInLinearLayout(tvCompass,(int) (screenW*0.39f), 0);
	  ViewSetting.setViewSizeInLinearLayout(tvLeveler,(int) (screenW*0.39f), 0);
		    
  }
  
  private void setTextSize(){
	  // Text size is given in raw pixels at 5% of the width: 54 px on a 1080 px screen.
	  tvCompass.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenW*0.05f);
	  tvLeveler.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenW*0.05f);
  }
  
  private void setMargins(){
	  // One unit is 1% of the width, 10 px on a 1080 px screen; all margins below are 0 or
	  // multiples of it.
	  int pad = (int) (screenW*0.01f);
	  
	  ViewSetting.setViewInLinearLayoutMargin(ivCompass, 0, 0, 0, pad*2);
	  // The leveler icon and label both get pad*3 as their first margin where the compass views
	  // get 0, so the two leveler views stay aligned with each other.
	  ViewSetting.setViewInLinearLayoutMargin(ivLeveler, pad*3, 0, 0, pad*2);
	  

	  ViewSetting.setViewInLinearLayoutMargin(tvCompass, 0, 0, 0, 0);
	  ViewSetting.setViewInLinearLayoutMargin(tvLeveler, pad*3, 0, 0, 0);
  }
  private void setPadding(){
	  int pad = (int) (screenW*0.01f);
	  ivCompass.setPadding(pad, pad, pad, pad);
	  ivLeveler.setPadding(pad, pad, pad, pad);
  }
  
  private void setBGDrawable(){
	    Resources r= getResources();
		// Pressed background uses a red colour resource; its second argument is 6.5% of the width,
		// 70.2 on a 1080 px screen.
		Drawable bdPress = new BGDrawable(r.getColor(R.color.red_100),screenW*0.065f);
		
		StateListDrawable sdCompass = new StateListDrawable();
		// Only the pressed state is registered, so in any other state the list matches nothing and
		// no background is drawn behind the icon.
		sdCompass.addState(new int[]{android.R.attr.state_pressed}, bdPress);
		
		StateListDrawable sdLeveler = new StateListDrawable();
		// Both state lists hold the same pressed drawable object.
		sdLeveler.addState(new int[]{android.R.attr.state_pressed}, bdPress);
		
		ivCompass.setBackgroundDrawable(sdCompass);
		ivLeveler.setBackgroundDrawable(sdLeveler);
  }
  
  @Override
  protected void onPause(){
	  // The ad is paused before the activity's own pause runs.
	  bac.pauseAd();
	  super.onPause();
	  Log.i(TAG, "onPause()");
  }
  @Override
  protected void onDestroy(){
	  bac.destroyAd();
	  super.onDestroy();
	  Log.i(TAG, "onDestroy()");
  }
}
