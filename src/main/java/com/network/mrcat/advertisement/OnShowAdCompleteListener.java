package com.network.mrcat.advertisement;

/**
 * Interface definition for a callback to be invoked when an ad is dismissed or fails to show.
 */
public interface OnShowAdCompleteListener {
	/**
	 * Method to run after the ad is dismissed or fails to show.
	 */
	public void onShowAdComplete();
}
