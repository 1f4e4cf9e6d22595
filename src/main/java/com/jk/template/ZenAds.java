/*
 * Manages Google Mobile Ads for an Android activity: an adaptive banner pinned to the bottom of a
 * supplied root layout, plus interstitial and rewarded ads, each kind with a preferred "high" unit
 * and a fallback "low" unit. InitAd stores the activity, platform and root view that every other
 * method uses, so it must run first. Each fullscreen unit keeps at most one loaded ad in a field,
 * clears it when it is shown and starts the next load after dismissal; failed loads are retried
 * with the delays or limits noted below. The Show methods try the high ad first, then the low one,
 * and start the low load chains only when they are needed.
 */
package com.jk.template;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calrevex.IPlat;

public class ZenAds {

	private static final String ADMOB_APP_ID            = "ca-app-pub-0000000000000000~0000000000";

	private static final String ADMOB_BANNER_ID         = "ca-app-pub-0000000000000000/0000000001";

	private static final String ADMOB_VIDEO_ID          = "ca-app-pub-0000000000000000/0000000002";//video reward
	private static final String ADMOB_FULLSCREEN_ID     = "ca-app-pub-0000000000000000/0000000003";//fullscreen

	private static final String ADMOB_VIDEO_ID_HIGHECPM          = "ca-app-pub-0000000000000000/0000000004";//video reward
	private static final String ADMOB_FULLSCREEN_ID_HIGHECPM     = "ca-app-pub-0000000000000000/0000000005";//fullscreen

	private static final String TAG              = "ZenAds";

	InterstitialAd interstitialView;  //cpmlow
	InterstitialAd interstitialHighView;
	/**
	 * Becomes true once the low interstitial chain has started. From then on, that chain reloads
	 * itself, so ShowFullscreen never starts it a second time.
	 */
	boolean isInitInterstitialLow = false;

	RewardedAd videoRewardedView;
	RewardedAd videoRewardedHighView;
	/**
	 * Guards the low rewarded chain in the same way; ShowVideoReward and IsVideoRewardReady set it
	 * before they post the load.
	 */
	boolean isInitVideoLow = false;
	boolean isVideoLoad = false;
	boolean isVideoHighLoad = false;
	int videoFailedToLoadedCount = 0;
	int videoHighEcpmFailedToLoadedCount = 0;
	/**
	 * Holds the start time of the most recent interstitial load or show. ShowFullscreen measures
	 * its minimum interval from this time.
	 */
	long lastInterstitialTime;
	/**
	 * Holds the start time of the latest high rewarded load. IsVideoRewardReady uses it to decide
	 * when the low unit may start.
	 */
	long videoHighLoadTime = 0;

	/**
	 * Read when the banner finishes loading. setBannerVisible only stores the flag; to change a
	 * view that is already showing, call ShowGameBanner.
	 */
	boolean bannerVisible = true;

	AdView bannerView;
	AdSize bannerAdSize;
	IPlat platform;
	Activity activity;
	FrameLayout rootView;
	
	public boolean isBannerVisible() {
		return bannerVisible;
	}

	public void setBannerVisible(boolean bannerVisible) {
		this.bannerVisible = bannerVisible;
	}
	
	/**
	 * Call this before any other method, because all the others dereference activity, platform or
	 * rootView. The loads are posted to the UI thread, since the banner adds views to the
	 * hierarchy. An exception in that block is printed and stops the remaining loads.
	 */
	public void InitAd(Activity activity, IPlat platform, FrameLayout rootView) {

		this.activity = activity;
		this.platform = platform;
		this.rootView = rootView;

		MobileAds.initialize(activity, initializationStatus -> {});

		activity.runOnUiThread(() -> {

			try{
				InitBanner();
				InitVideoRewardHighEcpm();//video high
				InitInterstitialHighEcpm();//fullscreen high
			}catch(Exception e){
				e.printStackTrace();
			}
		});
	}

	/**
	 * Starts the low interstitial chain. If a load fails, it retries at once, with no delay and no
	 * limit.
	 */
	void InitInterstitial(){
		Log.d(TAG, "fullscreen low init");
		isInitInterstitialLow = true;
		AdRequest adRequest = new AdRequest.Builder().build();
		lastInterstitialTime = System.currentTimeMillis();
		InterstitialAd.load(activity,ADMOB_FULLSCREEN_ID, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd view) {
						Log.d(TAG, "fullscreen low loaded");
						interstitialView = view;
						interstitialView.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								Log.d(TAG, "onAdDismissedFullScreenContent");
								InitInterstitial();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.d(TAG, "onAdFailedToShowFullScreenContent");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								Log.d(TAG, "onAdShowedFullScreenContent");
								// The reference is cleared as soon as the ad is shown, so
								// ShowFullscreen cannot show the same ad again while it is on
								// screen.
								interstitialView = null;
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, loadAdError.getMessage());
						interstitialView = null;
						InitInterstitial();
					}
				});

	}

	int interstitialHighEcpm_FailedCount = 0;
	/**
	 * Starts the high interstitial chain. Loading also resets the ShowFullscreen interval, so a
	 * show request soon after a reload is skipped.
	 */
	void InitInterstitialHighEcpm(){
		Log.d(TAG, "fullscreen high init");
		AdRequest adRequest = new AdRequest.Builder().build();
		lastInterstitialTime = System.currentTimeMillis();
		InterstitialAd.load(activity,ADMOB_FULLSCREEN_ID_HIGHECPM, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd view) {
						Log.d(TAG, "fullscreen high loaded");
						interstitialHighView = view;
						interstitialHighView.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								Log.d(TAG, "onAdDismissedFullScreenContent");
								InitInterstitialHighEcpm();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.d(TAG, "onAdFailedToShowFullScreenContent");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								Log.d(TAG, "onAdShowedFullScreenContent");
								interstitialHighView = null;
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, loadAdError.getMessage());
						interstitialHighView = null;
						// This counter is never reset, so once more than ten failures have been
						// counted in total, this callback stops starting new loads.
						interstitialHighEcpm_FailedCount++;
						if(interstitialHighEcpm_FailedCount > 10)
							return;
						InitInterstitialHighEcpm();
					}
				});

	}

	/**
	 * Starts the low rewarded chain. Failed loads are retried after a growing delay through Timer,
	 * and each retry is posted back to the UI thread.
	 */
	void InitVideoReward(){
		Log.d(TAG, "video low init");
		isInitVideoLow = true;
		AdRequest adRequest = new AdRequest.Builder().build();

		RewardedAd.load(activity, ADMOB_VIDEO_ID, adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				videoRewardedView = null;
				isVideoLoad = false;
				videoFailedToLoadedCount++;
				// Timer.schedule takes seconds. After failure 1 the delay is 10 s, after failure 2
				// it is 20 s, and after failure 3 it is 30 s. From failure 4 on, the count is
				// forced to 10, so every later retry waits 100 s. A successful load sets the count
				// back to 0.
				if(videoFailedToLoadedCount > 3) videoFailedToLoadedCount = 10;

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						activity.runOnUiThread(() -> {
							InitVideoReward();
							Log.d("Ads", "onRewardedVideoAdFailedToLoad LoadAdsAgain after " + videoFailedToLoadedCount * 5);
						});
					}
				}, videoFailedToLoadedCount * 10);;
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd view) {
				Log.d(TAG, "video low load");
				videoFailedToLoadedCount = 0;
				isVideoLoad = true;
				videoRewardedView = view;
				videoRewardedView.setFullScreenContentCallback(new FullScreenContentCallback(){

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when ad is shown.
						Log.d(TAG, "onAdShowedFullScreenContent");
						// The reference is cleared on show so that IsVideoRewardReady reports
						// false until the reload that starts on dismissal has finished.
						videoRewardedView = null;
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when ad fails to show.
						Log.d(TAG, "onAdFailedToShowFullScreenContent");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when ad is dismissed.
						Log.d(TAG, "onAdDismissedFullScreenContent");
						InitVideoReward();
					}
				});
			}
		});
	}

	/**
	 * Mirrors InitVideoReward for the high unit, with the same back-off from 10 s up to 100 s. It
	 * also records the load start time that IsVideoRewardReady compares against.
	 */
	void InitVideoRewardHighEcpm(){
		Log.d(TAG, "video high init");
		AdRequest adRequest = new AdRequest.Builder().build();
		videoHighLoadTime = System.currentTimeMillis();
		RewardedAd.load(activity, ADMOB_VIDEO_ID_HIGHECPM, adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				videoRewardedHighView = null;
				isVideoHighLoad = false;
				videoHighEcpmFailedToLoadedCount++;
				if(videoHighEcpmFailedToLoadedCount > 3) videoHighEcpmFailedToLoadedCount = 10;

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						activity.runOnUiThread(() -> {
							InitVideoRewardHighEcpm();
							Log.d(TAG, "onRewardedVideoAdFailedToLoad LoadAdsAgain after " + videoHighEcpmFailedToLoadedCount * 5);
						});
					}
				}, videoHighEcpmFailedToLoadedCount * 10);
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd view) {
				Log.d(TAG, "video high load");
				videoHighEcpmFailedToLoadedCount = 0;
				isVideoHighLoad = true;
				videoRewardedHighView = view;
				videoRewardedHighView.setFullScreenContentCallback(new FullScreenContentCallback(){

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when ad is shown.
						Log.d(TAG, "onAdShowedFullScreenContent");
						videoRewardedHighView = null;
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when ad fails to show.
						Log.d(TAG, "onAdFailedToShowFullScreenContent");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when ad is dismissed.
						Log.d(TAG, "onAdDismissedFullScreenContent");
						InitVideoRewardHighEcpm();
					}
				});
			}
		});
	}

	public void ShowFullscreen(){
		// The interval is in milliseconds and defaults to 80000. For example, if the last load or
		// show was at time t, a call at t+50000 does nothing, while a call at t+90000 goes on to
		// check which ad is loaded.
		long fullscreenTime = platform.GetConfigIntValue("fullscreenTime", 80000);
		activity.runOnUiThread(() -> {
			if(System.currentTimeMillis() - lastInterstitialTime > fullscreenTime ) {//only show once the configured interval has passed since the last load or show

				if(interstitialHighView != null){
					interstitialHighView.show(activity);
					lastInterstitialTime = System.currentTimeMillis();
					Log.d(TAG, "fullscreenshow high");
					platform.TrackCustomEvent("fullscreenshow_high");
				}else  if(interstitialView != null){
					interstitialView.show(activity);
					lastInterstitialTime = System.currentTimeMillis();
					Log.d(TAG, "fullscreenshow low");
					platform.TrackCustomEvent("fullscreenshow");
				}else{
					if(!isInitInterstitialLow){
						// The low unit is only loaded the first time neither ad is ready. Nothing
						// is shown on this call.
						InitInterstitial();
					}
					Log.d(TAG, "The interstitial ad wasn't ready yet.");
				}
			}
		});
	}

	/**
	 * The listener gets false at once if no ad is loaded. Once an ad is shown, the listener is
	 * called only from the reward callback, with true.
	 */
	public void ShowVideoReward( IPlat.OnVideoRewardClosed listener) {
		if(videoRewardedHighView != null){
			Log.d(TAG, "video high show");
			activity.runOnUiThread(() -> {
				// A show queued just before this one may have used the ad up by now.
				if(videoRewardedHighView != null)
				videoRewardedHighView.show(activity, rewardItem -> {
					listener.OnEvent(true);// Handle the reward.
				});
			});
		}else {

			// The high ad is not loaded here, so fall back to the low one. If the low one is not
			// loaded either, start its chain the first time only.
			if(videoRewardedView == null){
				Log.d(TAG, "video not ready");
				if(!isInitVideoLow) {
					// Set before the task runs, so a second request does not queue another load.
					isInitVideoLow = true;
					activity.runOnUiThread(() -> {
						InitVideoReward();
					});
				}
				listener.OnEvent(false);
				return;
			}
			Log.d(TAG, "video low show");
			activity.runOnUiThread(() -> {
				if(videoRewardedView != null)
				videoRewardedView.show(activity, rewardItem -> {
					listener.OnEvent(true);// Handle the reward.
				});
			});
		}
	}

	/**
	 * Polling this method is what starts the low rewarded unit. With no high ad loaded, the low
	 * chain starts once more than 60000 ms have passed since the high load began. For example, a
	 * poll 70 s after InitAd starts it.
	 */
	public boolean IsVideoRewardReady() {
		if(videoRewardedHighView != null)
			return true;
		// fall back to the low ad unit once the high one has had a minute to load
		if(!isInitVideoLow)
			if(System.currentTimeMillis() - videoHighLoadTime > 60000) {
				// Set before the task runs, so the next polls do not queue more loads.
				isInitVideoLow = true;
				activity.runOnUiThread(() -> {
					InitVideoReward();
				});
			}
		// If the low chain has not started or is still loading, this returns false.
		return videoRewardedView != null;
	}

	/**
	 * Builds an adaptive banner and adds it in a new RelativeLayout on top of rootView.
	 * GetBannerHeightInPixel returns 0 until this method has set bannerAdSize.
	 */
	void InitBanner() {
		bannerView = new AdView(activity);
		bannerView.setAdUnitId(ADMOB_BANNER_ID);
		bannerAdSize = getAdSize();
		bannerView.setAdSize(bannerAdSize);
		bannerView.setBackgroundColor(Color.BLACK);

		RelativeLayout layout = new RelativeLayout(activity);
		rootView.addView(layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// -1 is RelativeLayout.TRUE, which centers the banner in its layout.
		params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		// The height is fixed to the adaptive height in pixels, so the wrap-content height gives
		// way to the size the ad needs.
		params.height = bannerAdSize.getHeightInPixels(activity);
		layout.addView(bannerView, params);
		bannerView.loadAd(new AdRequest.Builder().build());

		bannerView.setAdListener(new AdListener() {
			@Override 
			public void onAdLoaded() {
				super.onAdLoaded();
				// The banner is first set to GONE and then shown or hidden according to
				// bannerVisible, so a loaded ad appears only when the game wants it.
				bannerView.setVisibility(View.GONE);
				ShowGameBanner(bannerVisible);
			}
			
			@Override 
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that 
				// covers the screen. 
			}
			
			@Override 
			public void onAdClicked() {
			}
			
			@Override 
			public void onAdClosed() {
			}
			@Override 
			public void onAdFailedToLoad(LoadAdError errorCode) {
				// Code to be executed when an ad request fails. 
				 super.onAdFailedToLoad(errorCode);
				 // INVISIBLE hides a failed banner but keeps its space in the layout, unlike GONE.
				 bannerView.setVisibility(View.INVISIBLE);
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);
	}

	/**
	 * The change is posted to the UI thread, so this can be called from the game thread. It needs
	 * InitBanner to have run first, or bannerView is still null.
	 */
	public void ShowGameBanner(boolean show) {

		activity.runOnUiThread(() -> {

			if(show){
				bannerView.setVisibility(View.VISIBLE);
			}else{
				bannerView.setVisibility(View.GONE);
			}
		});
	}

	public int GetBannerHeightInPixel(){

		if(bannerAdSize != null){
			return bannerAdSize.getHeightInPixels(activity);
		}else {
			return 0;
		}
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width from pixels to dp, because the adaptive size API expects dp.
		// For example, 1080 px at density 2.625 gives 411 dp after truncation.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
	}
	
}
