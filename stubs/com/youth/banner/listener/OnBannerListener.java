// Stand-in of youth banner 1.4.x (com.youth.banner), written from the app's calls.
package com.youth.banner.listener;

/** Click on a banner page. */
public interface OnBannerListener {

    /** @param position index of the image in the list given to setImages, from 0 */
    void OnBannerClick(int position);
}
