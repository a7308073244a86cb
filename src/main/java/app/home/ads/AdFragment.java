/*
 * Plays a video ad as soon as the view is set up. AdUtils hands back the ad's fragment, which is
 * placed into this fragment's container. When the video ends, a reward request is posted through
 * AppApi and retried at most once if it fails.
 */
package app.home.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytetro.app.R;
import com.cytetro.app.ads.AdUtils;

import app.api.AppApi;
import app.base.ui.BaseFragment;
import app.core.ui.ToastUtil;
import app.network.subscriber.ResultSubscriber;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

public class AdFragment extends BaseFragment implements FragmentSwitcherPagerAdapter.CachedFragment {
    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        new AdUtils(getActivity()).showVideoContent(getActivity(), new AdListener() {
            @Override
            public void showFragment(Fragment adFragment) {
                // commitAllowingStateLoss lets the callback place the ad fragment even if state
                // has already been saved, at the cost of the transaction not surviving a state
                // restore.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, adFragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void endVideo(int adPlayType, boolean jumpFlag) {
                String adId = "";
                rewardActiveValue(adId);

            }
        });
    }

    public void rewardActiveValue(final String adId) {
        requestReward(adId, true);
    }

    /**
     * The first call passes retryOnError as true and the retry passes false, so one failure
     * triggers exactly one more request and a second failure ends there.
     */
    private void requestReward(final String adId, final boolean retryOnError) {
        AppApi.getInstance().postAdReward(adId, 10, new ResultSubscriber<Integer>(null) {
            @Override
            public void onSuccess(Integer reward) {
                // A toast appears only for a positive reward; zero or negative results show
                // nothing.
                if (reward > 0) {
                    ToastUtil.showShortToast("观看成功，活跃值 +" + reward);
                }
            }

            // Retries the reward request once on failure
            @Override
            public void handleError(String code, Integer reward, Throwable throwable) {
                if (retryOnError) {
                    requestReward(adId, false);
                }
            }

        });
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_content;
    }
}
