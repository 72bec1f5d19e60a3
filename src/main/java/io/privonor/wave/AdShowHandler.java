/*
 * Base for ad show handlers: the ad, its hooks and the show listener are stored as final fields
 * set once at construction, and each subclass supplies its own show().
 */
package io.privonor.wave;

import io.privonor.wave.sdk.PrivonorAdShowListener;

public abstract class AdShowHandler implements AdLifecycle, AdPresenter {
	public final AdData ad;
	public final AdShowHooks options;
	public final PrivonorAdShowListener showListener;

	public PrivonorAdShowListener getShowListener() {
		return this.showListener;
	}

	public AdShowHandler(AdData ad, AdShowHooks options, PrivonorAdShowListener showListener) {
		this.ad = ad;
		this.options = options;
		this.showListener = showListener;
	}

	/**
	 * The int argument is ignored; this overload only delegates to the three-argument constructor.
	 */
	public AdShowHandler(AdData ad, AdShowHooks options, PrivonorAdShowListener showListener, int defaults) {
		this(ad, options, showListener);
	}

	public abstract void show();
}
