package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.bean.FileDao;
import host.AppHost;

/** Picking files from the phone (J17): the phone's storage is listed, two files are ticked and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FilePickerTest {

    @Test
    public void twoTickedFilesAreSent() throws Exception {
        File phone = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"beach.jpg", "garden.jpg", "notes.txt"}) Files.write(new File(phone, name).toPath(), name.getBytes());
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        MainFragmentActivity picker = (MainFragmentActivity) host.current();
        host.perform("tap top_rg_b");
        host.perform("tap rl_mobile_memory");
        host.perform("scroll rlv_sd_card");             // past the phone's folders (Android, Pictures)
        host.perform("scroll rlv_sd_card");
        host.perform("tap \"beach.jpg\"");
        host.perform("scroll rlv_sd_card");
        host.perform("scroll rlv_sd_card");
        host.perform("tap \"notes.txt\"");
        host.perform("tap tv_send");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(2, FileDao.queryAll().size());
        assertEquals("beach.jpg", FileDao.queryAll().get(0).getFileName());
    }
}
