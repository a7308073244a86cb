/*
 * Shows two GroupFragment lists in one container, with two header tabs that switch which list is
 * visible, plus a search button and a back button in the title bar. onCreate sets the layout,
 * caches the views in findViews and then wires every listener and adds the fragments in
 * setupEvents. The tab listeners and the initial transaction all work on the same two fragment
 * fields, so each switch only hides one fragment and shows the other. The search button starts
 * ContentActivity with a group-search Search object and the SearchFragment class name in its
 * extras.
 */
package messager.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import common.app.base.activity.ContentActivity;
import common.app.base.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.fragment.contact.item.group.GroupFragment;
import messager.app.im.ui.fragment.search.SearchFragment;

public class MyGroupChat extends BaseActivity {

    public TitleBarView titleBar;

    public LinearLayout ownerLayout;
    public LinearLayout joinLayout;

    public TextView ownerText;
    public TextView joinText;
    public View ownerView;
    public View joinView;

    /**
     * Both fragments are created in setupEvents, so the tab click handlers assume setupEvents has
     * already run before any click arrives.
     */
    public GroupFragment ownerFragment;
    public GroupFragment joinFragment;


    public final void setupEvents() {
        super.initData();

        // Opens the group search
        findViewById(R.id.search).setOnClickListener(v -> {
            // The Search object is passed under "DATA" and the SearchFragment class name under
            // "CLASS", both in the same extras bundle.
            Search param = new Search(0);
            param.type = "PARAM_SEARCH_GROUP";
            Bundle reusableBundle = new Bundle();
            reusableBundle.putParcelable("DATA", param);
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            reusableBundle.putString("CLASS", SearchFragment.class.getName());
            intent.putExtras(reusableBundle);
            startActivity(intent);
        });

        // The right button has no action; the left button simply closes this activity.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Colours the clicked tab's indicator and text, resets the other tab to white and grey,
        // then hides one list and shows the other in a single transaction.
        ownerLayout.setOnClickListener(v -> {
            ownerView.setBackgroundColor(0xffa48f6a);
            ownerText.setTextColor(0xffff8004);
            joinView.setBackgroundColor(0xffffffff);
            joinText.setTextColor(0xff606060);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(joinFragment);
            fragmentTransaction.show(ownerFragment);
            fragmentTransaction.commit();
        });

        joinLayout.setOnClickListener(v -> {
            joinView.setBackgroundColor(0xffa48f6a);
            joinText.setTextColor(0xffff8004);
            ownerView.setBackgroundColor(0xffffffff);
            ownerText.setTextColor(0xff606060);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.hide(ownerFragment);
            fragmentTransaction.show(joinFragment);
            fragmentTransaction.commit();
        });
        // Both fragments are added once to R.id.mallview and are only hidden or shown afterwards,
        // so switching tabs keeps each fragment and its state instead of recreating it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ownerFragment = new GroupFragment();
        // Each fragment gets its own filter keyword, "1" here and "2" for the other, and that
        // keyword is all that tells the two lists apart.
        ownerFragment.setFilterKeyword("1");

        joinFragment = new GroupFragment();
        joinFragment.setFilterKeyword("2");

        fragmentTransaction.add(R.id.mallview, ownerFragment);
        fragmentTransaction.add(R.id.mallview, joinFragment);
        fragmentTransaction.hide(joinFragment);
        // The owner list starts visible; the tab colours are not set here, so they keep whatever
        // the layout defines until the first click.
        fragmentTransaction.show(ownerFragment);
        fragmentTransaction.commit();
    }

    /**
     * Only caches views by id, with no null checks, so the layout must contain every one of these
     * ids.
     */
    public final void findViews() {
        ownerLayout = (LinearLayout) findViewById(R.id.me_owner_lin);
        joinLayout = (LinearLayout) findViewById(R.id.me_join_lin);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        ownerView = findViewById(R.id.me_owner_view);
        joinView = findViewById(R.id.me_join_view);
        ownerText = (TextView) findViewById(R.id.me_owner);
        joinText = (TextView) findViewById(R.id.me_join);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before findViews can find anything, and
        // findViews must run before setupEvents, whose listeners use the cached fields.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mygroupchat);
        findViews();
        setupEvents();
    }
}
