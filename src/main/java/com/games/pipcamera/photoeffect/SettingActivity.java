/*
 * Settings screen built from the preference XML, with a banner ad in the layout. onCreate loads
 * the preferences, starts the banner, forces the checkbox off on first launch only, and makes this
 * activity the click listener for four preferences. onPreferenceClick dispatches by key: the
 * checkbox mirrors its stored value into an inverted "disableLink" flag, and the other keys open
 * an email chooser, the store listing or the in-app policy page.
 */
package com.games.pipcamera.photoeffect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{

	private SharedPreferences preferences;
	private AdView facebookBannerAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.preference);
		setContentView(R.layout.ad_layout);
		// Banner is created in code and added to banner_container before loading.
		this.facebookBannerAd = new AdView(this, getString(R.string.banner_id_facebook), AdSize.BANNER_HEIGHT_50);
		LinearLayout linContainer = (LinearLayout) findViewById(R.id.banner_container);
		linContainer.addView(this.facebookBannerAd);
		this.facebookBannerAd.loadAd();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as false, so this branch runs only once; the flag is saved before
		// the checkbox is cleared, so later launches keep the user's choice.
		boolean firsttimestatus = preferences.getBoolean("firsttimestatus", false);
		if(!firsttimestatus){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("firsttimestatus", true);
			editor.commit();
            CheckBoxPreference checkbox_preference = (CheckBoxPreference)findPreference("checkbox_preference");
            checkbox_preference.setChecked(false);
		}
		CheckBoxPreference checkbox_preference = (CheckBoxPreference)findPreference("checkbox_preference");
        checkbox_preference.setOnPreferenceClickListener(this);
		Preference contact_us = findPreference("prefcontactus");
		contact_us.setOnPreferenceClickListener(this);
		Preference rate_us = findPreference("prefrateus");
		rate_us.setOnPreferenceClickListener(this);
		Preference policy = findPreference("prefpolicy");
		policy.setOnPreferenceClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The banner is released before the superclass teardown.
		if (facebookBannerAd != null) {
			facebookBannerAd.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
        if(key.equals("checkbox_preference")){
        	// The platform toggles and stores a checkbox before calling its click listener, so
        	// this reads the new state. disableLink is saved as its opposite: checked gives false,
        	// unchecked gives true.
        	boolean no_ad = preferences.getBoolean("checkbox_preference", false);
            if(no_ad){
            	SharedPreferences.Editor editor = preferences.edit();
    			editor.putBoolean("disableLink", false);
    			editor.commit();
            }
            else{
            	SharedPreferences.Editor editor = preferences.edit();
    			editor.putBoolean("disableLink", true);
    			editor.commit();
            }
        }
        else if (key.equals("prefcontactus")) {
        	sendFeedbackEmail();
        }
        else if (key.equals("prefrateus")) {
        	startActivity(new Intent(Intent.ACTION_VIEW,
          	      Uri.parse("market://details?id=" + getPackageName())));
		}
        else if (key.equals("prefpolicy")) {
        	startActivity(new Intent(SettingActivity.this, WebActivity.class));
		}
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs.
		return false;
	}
	
	private void sendFeedbackEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// message/rfc822 narrows the chooser to email apps; recipient and subject are filled in,
		// and the body is empty.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_id) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(emailIntent, "Choose"));
	}
}
