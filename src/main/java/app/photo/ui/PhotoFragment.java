/*
 * Lists image folders as expandable groups, each folder a header with its images as children. The
 * work happens in initData, which BaseFragment calls once, on first visibility. It attaches an
 * adapter built over the items list to the RecyclerView, shows a cancelable progress dialog, then
 * asks FolderLoader for the folders. The callback closes the dialog, adds one group per folder to
 * the items list and notifies the adapter.
 */
package app.photo.ui;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import common.app.R;
import common.app.qq_file.adapter.ExpandableItemAdapter;
import common.app.qq_file.bean.FolderInfo;
import common.app.qq_file.bean.SubItem;

import app.core.util.Logger;
import app.photo.base.BaseFragment;
import app.core.photo.loader.FolderLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public ProgressDialog progressDialog;
    public ExpandableItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initData() {
        Logger.log("PhotoFragment", "===================PhotoFragment");
        // The list is looked up in the activity's view hierarchy rather than in rootView, so the
        // id must be reachable from the activity when loading starts.
        recyclerView = getActivity().findViewById(R.id.rlv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the items list that the callback fills later, and notifyDataSetChanged
        // then refreshes the rows.
        adapter = new ExpandableItemAdapter(items, true);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.common_string_70));
        progressDialog.setCancelable(true);
        progressDialog.show();
        FolderLoader loader = new FolderLoader(getActivity(), 1);
        loader.loadFolders(new FolderLoader.FolderCallback() {
            @Override
            public void onFoldersLoaded(List<FolderInfo> folderItemList) {
                progressDialog.dismiss();
                // For example, two folders holding 3 and 5 images become two group entries with 3
                // and 5 children, in the loader's order.
                for (int i = 0; i < folderItemList.size(); i++) {
                    SubItem subItem = new SubItem(folderItemList.get(i).getName());
                    for (int j = 0; j < folderItemList.get(i).getImages().size(); j++) {
                        subItem.addSubItem(folderItemList.get(i).getImages().get(j));
                    }
                    items.add(subItem);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
