/*
 * Places a Google Mobile Ads banner into a container found by id in the hosting activity, so the
 * context must be an Activity. Each layout method sets llAd as the target LinearLayout, first
 * wrapping a new one into a frame or relative container when needed. addViewSetup then creates the
 * AdView and requests an ad only on the first call. The view joins llAd only when onAdLoaded
 * fires. resumeAd, pauseAd and destroyAd forward lifecycle calls and do nothing before an AdView
 * exists.
 */
package telvetro.helper.adcontroller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdController{
	private final String TAG = getClass().getSimpleName();
	private Context ctx;
	
	private AdView adViewA;
	public final String ADMOB_CLIENT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	//container layouts
	private LinearLayout llAd;
	private FrameLayout flAd;
	private RelativeLayout rlAd;
	
	/**
	 * Only the three-argument constructor creates this; after the one-argument constructor it
	 * stays null.
	 */
	public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	
	public BannerAdController(Context context){
		this.ctx = context;
	}
	
	/** containerType: 0 LinearLayout, 1 FrameLayout, 2 RelativeLayout. */
	public BannerAdController(Context context, int containerType, int resId){
		this(context);
		googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(context);
		// A containerType outside 0 to 2 matches no case, so no banner is set up.
		switch (containerType) {
			case 0: bannerAdInLinearLayout(resId, AdSize.SMART_BANNER); break;
			case 1: bannerAdInFrameLayout(resId, AdSize.SMART_BANNER); break;
			case 2: bannerAdInRelativeLayout(resId, AdSize.SMART_BANNER); break;
		}
	}
	
	public void bannerAdInLinearLayout(int resId, AdSize adSize){
		llAd = ((Activity)ctx).findViewById(resId);   
		addViewSetup(adSize);
	}
	
	public void bannerAdInFrameLayout(int resId, AdSize adSize){
		flAd = ((Activity)ctx).findViewById(resId);
		// A new LinearLayout wraps the ad inside the frame, so onAdLoaded always has an llAd to
		// add to.
		llAd = new LinearLayout(ctx);
		llAd.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		flAd.addView(llAd);
		addViewSetup(adSize);
	}
	
	public void bannerAdInRelativeLayout(int resId, AdSize adSize){
		rlAd = ((Activity)ctx).findViewById(resId);
		llAd = new LinearLayout(ctx);
		llAd.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		rlAd.addView(llAd);
		addViewSetup(adSize);
	}
		
	private void addViewSetup(AdSize adSize){
		// Later layout calls only change llAd; the existing AdView keeps its size and request, and
		// it moves to the new container on its next load.
		if (adViewA == null) {
			adViewA = new AdView(ctx);
			adViewA.setAdSize(adSize);
			adViewA.setAdUnitId(ADMOB_CLIENT_ID);
			// Requests made from the emulator are marked as test requests.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adViewA.loadAd(adRequest);
			adViewA.setAdListener(adListener);
		}
	}
	
	/** shows the banner in its container once an ad has loaded */
    AdListener adListener = new AdListener(){
    	@Override
    	public void onAdLoaded(){
    		Log.d(TAG, "onAdLoaded()");
    		// Clears the container first, because onAdLoaded fires on every refresh and adding the
    		// same view twice would throw. A later layout call may have swapped llAd, so the ad also
    		// leaves its old container.
    		llAd.removeAllViews();
    		if (adViewA.getParent() != null) ((ViewGroup) adViewA.getParent()).removeView(adViewA);
    		llAd.addView(adViewA);
    	}
    };

    public void resumeAd(){
    	if (adViewA != null) {adViewA.resume();}
    }
    
    public void pauseAd(){
    	if (adViewA != null) {adViewA.pause();}
    }
    
    public void destroyAd(){
    	if (adViewA != null) {adViewA.destroy();}
    }
}
