/*
 * Stand-in for the AndC SDK's ad location (an ad service, not rebuilt): its banners.
 */
package jp.co.cyberquest.andc;

import java.util.ArrayList;
import java.util.List;

public class AdLocation {
	private final List<AdBanner> mBanners = new ArrayList<AdBanner>();

	public AdLocation(String id) {
	}

	public void add(AdBanner banner) {
		mBanners.add(banner);
	}

	void setStarted(boolean started) {
		for (AdBanner banner : mBanners) {
			banner.setStarted(started);
		}
	}
}
