package com.mopub.mobileads;

/** Stand-in for the ad error codes of the unserved MoPub ad library (ads are not rebuilt). */
public enum MoPubErrorCode { NO_FILL }
