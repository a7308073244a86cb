/*
 * Loads red packet records one page at a time through the shared data repository, separately for
 * received and sent records. Each call takes the list loaded so far, or null for the first page,
 * and asks for the next page. On success it puts the old items in front of the new page and passes
 * the merged list to the view. Each request's subscriber joins the composite disposable, so
 * detachView cancels any request still pending.
 */
package app.chat.redpacket.record;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;

public class RecordPresenterImpl implements RecordPresenter {

  public RecordView view;
  public ImDataRepository dataManager;
  public CompositeDisposable disposables;

  public RecordPresenterImpl(RecordView view) {
    this.view = view;
    view.setPresenter(this);
    dataManager = ImDataRepository.getInstance();
    disposables = new CompositeDisposable();
  }

  @Override
  public void detachView() {
    disposables.clear();
    view = null;
  }

  @Override
  public void start() {

  }

  @Override
  public void loadReceiveList(final RedPactetRList list, long redPacketId) {
    // A null list starts at page 1; otherwise the next page after the list's current one is
    // requested. For example, a list at page 2 asks for page 3.
    int currentPage = list != null ? list.mRecorders.mCurrentPage + 1 : 1;
    ErrorSubscriber<RedPactetRList> subscriber = new ErrorSubscriber<RedPactetRList>() {
      @Override
      public void onSuccess(RedPactetRList redPactetRList) {
        // Prepending the earlier rows makes the view receive the full accumulated list, oldest
        // pages first. The returned object's current page then marks the latest page for the next
        // call.
        if (list != null) {
          List<RedPactetRList.RedPactetRRecorderItem> mItems = list.mRecorders.mItems;
          redPactetRList.mRecorders.mItems.addAll(0, mItems);
        }
        view.showReceiveList(redPactetRList);
      }
    };
    dataManager.getRedPacketRecords(String.valueOf(redPacketId), currentPage, subscriber);
    // The subscriber is tracked so that detachView can dispose it before it reaches a view that
    // has been cleared.
    disposables.add(subscriber);
  }

  @Override
  public void loadSendList(final RedPactetSList list, long redPacketId) {
    // The same paging rule as for received records: page 1 for a null list, otherwise the list's
    // current page plus one.
    int currentPage = list != null ? list.mRecorders.mCurrentPage + 1 : 1;
    ErrorSubscriber<RedPactetSList> subscriber = new ErrorSubscriber<RedPactetSList>() {
      @Override
      public void onSuccess(RedPactetSList redPactetSList) {
        // Older sent rows go in front of the new page so the view shows the whole list.
        if (list != null) {
          List<RedPactetSList.RedPactetSRecorderItem> mItems = list.mRecorders.mItems;
          redPactetSList.mRecorders.mItems.addAll(0, mItems);
        }
        view.showSendList(redPactetSList);
      }
    };
    dataManager.getRedPacketSent(String.valueOf(redPacketId), currentPage, subscriber);
    disposables.add(subscriber);
  }
}
