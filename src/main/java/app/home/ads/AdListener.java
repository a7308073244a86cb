/*
 * Callbacks AdFragment gives AdUtils: host the ad fragment, then report that the video ended.
 */
package app.home.ads;

import androidx.fragment.app.Fragment;

public interface AdListener {
   public void showFragment(Fragment ads);

   public void endVideo(int adType, boolean jumpFlag);
}
