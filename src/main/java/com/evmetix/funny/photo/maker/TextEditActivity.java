/*
 * Lets the user type text and style it with a font from an asset list, bold or italic, a color and
 * a size, then draws the EditText into a bitmap that it leaves in the static selectedText field.
 * onCreate wires the views and loads the starting font, and onClick and the gallery's click
 * listener change how the EditText looks. The OK menu item renders the text, sets RESULT_OK and
 * finishes. On every resume, stored FastSave flags decide whether an adaptive AdMob banner is
 * built, the consent flow runs, or the ad container is hidden.
 */
package com.evmetix.funny.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

@SuppressLint("NewApi") public class TextEditActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener{
	
	/**
	 * Set to this instance in onCreate so other code can reach the running editor; nothing here
	 * clears it.
	 */
	public static Activity text_edit_activity;
	
	Context context;
	
	EditText tvw;
	TextView tvwFontSize;
	ImageView btnColor;
	Button btnB, btnI, btnBI, btnN;
	ImageView btnAdd, btnSub;
	
	String[] fontface;
	Typeface typeface;
	
	/**
	 * Starts as the green color resource; only the color picker's OK replaces it.
	 */
	int mColor;
	/**
	 * The font that onCreate loads first and that btnN restores; a pick in the font gallery changes it.
	 */
	int fontposition = 7; 
	String text;
	/**
	 * Holds the bitmap from the last OK; being static, it outlives the activity that drew it.
	 */
	static Bitmap selectedText;
	/**
	 * Passed to setTextSize(float), so the unit is sp; btnAdd raises it with no upper limit and
	 * btnSub stops at 10.
	 */
	int text_Size = 25;
	
	RelativeLayout rel_ad_layout;
	AdRequest banner_adRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_edit);
		text_edit_activity = this;
		
		getSupportActionBar().setTitle("Create Text ");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mColor = getResources().getColor(R.color.green);
		tvw = findViewById(R.id.tvw);
		tvwFontSize = findViewById(R.id.tvwFontSize);
		btnColor = findViewById(R.id.btnColor);

		Gallery gallery = findViewById(R.id.fontGalley);
		gallery.setAdapter(new FontAdapter(this));
		gallery.setOnItemClickListener(this);

		btnColor.setOnClickListener(this);
		btnB = findViewById(R.id.btnB);
		btnI = findViewById(R.id.btnI);
		btnBI = findViewById(R.id.btnBI);
		btnN = findViewById(R.id.btnN);
		btnSub = findViewById(R.id.btnSub);
		btnAdd = findViewById(R.id.btnAdd);
		btnB.setOnClickListener(this);
		btnI.setOnClickListener(this);
		btnBI.setOnClickListener(this);
		btnN.setOnClickListener(this);
		btnSub.setOnClickListener(this);
		btnAdd.setOnClickListener(this);

		text = tvw.getText().toString();
		tvw.setTextSize(text_Size);
		tvw.setTextColor(mColor);
		btnColor.setBackgroundColor(mColor);

		// Each entry is an asset path; fontposition 7 needs the array to hold at least eight
		// entries or the lookup throws.
		fontface = getResources().getStringArray(R.array.FontFamily);
		typeface = Typeface.createFromAsset(getAssets(), fontface[fontposition]);
		tvw.setTypeface(typeface);
	}

	/**
	 * The dialog always opens with blue preselected, whatever mColor is, and only onOk changes any
	 * state; an exception from building or showing it is caught and discarded.
	 */
	public void LaunchColorPicker() {
		try {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {

						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user
							mColor = color;
							tvw.setTextColor(mColor);
							btnColor.setBackgroundColor(mColor);

						}

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	public void onClick(View v) {

		// Each branch compares the view id, so exactly one action runs per click.
		int id = v.getId();
		if (id == R.id.btnB) {
			// Asks for the bold style of the face currently on the view; a later btnN reload drops
			// it again.
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD);

		}

		if (id == R.id.btnI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.ITALIC);
			return;

		}

		if (id == R.id.btnBI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD_ITALIC);
			return;

		}

		if (id == R.id.btnN) {
			// Reloads the plain asset font at fontposition, which discards any bold or italic set
			// by the buttons above.
			typeface = Typeface.createFromAsset(getAssets(), fontface[fontposition]);
			tvw.setTypeface(typeface);
			return;

		}

		if (id == R.id.btnColor) {

			LaunchColorPicker();
			return;

		}

		if (id == R.id.btnAdd) {
			
			// Example: 25 becomes 26, and the label reads "Font Size: 26".
			text_Size = text_Size + 1;
			tvw.setTextSize(text_Size);
			tvwFontSize.setText("Font Size: " + text_Size);
			return;

		}

		if (id == R.id.btnSub) {
			// Font size never drops below 10
			if (text_Size > 10) {
				text_Size = text_Size - 1;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("Font Size: " + text_Size);
			}else{
				// Reached at 10 or below, so the size is pinned to 10 and the label is refreshed,
				// e.g. 10 stays 10.
				text_Size = 10;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("Font Size: " + text_Size);
			}
			return;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembered so btnN can restore this font; position indexes fontface, so the adapter must
		// not offer more items than the array holds.
		fontposition = position;
		typeface = Typeface.createFromAsset(getAssets(), fontface[position]);
		tvw.setTypeface(typeface);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fontposition = position;
		typeface = Typeface.createFromAsset(getAssets(), fontface[position]);
		tvw.setTypeface(typeface);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.textview_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.text_menu_cancle:
			onBackPressed();
			break;
			
		case R.id.text_menu_ok:
			
			// Empty text shows an error on the field and keeps the screen open, with no result and
			// no bitmap.
			text = tvw.getText().toString();
			if (text.length()!=0) {
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
				// Focus and background are switched off before drawing so that they do not appear
				// in the rendered bitmap.
				tvw.setFocusable(false);
				tvw.setBackgroundColor(Color.TRANSPARENT);

				// Render the edited text into a bitmap for the caller
				Bitmap bmp = Bitmap.createBitmap(tvw.getWidth(),
						tvw.getHeight(), Bitmap.Config.ARGB_8888);

				// The bitmap takes the view's current width and height, which createBitmap
				// requires to be positive.
				Canvas canvas = new Canvas(bmp);
				tvw.draw(canvas);

				selectedText = bmp;

				finish();
			}else{
				tvw.setError("enter text here !");
			}
			

			break;
			
			case android.R.id.home:
				
				onBackPressed();
				
			break;
		}
		// The superclass is called even for handled items, and its return value is what is
		// reported.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Runs on every resume, so the ad state follows flags that changed while the screen was
		// away, such as after the consent flow.
		AdMobConsent();
	}
	
	/**
	 * REMOVE_ADS or being offline hides the container; an EEA user without stored consent is sent
	 * to the consent process; everyone else goes on to AdsProcess.
	 */
	private void AdMobConsent() {
		
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
			
			if (EUGeneralClass.isOnline(this)) {
				
				if (FastSave.getInstance().getBoolean("EEA_USER",false)) {
					
					if (FastSave.getInstance().getBoolean(
							"ADS_CONSENT_SET", false)) {

						AdsProcess();
						
					} else {
	
						EUGeneralClass.DoConsentProcess(TextEditActivity.this, this);
					}

				}else{
					
					AdsProcess();
				}

			}else{
				HideViews();
			}
		}else{
			HideViews();
		}
	}
	
	private void AdsProcess() {
		
		// Banners load only when this flag is true; otherwise the container is hidden.
		if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)) {
			
			LoadAdMobBannerAd();
		}else{
			HideViews();
		}

	}
	
	private void HideViews() {
		
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.GONE);
	}

	private void LoadAdMobBannerAd() {
		
		Bundle extras = new Bundle();
		// The "npa" extra set to "1" asks AdMob for non-personalized ads; it is attached only when
		// SHOW_NON_PERSONALIZE_ADS is set.
		extras.putString("npa", "1");

		if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
			
			banner_adRequest = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extras)
			.build();
			
		}else{
			
			banner_adRequest = new AdRequest.Builder().build();
			
		}
		
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.VISIBLE);
		// Clears the banner of an earlier resume, so that only one is shown.
		rel_ad_layout.removeAllViews();
		
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(getAdSize());
		mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
		mAdView.loadAd(banner_adRequest);

		rel_ad_layout.addView(mAdView);
		
	}
	
	private AdSize getAdSize(){
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp for the adaptive size, e.g. 1080 px at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	@Override
	public void onBackPressed() {
		
		// Leaves without calling setResult or touching selectedText, so the caller gets the
		// default canceled result.
		super.onBackPressed();
		BackScreen();
	}
	
	private void BackScreen() {
		
		finish();
	}

}
