/*
 * Screen that reads labels, counters and a JSON Config from the "sandwiches" preferences, then
 * decides whether to preload interstitials through AdManager, offer a rating prompt, or hide the
 * secondary button. onCreate runs two ad checks: one for the bubbles placement, which loads with a
 * wait, and one for the simplified placement, which loads quietly. The "perceived" preference is
 * shared state: OpenListener sets it to affair before leaving, and onResume compares it with
 * cheques, sweets and prolonged to decide whether to reload the quiet ad or finish. The persisted
 * projection and awhile counters, mirrored in fields, close the rating path once they reach their
 * limits.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class DragonActivity extends Activity
{
	/**
	 * Every read and write in this class goes to the "sandwiches" file; it is fetched again after
	 * some writes.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;	

	
	
		String prolonged;
		String bubbles;
		String simplified;
		String cheques;
		String sweets;
	String affair;
	String nipples;
	String byrd;
	String arsenal;
	String lasted;
	String pendingCommit;
	String naresh;
	String ehimay;
	String offense;
	String thanks;
	String detects;
	String dubai;
	String jaikrishna;
	String viewUriPrefix;
	String prophet;
	String linkUriPrefix;
	String aurora;
	String topless;
	String shuffle;
	int activityFlags;
	long precedingCount;
	long ethiopianCount;
	long imdbCount;
	long sewerCount;
	long venusCount;
	long projectionCount;
	long awhileCount;
	
	
	
	Config config;	
	
	private InterstitialAd interstitialAd;
  Button secondaryButton;
	Button primaryButton;
	
    @Override

protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	// With readAgain false, defaults from R.xml.sandwiches are written only on first run, so the
	// getString calls below find stored values; mode 0 equals MODE_PRIVATE.
	PreferenceManager.setDefaultValues(this, "sandwiches", 0, R.xml.sandwiches, false);
	
	
	
	
	
    
	
	// Counts onResume calls since creation; the first one, which follows onCreate directly, is
	// skipped because onResume acts only when this exceeds 1.
	resumeCount = 0;	
	
	
	
	
	config = new Config();
	
	
	prefs = getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

	prolonged = prefs.getString("prolonged","");
		bubbles = prefs.getString("bubbles","");
		simplified = prefs.getString("simplified","");
		cheques = prefs.getString("cheques","");
			sweets = prefs.getString("sweets","");		
	affair = prefs.getString("affair","");
	nipples = prefs.getString("nipples","");		
	byrd = prefs.getString("byrd","");
	arsenal = prefs.getString("arsenal","");	
	lasted = prefs.getString("lasted","");	
	pendingCommit = "";
	naresh = prefs.getString("naresh","");	
	ehimay = prefs.getString("ehimay","");	
	offense = prefs.getString("offense","");	
	thanks = prefs.getString("thanks","");	
	detects = prefs.getString("detects","");
	dubai = prefs.getString("dubai","");	
	jaikrishna = prefs.getString("jaikrishna","");	
	viewUriPrefix = prefs.getString("floating","");
	prophet = prefs.getString("prophet","");		
	linkUriPrefix = prefs.getString("parag","");
	aurora = prefs.getString("aurora","");
	topless = prefs.getString("topless","");	
	shuffle = prefs.getString("shuffle","");
	
	// Flags added to the VIEW intent in OpenListener; the topless string is the fallback when
	// "graduated" is absent, and parseInt throws NumberFormatException if the chosen string is not
	// a decimal integer.
	activityFlags = Integer.parseInt(prefs.getString("graduated",topless));
	
		
	// Starts each visit with "perceived" equal to prolonged, one of the values onResume accepts
	// for reloading the quiet ad.
	getSharedPreferences("sandwiches", Context.MODE_PRIVATE).edit().putString("perceived", prolonged).apply();
				
	
	Gson gson = new Gson();			
	
	// Loaded once here; later increments are written to preferences and mirrored in these fields
	// by hand.
	precedingCount = prefs.getLong("preceding",0);
		ethiopianCount = prefs.getLong("ethiopian",0);
		imdbCount = prefs.getLong("imdb",0);
		sewerCount = prefs.getLong("sewer",0);	
		venusCount = prefs.getLong("venus",0);
		projectionCount = prefs.getLong("projection",0);
		awhileCount = prefs.getLong("awhile",0);

	
    setContentView(R.layout.tenders);    
	
	primaryButton = findViewById(R.id.prithu);
	primaryButton.setText(prefs.getString("newer",""));	
	
	secondaryButton = findViewById(R.id.nous);
	
 	
 	
	secondaryButton.setText(prefs.getString("mosaic",""));	
 	
 	// The listeners are inner classes, so they read this activity's fields and preferences
 	// directly.
 	primaryButton.setOnClickListener(new OpenListener(this));
	secondaryButton.setOnClickListener(new com.hd.dragonwallpaper.dragonpictures.dragonimage.DragonActivity.ContinueListener(this));
	
	Button finishButton = findViewById(R.id.waived);
	RatingBar rate = findViewById(R.id.jumper);
	// Hidden by default; only the branch below that offers a rating makes it visible.
	rate.setVisibility(View.GONE);
	finishButton.setOnClickListener(new com.hd.dragonwallpaper.dragonpictures.dragonimage.DragonActivity.FinishListener(this)); 	    

	
	
		int displayInter = 0;		
	

		
		// Expects "jersey" to hold a JSON object; a missing akshay31 becomes an empty string
		// before AdSettings parses it.
		Config launchConfig = gson.fromJson( prefs.getString("jersey",""), Config.class);
			if (launchConfig.akshay31==null) launchConfig.akshay31 = "";				
		// Initialised before any AdManager count, readiness or load call below.
		AdManager.init(this);			
		AdSettings launchSettings = new AdSettings( launchConfig.akshay31 );		
				
		
		// The first block is shown only when every limit check passes: both counters are below the
		// AdSettings thresholds, no "projection" has happened, "awkward" is set, and shouldShowAd accepts.
		if ( AdManager.getCynthiaCount(this,bubbles) >= launchSettings.cynthiaLimit  || AdManager.getAbsorbedCount(this,bubbles) >= launchSettings.absorbedLimit || prefs.getLong("projection",0) >= 1 || !prefs.getBoolean("awkward",false) || !AdManager.shouldShowAd(this,bubbles,launchSettings.minimumCounter,launchSettings.differenceCounter,launchSettings.maxCounter)) {
			//dontshow
		}
		else {
			displayInter = 1;
		}
		
		
		// The "miller" text replaces the rating prompt when the nipples count is nonzero, an
		// interstitial is due, a projection happened, or the secondary button has been hidden five
		// or more times.
		if(AdManager.getCynthiaCount(this,nipples)!=0 || displayInter == 1 || projectionCount >= 1 || awhileCount >= 5) {
			TextView prompt = findViewById(R.id.vajrapani);
				prompt.setText( prefs.getString("miller","") );
		}
		else {
									TextView prompt = findViewById(R.id.vajrapani);
				prompt.setText( prefs.getString("imagine","") );			
				
			// Only this branch offers the rating, matching the condition OpenListener uses to
			// launch the viewer.
			rate.setVisibility(View.VISIBLE);
			
			Config ratingConfig = new Gson().fromJson( prefs.getString("jersey",""), Config.class);
			
			
		// && binds tighter than ||, so either the config-driven branch or (imdb+sewer > 15 and
		// preceding+ethiopian > 1) hides the secondary button.
		if(
			(
			(!prefs.getBoolean("awkward",false) || AdManager.getCynthiaCount(this,nipples)==0) && precedingCount+ethiopianCount > ratingConfig.yacht && ratingConfig.monopoly.equals(shuffle)
		    || imdbCount + sewerCount > 15 && precedingCount + ethiopianCount > 1
		) 
			) {
			
		//hide secondary
			
			Button continueButton = findViewById(R.id.nous);
			// Example for the second clause: imdb 10 plus sewer 6 gives 16, above 15, and
			// preceding 1 plus ethiopian 1 gives 2, above 1, so the button hides whatever the
			// config says.
			continueButton.setVisibility(View.GONE);
			
			
			Button selectButton = findViewById(R.id.prithu);
				

            // addRule with 0 removes the right alignment, then the primary button is centred to
            // take the hidden button's place.
            RelativeLayout.LayoutParams removeRuleParams = (RelativeLayout.LayoutParams)selectButton.getLayoutParams();
            removeRuleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
            removeRuleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            selectButton.setLayoutParams(removeRuleParams); //causes layout update
				
			// Records one more hide in preferences and in awhileCount; once it reaches 5 the
			// prompt branch above stops offering the rating.
			editor = prefs.edit();
			editor.putLong("awhile",prefs.getLong("awhile",0)+1);
			editor.apply();
			prefs = getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
			awhileCount++;
			
			
		}
				
		}
		
		
		TextView alpha = findViewById(R.id.nerd);
			alpha.setText(prefs.getString("submitted",""));
		
		TextView beta = findViewById(R.id.refreshing);
			beta.setText(prefs.getString("reboot",""));
			
	
	
		

		
			
		// The bubbles interstitial loads with the configured wait; the quiet simplified load below
		// may also start in this same onCreate.
		if( displayInter == 1 ) {
			

				AdManager.setAdType(launchSettings.adType);
				AdManager.loadAd(launchSettings.adId, this,launchSettings.waitMillis, bubbles);					
			
		}

		
		
		
		// akshay32 configures the simplified placement here, in onResume and in ContinueListener.
		Config quietConfig = gson.fromJson( prefs.getString("jersey",""), Config.class);
			if (quietConfig.akshay32==null) quietConfig.akshay32 = "";			
		AdSettings quietSettings = new AdSettings( quietConfig.akshay32 );
		
		
		// Reused for the second, "simplified" check; unlike the first, this one does not consult
		// shouldShowAd.
		displayInter = 0;
		
		if ( AdManager.getCynthiaCount(this,simplified) >= quietSettings.cynthiaLimit || AdManager.getAbsorbedCount(this,simplified) >= quietSettings.absorbedLimit || prefs.getLong("projection",0) >= 1 || !prefs.getBoolean("awkward",false)) {
			//dontshow
		}
		else {
			displayInter = 1;
		}
		
	
		
		if(displayInter == 1) {

				AdManager.setAdType(quietSettings.adType);
				// Quiet load for simplified, later shown by ContinueListener when the secondary
				// button is pressed.
				AdManager.loadAdQuiet(quietSettings.adId,this,simplified);				

		}
		
	
		
		
    }
	
	
	@Override
    protected void onDestroy() {
        // Resets "perceived" so the next screen starts from prolonged.
        getSharedPreferences("sandwiches", Context.MODE_PRIVATE).edit().putString("perceived", prolonged).apply();
        super.onDestroy();
    }
	
	
	long resumeCount;
	
	@Override
	protected void onResume() {
		super.onResume();

		
		resumeCount++;
		
        
		
			boolean displayPostAd = false;
		if(resumeCount > 1){
			
			
			
			if(resumeCount > 1) {
											
																// "perceived" is tested against cheques, then sweets
																// (which counts only when
																// AdManager.recordedPlacement equals bubbles), then
																// prolonged; e.g. after OpenListener stores affair
																// and it matches none of them, displayPostAd stays
																// false and the screen finishes.
																if (getSharedPreferences("sandwiches", Context.MODE_PRIVATE).getString("perceived", "").equals(cheques)) {
			displayPostAd = true;
															}
														else if (getSharedPreferences("sandwiches", Context.MODE_PRIVATE).getString("perceived", "").equals(sweets)) {
				if (AdManager.recordedPlacement.equals(bubbles))
				displayPostAd = true;
				else
				AdManager.recordedPlacement.equals(simplified);
														}
													else if (getSharedPreferences("sandwiches", Context.MODE_PRIVATE).getString("perceived", "").equals(prolonged)) {
				displayPostAd = true;										
			}																																																								
				}			
				
				
						

			
		
			if (displayPostAd == true) {
				
							
							
			// Same limit checks as the quiet block in onCreate, without shouldShowAd.
			Config quietConfig = new Gson().fromJson( prefs.getString("jersey",""), Config.class);
			
				if (quietConfig.akshay32==null) quietConfig.akshay32 = "";			
			AdSettings quietSettings = new AdSettings(quietConfig.akshay32);
				
		
		boolean showSecondary = false;
		if ( AdManager.getCynthiaCount(this,simplified) >= quietSettings.cynthiaLimit || AdManager.getAbsorbedCount(this,simplified) >= quietSettings.absorbedLimit || prefs.getLong("projection",0) >= 1 || !prefs.getBoolean("awkward",false)) {
			//dontshow
		}
		else showSecondary = true;
	
		
		if(showSecondary == true) {
				
	
				// When isAdReady holds, the action runs only if quietPlacement differs from simplified;
				// otherwise it runs directly.
				if ( AdManager.isAdReady(this)){			
					if(!AdManager.quietPlacement.equals(simplified)) {
						// Discards a ready ad loaded for another placement before loading one for
						// simplified.
						AdManager.destroyAd(this);		
							AdManager.setAdType(quietSettings.adType);

							AdManager.loadAdQuiet(quietSettings.adId,this,simplified);				
					}

				}
				else {
					AdManager.setAdType(quietSettings.adType);
					AdManager.loadAdQuiet(quietSettings.adId,this,simplified);				
				}	
		}
							
  
					}
			
			
			
				// Closes the screen when returning from a state not in the list above; either way
				// "perceived" goes back to prolonged.
				if(displayPostAd==false) {
				
				getSharedPreferences("sandwiches", Context.MODE_PRIVATE).edit().putString("perceived", prolonged).apply();
				finish();
			}
			
			else {
						
				getSharedPreferences("sandwiches", Context.MODE_PRIVATE).edit().putString("perceived", prolonged).apply();
			}
			}
															

										
		}
	
	
   
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Forwards every result unchanged to AdManager.handleResult.
		AdManager.handleResult(requestCode, resultCode, data);

		
	}
	
	
	/**
	 * Primary button handler: runs the viewer while the rating path is open, otherwise opens crude
	 * or a VIEW link depending on the config.
	 */
	class OpenListener implements View.OnClickListener{

	
        DragonActivity activity;
		
		 Config config;			
		
			
			
        OpenListener(DragonActivity activity){ 
			// Parsed once at construction, so clicks do not see later changes to "jersey".
			config = new Gson().fromJson( prefs.getString("jersey",""), Config.class);					
			this.activity = activity;
        }

        public void onClick(View v){		 
			
			
			// Same gate as the rating prompt in onCreate: zero nipples count, no projection yet,
			// fewer than five hides.
			if(AdManager.getCynthiaCount(activity,nipples)==0 && projectionCount < 1 && awhileCount < 5) {
			
			
	
			
	try {		
			launchViewer(activity, activity.getPackageName());			
                editor = activity.prefs.edit();
				// Placed after launchViewer inside the try, so projection rises only when no
				// ActivityNotFoundException is thrown; the new value then keeps the rating path
				// closed.
				editor.putLong("projection", activity.prefs.getLong("projection",0)+1);
				editor.apply();
				prefs = getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
				projectionCount++;
	} 
	
catch (android.content.ActivityNotFoundException anfe) {    

	activity.finish();

}	
	
	
				
				
			}

	else if ( ((activity.precedingCount+activity.ethiopianCount) % 2 != 0 || !config.patents.toLowerCase().equals(byrd)) && !config.patents.toLowerCase().equals(arsenal) ){
				// Reached when the rating path is closed and either preceding+ethiopian is odd or
				// lowercased patents differs from byrd, while it also differs from arsenal; e.g. a
				// total of 3 is odd, so crude opens unless patents matches arsenal.
				activity.startActivity(new Intent(activity,crude.class));				
			}
			
			
			else {
				
				// The URI is linkUriPrefix followed by the "psychiatry" preference, with
				// activityFlags from onCreate added.
				Intent intent = new Intent("android.intent.action.VIEW",   
                          Uri.parse((linkUriPrefix +activity.prefs.getString("psychiatry",""))));   
   
				intent.addFlags(activityFlags);
				try  {
								
		// Set before starting the intent so onResume sees affair when the user comes back.
		getSharedPreferences("sandwiches", Context.MODE_PRIVATE).edit().putString("perceived", affair).apply();		 		
		activity.startActivity(intent);   	
				}
				catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}				
			}

        }
    }
	
	
	
	       class FinishListener implements View.OnClickListener{

	
        DragonActivity activity;
        FinishListener(DragonActivity activity){
													
			this.activity = activity;
        }

        public void onClick(View v){
		
activity.finish();
			
		
		 

        }
    }
	
	      /**
	       * Secondary button handler that shows the quiet simplified ad when allowed and ready,
	       * otherwise closes the screen.
	       */
	      class ContinueListener implements View.OnClickListener{
		  
		  

	
        DragonActivity activity;
        ContinueListener(DragonActivity activity){  
													
			this.activity = activity;
        }

        public void onClick(View v){
		
			Config quietConfig = new Gson().fromJson( prefs.getString("jersey",""), Config.class);
			
				if (quietConfig.akshay32==null) quietConfig.akshay32 = "";			
			AdSettings quietSettings = new AdSettings(quietConfig.akshay32);		
		
 
		// Mirrors the onCreate limit checks for simplified, including shouldShowAd; any failed check
		// just closes the screen.
		if (AdManager.getCynthiaCount(activity,simplified) < quietSettings.cynthiaLimit && AdManager.getAbsorbedCount(activity,simplified) < quietSettings.absorbedLimit && prefs.getLong("projection",0) < 1 && prefs.getBoolean("awkward",false) && AdManager.shouldShowAd(activity,simplified,quietSettings.minimumCounter,quietSettings.differenceCounter,quietSettings.maxCounter)) {

				// An ad that has not loaded yet closes the screen instead of waiting for it.
				if(!AdManager.isAdReady(activity)){				
					activity.finish();				
				}
			else
	AdManager.showAdWithResult(activity,quietSettings.waitMillis, simplified);		
		} 
								
else  {
	activity.finish();

}
 

		 

        }
    }
	
	 
	
	  /**
	   * Opens viewUriPrefix+pkg in the first resolving activity whose package equals lasted,
	   * adding new-task, reset and clear-top flags; if none matches, it starts a plain VIEW of
	   * prophet+pkg, whose ActivityNotFoundException reaches the caller.
	   */
	  public void launchViewer(Context context, String pkg) { 

    Intent intent = new Intent(Intent.ACTION_VIEW,  
                               Uri.parse((viewUriPrefix +pkg))); 
    PackageManager pm = context.getPackageManager();  

    boolean didFindMarket = false; 

	
    List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);

    // didFindMarket stops the loop after the first match, so at most one activity is started here.
    for (Iterator<ResolveInfo> i = resInfos.iterator(); 
         !didFindMarket && i.hasNext(); ) { 
      ResolveInfo info = i.next(); 
      ApplicationInfo ai = info.activityInfo.applicationInfo; 

      if (ai.packageName.equals(lasted)) {
        ActivityInfo ai2 = info.activityInfo; 
        ComponentName comp = new ComponentName(ai2.applicationInfo.packageName, 
                                               ai2.name); 
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
        intent.setComponent(comp); 
        context.startActivity(intent); 

        didFindMarket = true; 
      } 
    } 

	
	if (!didFindMarket) {
		intent = new Intent(Intent.ACTION_VIEW,  
                               Uri.parse((prophet +pkg)));
        	context.startActivity(intent);
	}
  }  

	
	
	
	
}
