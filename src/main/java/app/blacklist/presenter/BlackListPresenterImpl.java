/*
 * Loads the blacklisted users from ImDataRepository, orders them by initial on an Rx stream, and
 * writes the result into the list handed to the constructor before asking the view to redraw. The
 * constructor registers itself as the view's presenter. start triggers the load, and detach
 * disposes the pending repository subscription and drops the view.
 */
package app.blacklist.presenter;

import android.text.TextUtils;

import common.app.im.model.entity.BlackUser;

import app.core.util.PinyinUtil;
import app.core.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListPresenterImpl implements BlackListPresenter {

  private BlackListView view;
  private List<BlackUser> blackUsers;
  private ImDataRepository userManager;
  private CompositeDisposable disposables;

  public BlackListPresenterImpl(BlackListView view, List<BlackUser> users) {
    this.view = view;
    this.view.setPresenter(this);
    // Kept by reference; getData clears and refills this same list, so any holder of it sees the
    // new order.
    this.blackUsers = users;
    this.userManager = ImDataRepository.getInstance();
    this.disposables = new CompositeDisposable();
  }

  @Override
  public void start() {
    getData();
  }

  @Override
  public void detach() {
    disposables.clear();
    this.view = null;
  }

  public void getData() {
    ErrorSubscriber<List<BlackUser>> errorSubscriber = new ErrorSubscriber<List<BlackUser>>() {
      @Override
      public void onSuccess(List<BlackUser> data) {
        buildSortedList(data).subscribe(friends -> {
          blackUsers.clear();
          blackUsers.addAll(friends);
          view.refreshList();
        });
      }
    };
    userManager.getBlackUsers(errorSubscriber);
    disposables.add(errorSubscriber);
  }

  private Observable<List<BlackUser>> buildSortedList(final List<BlackUser> blackUsers) {
    return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
      @Override
      public void subscribe(ObservableEmitter<List<BlackUser>> emitter) throws Exception {
        List<BlackUser> friendList = new ArrayList<BlackUser>();
        List<BlackUser> symbolList = new ArrayList<BlackUser>();
        BlackUser blackUser = null;
        boolean have_symbol = false;
        for (int i = 0; i < blackUsers.size(); i++) {
          blackUser = blackUsers.get(i);
          if (TextUtils.isEmpty(blackUser.firstPinYin)) {
            blackUser.firstPinYin = PinyinUtil.getFirstLetter(PinyinUtil.toPinyin(blackUser.nickName));
          }
          char c = blackUser.firstPinYin.charAt(0);
          // Accepts A–Z and a–z only: 'M' and 'm' pass, while '[', between 'Z' and 'a', fails, as
          // does a digit. Every other user is relabelled '#' and collected apart, keeping input
          // order.
          if (c >= 'A' && (c <= 'Z' || c >= 'a') && c <= 'z') {
            friendList.add(blackUser);
          } else {
            blackUser.firstPinYin = "#";
            symbolList.add(blackUser);
            if (!have_symbol) {
              have_symbol = true;
            }
          }
        }
        // Letters are sorted by BlackUser's own ordering, then the '#' users are appended, so they
        // always come last.
        Collections.sort(friendList);
        if (have_symbol) {
          friendList.addAll(symbolList);
        }
        symbolList.clear();
        emitter.onNext(friendList);
      }
    }).compose(RxSchedulers.ioToMain());
  }


}
