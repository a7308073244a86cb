/*
 * Shows a list of picture actions in a dialog and reports taps on the first two rows to a
 * listener. newInstance puts the list in the arguments. onCreateView reads it back through
 * parseArguments, then inflates and binds the list view. initViews feeds the list into an adapter,
 * and initEvents routes item clicks. onStart narrows the window to three quarters of the screen
 * width.
 */
package messager.app.im.ui.dialog.pic;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.base.dialog.BaseDialogFragment;

import app.chat.picture2.action.ChatActionAdapter;

import java.util.ArrayList;

import messager.app.R;
import messager.app.R2;

public class PicDialog extends BaseDialogFragment {

    public static PicDialog newInstance(ArrayList<String> actions){
        PicDialog fragment = new PicDialog();
        Bundle bundle = new Bundle() ;
        bundle.putStringArrayList("PARAM_DATA",actions);
        fragment.setArguments(bundle);
        return fragment ;
    }
    @BindView(R2.id.pic_list)
    public ListView mPicList;
    /**
     * Filled by parseArguments and handed to the adapter in initViews.
     */
    public ArrayList<String> picPaths;
    public ChatActionAdapter adapter;
    public OnPicActionListener listener ;

    /**
     * Needs initViews to have created the adapter before it is called.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnPicActionListener listener) {
        this.listener = listener;
    }

    public interface OnPicActionListener{
        void onPicRemove(View view);
        void onPicSelect(View view);
    }
    @Override
    public void initEvents() {
        mPicList.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 means remove and row 1 means select; taps on any other row are ignored.
            if (position ==0){
                listener.onPicRemove(view);
            }else if ( 1 == position){
                listener.onPicSelect(view);
            }
        });
    }

    @Override
    public void initViews() {
        adapter = new ChatActionAdapter(mActivity,picPaths);
        mPicList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments first so picPaths is filled before the view and adapter are set up.
        parseArguments();
        View rootView = inflater.inflate(R.layout.dialog_pic, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取dialog
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // 给dialog设置宽
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a 1080-pixel-wide screen, 1080 × 0.75 gives 810 pixels wide; height follows the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            mActivity.finish();
            return;
        }
        picPaths = bundle.getStringArrayList("PARAM_DATA");
        // A missing or empty list finishes the host activity. The return only leaves this method,
        // so onCreateView still inflates the layout.
        if (picPaths == null || picPaths.size() <= 0) {
            mActivity.finish();
            return;
        }
    }

}
