/*
 * Shows the saved image's share screen: a row of share buttons plus several ad placements, and
 * sends the image to the chosen app. onCreate reads the image path from the launching intent and
 * builds one button per entry of shareTargetNames, looking up its view id and drawable by name. It
 * then starts the banner, native and interstitial loads. A button click is routed through onClick,
 * by view id, to a share method that wraps the file in a FileProvider content URI and launches an
 * ACTION_SEND intent. Back and the toolbar Up button share backPressCount, so the first press
 * shows an interstitial and a later press leaves.
 */
package com.games.pipcamera.photoeffect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.ads.InterstitialAd;
import com.games.pipcamera.photoeffect.utils.AppInstallChecker;
import com.games.pipcamera.photoeffect.utils.InterstitialHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.util.ArrayList;

public class PlusShareActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Counts back and Up presses together and is never reset; only the value 1 shows an
	 * interstitial, and any later press leaves the screen.
	 */
	private int backPressCount;
	private Toolbar toolbar;
	/**
	 * File path from the "imagePath" extra; every share method except the menu link builds a File
	 * from it.
	 */
	private String imagePath;
	private LinearLayout shareContainer;
	/**
	 * Each name must match a view id resource and a drawable named pip_<name>_button_selector.
	 * Buttons are added in this order, and the looked-up id is what onClick switches on.
	 */
	private static final String[] shareTargetNames = { "whatsapp", "facebook", "instagram", "messenger", "twitter",
			"others" };
	private InterstitialAd facebookInterstitial;
	private AdView adView;
	private MoPubView mopubBanner;
	/**
	 * Built during field initialisation with this activity as its context, before onCreate runs.
	 */
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

	private ImageView nativeAdImageView;
	/**
	 * Store listing URL of the displayed native ad, assigned in onReceiveAd and opened by
	 * openNativeAdLink.
	 */
	private String adClickUrl;
	private ArrayList<NativeAdDetails> nativeAds;
	/**
	 * Stays true until onReceiveAd runs; the native ad image ignores taps while it is true, so
	 * early taps do nothing.
	 */
	private boolean isLoading = true;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// Reads imagePath before any share button exists; the share methods depend on it.
		handleIntentExtras();
		setupToolbar();
		loadFacebookInterstitial();
		shareContainer = (LinearLayout) findViewById(R.id.share_imageLayout_container);
		for (int i = 0; i < shareTargetNames.length; i++) {
			// getIdentifier looks resources up by name, e.g. "whatsapp" gives the id R.id.whatsapp
			// and the drawable pip_whatsapp_button_selector. It returns 0 when no resource
			// matches, and onClick has no case for 0.
			addShareOption(getResources().getIdentifier(shareTargetNames[i], "id", getPackageName()),
					getResources().getIdentifier("pip_" + shareTargetNames[i] + "_button_selector", "drawable",
							getPackageName()),
					shareTargetNames[i]);
		}
		// Each ad loader calls findViewById, so these calls must come after setContentView.
		loadAdmobBanner();
		loadStartAppNative();
		loadMopubBanner();
		loadAdmobNativeAd();
	}

	private void loadFacebookInterstitial() {
		facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.interstial_id_facebook));
		facebookInterstitial.loadAd();

	}

	private void openNativeAdLink() {
		// Reports a click for every native ad received, though the loop in onReceiveAd displays
		// only the first, then opens that ad's store URL.
		for (NativeAdDetails nativeAd : this.nativeAds) {
			nativeAd.sendClick(this);
		}

		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adClickUrl)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adClickUrl)));
		}

	}

	private void loadAdmobNativeAd() {
		// Only requests an ad for the view declared in activity_share; the unit id and size are
		// not set here.
		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.native_ad_Container_Of_Admob);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// The toolbar Up arrow is handled like the back key, sharing backPressCount with
		// onBackPressed.
		if (itemId == android.R.id.home) {
			backPressCount++;
			if (backPressCount == 1) {
				showBackInterstitial();
			} else
				finish();

		} else if (itemId == R.id.action_pro) {
			try {
				// Opens the pro-version link from string resources in whichever app handles
				// ACTION_VIEW for it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.action_pro_bitly))));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.action_pro_bitly))));
			}

		} else {
			// Other items go to the default handling, and its result is returned instead of true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// share_menu supplies the action_pro item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	private void loadAdmobBanner() {
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Shows the Up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	private void handleIntentExtras() {
		imagePath = getIntent().getStringExtra("imagePath");
		// The toast appears only when a path was passed; without the extra, imagePath stays null.
		if (imagePath != null) {
			Toast.makeText(this, getString(R.string.save_to_sdcard_msg), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Inflates one item_shareview row without attaching it (false), fills its shareViewLayout with
	 * an icon button and a caption, then adds the row to shareContainer. The button takes the
	 * passed id and this activity as its listener, which is how onClick tells targets apart.
	 */
	private void addShareOption(int id, int bg_selector, String name) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View shareView = inflater.inflate(R.layout.item_shareview, shareContainer, false);
		ImageView shareButton = new ImageView(this);
		shareButton.setId(id);
		shareButton.setBackgroundResource(bg_selector);
		shareButton.setOnClickListener(this);
		TextView shareText = new TextView(this);
		shareText.setText(name);
		shareText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// setPadding takes pixels, so the 10 is a pixel gap above the caption, not dp.
		shareText.setPadding(0, 10, 0, 0);
		LinearLayout container = (LinearLayout) shareView.findViewById(R.id.shareViewLayout);
		container.addView(shareButton);
		container.addView(shareText);
		shareContainer.addView(shareView);
	}

	@Override
	public void onClick(View v) {
		// Cases match the ids assigned in addShareOption; any other id is ignored.
		switch (v.getId()) {
		case R.id.whatsapp:
			shareToWhatsapp();
			break;
		case R.id.messenger:
			shareToMessenger();
			break;
		case R.id.facebook:
			shareToFacebook();
			break;
		case R.id.instagram:
			shareToInstagram();
			break;
		case R.id.twitter:
			shareToTwitter();
			break;
		case R.id.others:
			shareToOthers();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the banner and the StartApp interstitial while hidden; onResume resumes both.
		adView.pause();
		startAppAd.onPause();
		// Exit animation, the reverse of the scale/translate pair set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		startAppAd.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases each ad object; the null checks skip any that was never assigned.
		if (adView != null) {
			adView.destroy();
		}
		if (mopubBanner != null) {
			mopubBanner.destroy();
		}
		if (facebookInterstitial!=null) {
			facebookInterstitial.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		backPressCount++;
		// The first press shows an interstitial and stays on screen; the next press runs the
		// normal back handling and closes the activity.
		if (backPressCount == 1) {
			showBackInterstitial();
		} else
			super.onBackPressed();
	}

	private void shareToFacebook() {
		// Checks the target package first; when the app is missing, a toast is shown and no intent
		// is sent.
		boolean facebookAppFound = AppInstallChecker.isAppInstalled(this, "com.facebook.katana");
		if (facebookAppFound) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// getUriForFile needs the authority of a declared FileProvider, built here as the
			// app's package name plus ".provider"; the receiving app gets a content URI, not the
			// raw path.
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));
			shareIntent.setType("image/png");
			shareIntent.setPackage("com.facebook.katana");
			startActivity(shareIntent);
		} else {
			Toast.makeText(PlusShareActivity.this, getResources().getString(R.string.install_facebook_app_msg),
					Toast.LENGTH_SHORT).show();

		}
	}

	private void shareToWhatsapp() {
		boolean whatsappAppFound = AppInstallChecker.isAppInstalled(this, "com.whatsapp");
		if (whatsappAppFound) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));
			// Caption sent with the image: "- Share Via", the app name, a blank line, then the
			// share link.
			String shareBody = "- Share Via" + " " + getString(R.string.app_name) + "\n\n"
					+ getString(R.string.share_bitly);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			shareIntent.setType("image/png");
			shareIntent.setPackage("com.whatsapp");
			startActivity(shareIntent);
		} else {
			Toast.makeText(PlusShareActivity.this, getResources().getString(R.string.install_whatsapp_app_msg),
					Toast.LENGTH_SHORT).show();

		}
	}

	public void shareToInstagram() {
		boolean instagramAppFound = AppInstallChecker.isAppInstalled(this, "com.instagram.android");
		if (instagramAppFound) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// NEW_TASK starts the target in its own task; only this share method sets it.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));
			shareIntent.setPackage("com.instagram.android");
			startActivity(shareIntent);
		} else {
			Toast.makeText(PlusShareActivity.this, getResources().getString(R.string.install_instagram_app_msg),
					Toast.LENGTH_SHORT).show();

		}

	}

	public void shareToOthers() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
		shareIntent.setType("*/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));

		String shareBody = "- Share Via" + " " + getString(R.string.app_name) + "\n\n"
				+ getString(R.string.share_bitly);
		// Subject and text are added for apps that use them; apps that don't ignore them.
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome Image created using" + " " + getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// The chooser shows the app list on every share instead of reusing a saved default.
		startActivity(Intent.createChooser(shareIntent, "Choose"));
	}

	// Alternates the preferred ad network on each call via the SHOW_INTERSTITIAL flag
	private void showBackInterstitial() {

		// Initialises the AppLovin SDK on every call, before its interstitial is checked below.
		AppLovinSdk.initializeSdk(this);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as false, so the first call ever takes the first branch. The flag
		// lives in default preferences, so the turn carries over to later screens and launches.
		boolean adToShow = preferences.getBoolean("SHOW_INTERSTITIAL", false);
		if (!adToShow) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("SHOW_INTERSTITIAL", true);
			// commit writes synchronously, so the flipped flag is stored before any ad is shown.
			editor.commit();
			// Tries sources in order and shows only the first that is ready; if none is ready,
			// nothing appears, yet backPressCount has already moved on, so the next press leaves.
			if (facebookInterstitial.isAdLoaded()) {
				facebookInterstitial.show();
			} else if (AppLovinInterstitialAd.b(this)) {
				AppLovinInterstitialAd.a(this);
			} else if (InterstitialHelper.isAdReady()) {
				InterstitialHelper.prepareAd();
				InterstitialHelper.showAd(this);
			}
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("SHOW_INTERSTITIAL", false);
			editor.commit();
			// In this branch InterstitialHelper comes before the Facebook ad, and the AppLovin
			// check is not tried at all.
			if(InterstitialHelper.isAdReady())
			{
				InterstitialHelper.prepareAd();
				InterstitialHelper.showAd(this);
			}
			else if (facebookInterstitial.isAdLoaded()) {
				facebookInterstitial.show();
			}
		}
	}

	public void shareToTwitter() {
		boolean twitterAppFound = AppInstallChecker.isAppInstalled(this, "com.twitter.android");
		if (twitterAppFound) {
			// Builds the same ACTION_SEND intent as the other methods, with the action set after
			// construction.
			Intent tweetIntent = new Intent();
			tweetIntent.setAction(Intent.ACTION_SEND);
			tweetIntent.setType("image/*");
			tweetIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));
			tweetIntent.setPackage("com.twitter.android");
			startActivity(tweetIntent);
		} else {
			Toast.makeText(PlusShareActivity.this, getResources().getString(R.string.install_twitter_app_msg),
					Toast.LENGTH_SHORT).show();

		}

	}

	private void shareToMessenger() {

		// Same pattern as the other pinned shares: check the package, send the PNG by content URI,
		// or show a toast.
		boolean facebookMessengerAppFound = AppInstallChecker.isAppInstalled(this, "com.facebook.orca");
		if (facebookMessengerAppFound) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePath)));
			shareIntent.setType("image/png");
			shareIntent.setPackage("com.facebook.orca");
			startActivity(shareIntent);
		} else {
			Toast.makeText(PlusShareActivity.this, getResources().getString(R.string.install_messenger_app_msg),
					Toast.LENGTH_SHORT).show();

		}

	}

	private void loadStartAppNative() {
		nativeAdImageView = (ImageView) findViewById(R.id.startapp_native_ad_container);
		this.imageLoader = ImageLoader.getInstance();
		// One drawable serves as both the loading and failure placeholder; images are cached in
		// memory and on disk and decoded as RGB_565, two bytes per pixel instead of the four of
		// ARGB_8888.
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.funny).showImageOnFail(R.drawable.funny).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Requests one native ad.
		NativeAdPreferences prefs = new NativeAdPreferences().setAdsNumber(1)
				.setPrimaryImageSize(4);

		this.startAppNativeAd.loadAd(prefs, new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				// Cleared here, so the tap handler starts opening the ad link from now on.
				isLoading = false;
				nativeAds = startAppNativeAd.getNativeAds();
				// Only the first ad is shown
				for (NativeAdDetails nativeAdDetails : nativeAds) {
					// The loop breaks after its first pass, so an impression is reported only for
					// the ad actually displayed.
					nativeAdDetails.sendImpression(PlusShareActivity.this);
				 	// Built from the ad's package name, e.g. package com.example.app gives
				 	// ...details?id=com.example.app.
				 	adClickUrl = "https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName();
					imageLoader.displayImage(nativeAdDetails.getImageUrl(), nativeAdImageView,
							options);
					break;
				}
				
				
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});
		

		
		// Registered right away, before any ad arrives; the isLoading check filters taps until one
		// does.
		nativeAdImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoading) {
					openNativeAdLink();
				}
			}

		});
	}

	private void loadMopubBanner() {
		mopubBanner = (MoPubView) findViewById(R.id.moPub_customAdOfBannerSizeContainer);
		// The ad unit id from resources is set before loadAd.
		mopubBanner.setAdUnitId(getResources().getString(R.string.mopub_Bannersize_CustomAd_id));
		mopubBanner.loadAd();
	}

}
