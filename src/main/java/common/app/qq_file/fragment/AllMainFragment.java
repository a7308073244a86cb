package common.app.qq_file.fragment;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import common.app.R;
import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.activity.SDCardActivity;

import java.io.File;

/**
 * The picker's storage tab: opens the phone memory, the extended memory or the SD card in
 * SDCardActivity, and shows the picked count and size with the send button.
 */
public class AllMainFragment extends SelectionFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qq_file_all;
    }

    @Override
    public void initData() {
        watchSelection();
    }

    /**
     * The phone's shared storage.
     */
    public void rl_mobile_memory() {
        browse(Environment.getExternalStorageDirectory());
    }

    /**
     * The app-visible roots of the other storage volumes: the second one if present.
     */
    public void rl_extended_memory() {
        browse(storageRoot(1));
    }

    /**
     * The last storage volume, which is the removable card when one is inserted.
     */
    public void rl_sd_card() {
        File[] dirs = getActivity().getExternalFilesDirs(null);
        browse(storageRoot(dirs.length - 1));
    }

    private File storageRoot(int index) {
        File[] dirs = getActivity().getExternalFilesDirs(null);
        if (index < 1 || index >= dirs.length || dirs[index] == null) {
            return null;
        }
        // ".../Android/data/<package>/files" -> the volume root four levels up.
        File root = dirs[index];
        for (int i = 0; i < 4 && root != null; i++) {
            root = root.getParentFile();
        }
        return root;
    }

    private void browse(File root) {
        if (root == null || !root.exists()) {
            Toast.makeText(getActivity(), R.string.common_string_44, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), SDCardActivity.class);
        intent.putExtra("path", root.getAbsolutePath());
        getActivity().startActivityForResult(intent, MainFragmentActivity.REQUEST_BROWSE);
    }
}
