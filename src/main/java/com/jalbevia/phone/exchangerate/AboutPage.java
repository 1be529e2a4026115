/*
 * Shows an about screen whose version text joins the app name and the installed package's version
 * name. When the title-bar page is ready, onPageReady hands it to showVersion, which writes the
 * text into the text_version view.
 */
package com.jalbevia.phone.exchangerate;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.TitleBarPage;
import com.tordaza.page.Page;

public class AboutPage extends AnimatedPage{
	
	@Override
	protected int getLayoutId() {
		return R.layout.page_about_us;
	}

	@Override
	protected Class getPageClass() {
		return TitleBarPage.class;
	}
	 protected void showVersion(TitleBarPage titlePage) {
	        PackageManager pm = getActivity().getPackageManager();
	        String version = getString(R.string.app_name);
	        // If the package lookup fails, the stack trace is printed and the text stays as the
	        // bare app name with no version appended.
	        try {
	            version += " "
	                    + pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
	        } catch (NameNotFoundException e) {
	            e.printStackTrace();
	        }

	        // Relies on getView() returning the inflated layout, so showVersion may only run once
	        // this page's view exists.
	        TextView textVersion = (TextView) getView().findViewById(R.id.text_version);
	        textVersion.setText(version);
	    }
	 
	 @Override
	protected void onPageReady(Page page) {
		showVersion((TitleBarPage) page);
	}
	 
}
