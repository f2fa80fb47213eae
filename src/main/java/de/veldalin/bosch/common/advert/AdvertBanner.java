package de.veldalin.bosch.common.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.helper.PageDelegate;

/**
 * 
 * Holds an advertising banner which leads the user to the google play store
 *
 */
public class AdvertBanner {
	/** Context of the owning activity */
	private Context context;

	/** The advertising banner view */
	private View banner;

	/** Title text in the banner (bold) */
	private TextView bannerTitle;
	
	/** First text in the banner (informational part) */
	private TextView bannerText1;

    /** Bosch Sans Bold Typeface */
    private Typeface typeFaceBoschBold;

    /** Bosch Sans Regular Typeface */
    private Typeface typeFaceBoschRegular;

    /**
     * Common contructor
     * 
     * @param activity Activity to initialize the banner within
     */
	public AdvertBanner(final Activity activity) {
		 // The activity is kept as the context for resources and for starting the Play Store.
		 this.context = activity;
		 
		 // typeface
		 this.typeFaceBoschBold = Typeface.createFromAsset(this.context.getAssets(), "fonts/BoschSans-Bold.otf");
		 this.typeFaceBoschRegular = Typeface.createFromAsset(this.context.getAssets(), "fonts/BoschSans-Regular.otf");

		 // These views are looked up in the activity's current layout, so the banner must be built
		 // after setContentView.
		 this.bannerTitle = (TextView) activity.findViewById(R.id.banner_title);
		 this.bannerTitle.setTypeface(this.typeFaceBoschBold);
		 // shrink long titles
		 if (this.bannerTitle.length() > 30) {
			// This check uses only the title text present at construction. For example, a
			// 31-character title gets size 15 in scaled pixels, and text set later is not
			// rechecked.
			this.bannerTitle.setTextSize(15);
		 }
		 this.bannerText1 = (TextView) activity.findViewById(R.id.banner_text1);
		 this.bannerText1.setTypeface(this.typeFaceBoschRegular);
		 
		 this.banner = activity.findViewById(R.id.banner);
		 this.banner.setOnClickListener(new BannerListener());
	}
	
	/**
	 * Will adjust the colors and the text of the banner.
	 * 
	 * @param alternativeColors true for white background and blue text, false for blue background and white text
	 */
	public void setColors(final boolean alternativeColors) {
		Resources r = this.context.getResources();
		
		// Besides colors, this also swaps the body text: solo_banner_text2 for the alternative
		// scheme, solo_banner_text1 otherwise.
		if (alternativeColors) {
			// set white background and blue text
			this.banner.setBackgroundColor(r.getColor(R.color.bg_banner_white));
			this.bannerTitle.setTextColor(r.getColor(R.color.txt_banner_blue));
			this.bannerText1.setTextColor(r.getColor(R.color.txt_banner_blue));
			this.bannerText1.setText(R.string.solo_banner_text2);
		}
		else {
			// set blue background and white text
			this.banner.setBackgroundColor(r.getColor(R.color.bg_banner_blue));
			this.bannerTitle.setTextColor(r.getColor(R.color.txt_banner_white));
			this.bannerText1.setTextColor(r.getColor(R.color.txt_banner_white));
			this.bannerText1.setText(R.string.solo_banner_text1);
		}
	}
	
	/**
	 * Listener which will jump to the google play store
	 */
	private class BannerListener implements View.OnClickListener {

		@Override
		public void onClick(final View view) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(PageDelegate.getPlayStoreUri());
			// The Play Store is started from the owning activity's context.
			AdvertBanner.this.context.startActivity(intent);
		}
	}
}
