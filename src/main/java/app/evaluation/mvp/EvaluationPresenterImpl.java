/*
 * Drives the evaluation screen through OrderService and FileUtils. Each operation shows the view's
 * loading state, sends its data, then hides loading and reports either to the view or to the
 * caller's callback. Submissions report success only when the response is non-null and isSuccess()
 * is true. Otherwise showError gets the raw response and a fallback string resource. The
 * constructor sets the view once, and every async callback uses it.
 */
package app.evaluation.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.shop.app.R;
import com.shop.app.pojo.ReEvaluationData;

import app.core.AppState;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;
import app.order.api.OrderService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationPresenterImpl implements EvaluationPresenter {

    public EvaluationView view;
    public OrderService repository = OrderService.getInstance();

    public EvaluationPresenterImpl(EvaluationView view) {
        this.view = view;
    }

    @Override
    public void submitEvaluation(ReEvaluationData.ReEvluateItem param) {
        Map<String, Object> map = new HashMap<>();
        map.put("eval_id", param.eval_id);
        map.put("zhui_content", param.zhui_content);
        // A null or empty image string is sent as an empty value, so the zhui_img key is present
        // in the request either way.
        if (TextUtils.isEmpty(param.zhui_img)) {
            map.put("zhui_img", "");
        } else {
            map.put("zhui_img", param.zhui_img);
        }

        view.showLoading(null);
        repository.submitEvaluation(map, baseBean -> {
            view.hideLoading();
            if (baseBean != null && baseBean.isSuccess()) {
                view.showSuccess();
            } else {
                view.showError(baseBean, AppState.getInstance().getApplicationContext().getString(R.string.mall_431));
            }
        });
    }

    @Override
    public void uploadImages(Context context, List<String> fileList, ImageUploadCallback callback) {
        view.showLoading(null);
        FileUtils.startUpload(context, "evaluation", fileList, new UploadCallbackAdapter() {
            @Override
            public void onUploaded(List<String> ret) {
                view.hideLoading();
                // Loading is hidden first, then the uploaded list is handed to the caller
                // unchanged.
                callback.onUploaded(ret);
            }
        });
    }

    @Override
    public void submitExtras(List<ReEvaluationData.ReEvluateItem> reEvluateItems) {
        // The items go out as the eva_exts field of a new ReEvaluationData, which is the shape
        // reEvaluate takes.
        ReEvaluationData data = new ReEvaluationData();
        data.eva_exts = reEvluateItems;
        view.showLoading(null);
        repository.reEvaluate(data, baseBean -> {
            view.hideLoading();
            if (baseBean != null && baseBean.isSuccess()) {
                view.showSuccess();
            } else {
                view.showError(baseBean, AppState.getInstance().getApplicationContext().getString(R.string.mall_432));
            }
        });
    }
}
