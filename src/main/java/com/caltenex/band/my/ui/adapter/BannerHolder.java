/*
 * Supplies the banner's page view. createView builds one center-cropped image view and keeps it in
 * a field. UpdateUI then loads the item's picture into that same view, so createView must run
 * first.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.squareup.picasso.Picasso;

/**
 * One page of the discover banner: the item's picture, or the placeholder while it loads, when
 * it fails or when the item has none.
 */
public class BannerHolder implements Holder<DiscoverBannerInfo.ChildrenBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims the overflow instead of leaving empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, DiscoverBannerInfo.ChildrenBean data) {
        String thumbUrl = data.getThumb();
        if (TextUtils.isEmpty(thumbUrl)) {
            // An earlier load into this view may still be running; cancelling it keeps that load
            // from finishing later and covering the placeholder.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.img_placeholder_360);
        } else {
            Picasso.with(context)
                    .load(thumbUrl)
                    .placeholder(R.drawable.img_placeholder_360)
                    .error(R.drawable.img_placeholder_360)
                    .into(imageView);
        }
    }
}
