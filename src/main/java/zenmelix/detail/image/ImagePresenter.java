package zenmelix.detail.image;

import android.app.Activity;

import com.google.gson.Gson;
import app.mall.remote.MallRepository;

import app.core.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Only drives the view's loading indicator; the other fields are never read here.
 */
public class ImagePresenter implements ImageContract {
    private ImageLoadingView view;
    private Activity activity;
    private MallRepository api = new MallRepository();
    private CacheManager cache;
    private Gson gson = new Gson();
    private List<String> productImageList = new ArrayList<>();

    @Override
    public void start() {
        view.showLoading();
    }


    public ImagePresenter(Activity activity, ImageLoadingView view, String productId) {
        this.activity = activity;
        this.view = view;
        this.cache = CacheManager.getInstance(activity);
    }

    @Override
    public void onImageChanged(String imagePath) {
        showImageProgress();
    }

    @Override
    public void detach() {
        // After this, start, onImageChanged and showImageProgress all dereference the null view.
        this.view = null;
    }

    @Override
    public void showImageProgress() {
        view.showLoading();
    }
}
