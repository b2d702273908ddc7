// Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner), which no registry
// serves. Own code: the banner asks it for a new holder for every page it builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
