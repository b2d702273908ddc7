package com.caltenex.band.my.model.bean;

/**
 * The news host's discovery.json, fun.json and evaluation.json: a list of articles, in the same
 * shape as the banner pages.
 */
public class DiscoverRecommentInfo extends DiscoverBannerInfo {
}
