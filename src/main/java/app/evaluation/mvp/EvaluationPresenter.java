/*
 * Contract for the evaluation screen's presenter. It submits a follow-up evaluation, uploads
 * images and reports the result through a callback, and submits a batch of extra evaluation items.
 */
package app.evaluation.mvp;

import android.content.Context;

import com.shop.app.pojo.ReEvaluationData;

import java.util.List;

/**
 * Presenter
 */
public interface EvaluationPresenter {

    void submitEvaluation(ReEvaluationData.ReEvluateItem param);

    void uploadImages(Context context, List<String> fileList, ImageUploadCallback callbak);

    void submitExtras(List<ReEvaluationData.ReEvluateItem> list);
}
