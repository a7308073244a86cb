package module.feature.shared.wallet.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFTransferRulesEntity;
import com.cytetro.app.entity.RFWalletInfoEntity;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.core.ui.ToastUtil;
import app.network.subscriber.ResultSubscriber;

/**
 * 硒贝钱包: balances, the rules of the chosen in-wallet transfer, and the transfer itself.
 */
public class WalletInfoViewModel extends BaseViewModel {

    /** 钱包信息 */
    public MutableLiveData<RFWalletInfoEntity> walletInfoLiveData = new MutableLiveData<>();

    /** 转账规则 of the direction last chosen with setPopupType. */
    public MutableLiveData<RFTransferRulesEntity> transferRulesLiveData = new MutableLiveData<>();

    /** 1 余额转粮仓, 2 粮仓转余额, 3 积分转换 */
    public int popupType;

    public WalletInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void refresh() {
        AppApi.getInstance().getWalletInfo(new ResultSubscriber<RFWalletInfoEntity>(this) {
            @Override
            public void onSuccess(RFWalletInfoEntity data) {
                if (data != null) {
                    walletInfoLiveData.setValue(data);
                }
            }
        });
    }

    /** Chooses the transfer direction and loads its rules; the popup opens when they arrive. */
    public void setPopupType(int popupType) {
        this.popupType = popupType;
        AppApi.getInstance().getTransferRules(popupType, new ResultSubscriber<RFTransferRulesEntity>(this) {
            @Override
            public void onSuccess(RFTransferRulesEntity data) {
                if (data != null) {
                    transferRulesLiveData.setValue(data);
                }
            }
        });
    }

    /**
     * Moves amount between the user's own wallets under the rule set transferSet (transfer_to 1:
     * to oneself, so no receiving user), then reloads the balances.
     */
    public void transfer(String amount, String payPass, int transferSet) {
        AppApi.getInstance().transfer(amount, payPass, transferSet, 1, "", "", new ResultSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showShortToast("操作成功");
                refresh();
            }
        });
    }
}
