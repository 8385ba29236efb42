package com.ironsource.mediationsdk;

/**
 * Stand-in for IronSource's banner sizes: only the one the app asks for.
 */
public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
}
