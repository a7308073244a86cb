/*
 * Hosts a GroupFragment in the mallview container with share data from the launching intent. The
 * title changes when there is share text, the search bar opens a group search inside
 * ContentActivity, and back closes the activity. onCreate reads the extras, then runs initTitleBar
 * and initFragment in that order, because the title depends on shareText and the listeners need
 * the title bar.
 */
package messager.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import common.app.base.activity.ContentActivity;
import common.app.base.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import java.util.List;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.group.GroupFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

public class GroupChat extends BaseActivity {

    private GroupFragment groupFragment;
    private String path = "";
    private String shareText = "";
    private String shareUrl;
    private List<String> imageList;

    private TitleBarView titleBar;


    private void initFragment() {
        super.initData();
        findViewById(R.id.search).setOnClickListener(v -> {
            // ContentActivity receives the fragment class name under "CLASS" and the search event
            // under "DATA" in one bundle, whereas AllGroupChat builds its intent with
            // NewSearchFragment.newIntent.
            Search search = new Search(0);
            search.type = "PARAM_SEARCH_GROUP";
            Bundle b = new Bundle();
            b.putParcelable("DATA", search);
            Intent i = new Intent(getActivity(), ContentActivity.class);
            b.putString("CLASS", SearchFragment.class.getName());
            i.putExtras(b);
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
        groupFragment = new GroupFragment();
        // Share values are set before the fragment is added and committed.
        groupFragment.setShareData(shareText, path, imageList, shareUrl);
        fmt.add(R.id.mallview, groupFragment);
        fmt.commit();
    }

    protected void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        // Any non-empty share text switches the title to the sqpengyouquan string; with no extras,
        // shareText stays "" and the layout's title is kept.
        if (!"".equals(shareText)) {
            titleBar.setText(getString(R.string.sqpengyouquan));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_groupchat);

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
