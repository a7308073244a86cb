/*
 * Exposes one shared result stream for the mall screen and starts loads through the MallApi
 * singleton. Every load call passes the same liveData, so home data and product pages arrive on
 * one stream. refresh requests the home content first, then page one with an empty fid.
 */
package shop.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class MallViewModel extends BaseViewModel {


    /**
     * Created once per view model; getLiveData returns this same instance.
     */
    public StickyLiveData<RequestResult> liveData=new StickyLiveData<>();

    public MallViewModel(@NonNull Application application) {
        super(application);
    }

    public StickyLiveData<RequestResult> getLiveData() {
        return liveData;
    }

    public void loadList(int page,String fid){
        MallApi.getInstance().loadProductPage(liveData, page, fid);
    }

    public void refresh(){
        MallApi.getInstance().loadMallHome(liveData);
        MallApi.getInstance().loadProductPage(liveData, 1, "");

    }
}
