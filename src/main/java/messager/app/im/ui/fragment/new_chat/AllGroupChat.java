/*
 * Hosts an AllGroupFragment in the mallview container and hands it share data read from the
 * launching intent; the search bar opens a group search page and the back button closes the
 * activity. onCreate reads the extras first, then initTitleBar finds the title bar, then
 * initFragment wires the listeners and adds the fragment, so this order must hold.
 */
package messager.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import common.app.base.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import java.util.List;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.group.AllGroupFragment;
import messager.app.im.ui.fragment.search.NewSearchFragment;

public class AllGroupChat extends BaseActivity {

    private AllGroupFragment allGroupFragment;
    /**
     * path and shareText default to empty; shareUrl and imageList stay null when the intent has no
     * extras, and imageList is also null when "imglist" is absent.
     */
    private String path = "";
    private String shareText = "";
    private String shareUrl;
    private List<String> imageList;

    private TitleBarView titleBar;


    private void initFragment() {
        // Runs the base class initData before the clicks are wired.
        super.initData();
        findViewById(R.id.search).setOnClickListener(v -> {
            Search event = new Search(0);
            event.type = "PARAM_SEARCH_GROUP";
            Intent i = NewSearchFragment.newIntent(this, event);
            startActivity(i);
        });
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
        allGroupFragment = new AllGroupFragment();
        // Share values are passed before the fragment is added, so they are in place when the
        // transaction commits.
        allGroupFragment.setGroupFilter(shareText, path, imageList, shareUrl);
        fmt.add(R.id.mallview, allGroupFragment);
        fmt.commit();
    }

    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_allgroupchat);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            path = intent.getExtras().getString("path", "");
            shareText = intent.getExtras().getString("sharetext", "");
            shareUrl = intent.getExtras().getString("shareurl", "");
            imageList = intent.getStringArrayListExtra("imglist");
        }
        initTitleBar();
        initFragment();
    }
}
