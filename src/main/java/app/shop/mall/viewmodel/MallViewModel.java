/*
 * Requests a page of a named category's list through the shared MallApi instance and exposes the
 * outcome as a StickyLiveData, which the screen observes through getResult.
 */
package app.shop.mall.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

import app.data.repository.RequestResult;
import app.base.ui.BaseViewModel;

public class MallViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> result = new StickyLiveData<>();

    public MallViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call reuses the same result object rather than creating a new one.
     */
    public void submit(String categoryName, String page){
        MallApi.getInstance().getCategoryList(categoryName, page, result);
    }


    public StickyLiveData<RequestResult> getResult() {
        return result;
    }
}
