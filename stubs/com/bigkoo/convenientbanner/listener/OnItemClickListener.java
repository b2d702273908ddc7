// Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner), which no
// registry serves. Own code: told the position of the page that was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
