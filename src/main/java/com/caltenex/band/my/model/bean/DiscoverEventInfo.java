package com.caltenex.band.my.model.bean;

/**
 * A list of events, kept as JSON in the preferences: the same shape as the banner pages.
 */
public class DiscoverEventInfo extends DiscoverBannerInfo {
}
