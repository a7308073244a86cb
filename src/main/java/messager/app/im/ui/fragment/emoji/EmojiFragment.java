/*
 * Drives the chat input bar: a text box, a voice-record button, an emoji and function panel with a
 * tab strip, and launchers for pictures, video, location, files, transfers, red envelopes and
 * calls. newInstance packs the chat type and conversation id, getBundleData parses them, initViews
 * wires EmotionKeyboard, the presenter and the emotion pages, and initEvents attaches the
 * listeners. Most send paths and launchers first pass checkCanTalk, hand the content to the
 * FileSendPresenter, then call scrollToBottom on the host list. Results of started screens return
 * through onActivityResult under request codes 1 to 4, and panel actions arrive through succeed,
 * which acts only while resumed. The shared fields selectedTab, inputState and talkMode tie the
 * tab strip, pager, send button and voice mode together.
 */
package messager.app.im.ui.fragment.emoji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;
import common.app.mall.ChatMapActivity;
import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.permission.callback.PermissionCallback;
import app.ui.area.IntBox;
import app.media.MediaPicker;
import app.ui.loading.ErrorSubscriber;
import app.core.file.util.FileTypeUtils;
import app.core.util.ApiPrefs;
import app.core.util.DisplayUtil;
import app.core.util.ErrorRouter;
import app.core.util.FileUtils;
import app.core.util.Logger;
import com.zhihu.matisse.Matisse;
import app.chat.ChatManager;
import app.im.data.ImDataRepository;
import chat.im.manager.event.ConversionFunction;
import app.emoji.ui.EmojiFaceFragment;
import app.emoji.ui.EmojiFragmentFactory;
import app.emoji.ui.EmojiFragmentPermissionListener;
import app.emoji.ui.EmojiFunctionFragment;
import app.emoji.ui.EmojiPhizFragment;
import app.emoji.ui.FileSendPresenter;
import app.emoji.ui.FileSendPresenterImpl;
import app.emoji.ui.FileSendView;
import app.emoji.adapter.EmojiPagerAdapter;
import app.emoji.adapter.EmojiTabAdapter;
import app.audio.media.MediaManager;
import app.emoji.input.EmojiInputHelper;
import app.ui.emotion.EmotionKeyboard;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.model.entity.TencentSignBean;
import messager.app.im.pojo.EmojiTabModel;
import messager.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import messager.app.im.ui.fragment.red_envelopes.send.SRedEnvelopesFragment;
import messager.app.im.ui.fragment.red_envelopes.send.SingleRedEnvelopesFragment;
import messager.app.im.ui.fragment.transfer.TransferSnedFragment;
import messager.app.im.ui.trtcvideo.TRTCMainActivity;
import messager.app.im.ui.view.EmojiViewPager;

/**
 * 表情
 */
public class EmojiFragment extends BaseFragment<FileSendPresenter> implements FileSendView {

    @BindView(R2.id.et_consContent)
    public EditText mEtConsContent;
    /**
     * Serves both as the add toggle and as the send button: the text watcher swaps its label, size
     * and background, and EmotionKeyboard binds it as the toggle view.
     */
    @BindView(R2.id.tv_moreSend)
    public TextView mIvMoreSend;
    @BindView(R2.id.ll_emotion_layout)
    public RelativeLayout mLlEmotionLayout;
    @BindView(R2.id.iv_emoji_keyboard)
    public ImageView mIvEmojiKeyboard;
    @BindView(R2.id.recyclerview_horizontal)
    public RecyclerView mRecyclerviewHorizontal;
    @BindView(R2.id.vp_emotionview_layout)
    public EmojiViewPager mVpEmotionviewLayout;
    @BindView(R2.id.iv_talkKeyboard)
    public ImageView mIvTalkKeyboard;
    /**
     * Shown only while talkMode is 1; its finish callback sends the recorded file.
     */
    @BindView(R2.id.btn_talk)
    public AudioRecordButton mBtTalk;
    @BindView(R2.id.emoji_top_send)
    public LinearLayout mEmojiTopSend;

    /**
     * Created in initViews; initEvents, isEmojiPanelVisible and toggleTalkMode dereference it, so
     * they depend on initViews having run.
     */
    public EmotionKeyboard keyboardHelper;
    /**
     * Read in initViews as the EmotionKeyboard panel view, so setRootView must be called before
     * initViews to take effect.
     */
    public View contentView;
    /**
     * Host message list; scrollToBottom does nothing until setListView supplies it.
     */
    public ListView listView;
    public EmojiTabAdapter tabAdapter;
    public FileSendPresenter presenter;
    /**
     * Pager pages in order face (0), phiz (1), function (2); these indices are the pager positions
     * that selectedTab refers to.
     */
    public List<BaseFragment> fragments;
    /**
     * Only two models are ever created, for pages 0 and 1, so the function page has no tab entry.
     */
    public List<EmojiTabModel> tabModels = new ArrayList<>();
    public boolean isGroupChat;
    public String conversationId;
    /**
     * Raw chat type from the arguments; to getType and isGroupChat, 0 means single chat and any
     * other value a group.
     */
    public int chatType;

    /**
     * Field initializers run before this body, so these assignments restate the same starting
     * values.
     */
    public EmojiFragment() {
        talkMode = 0;
        inputState = 0;
        resumed = false;
        fragments = new ArrayList<>();
        selectedTab = 0;
    }

    /**
     * Order matters: getBundleData reads index 0 as the chat type and index 1 as the conversation
     * id. For example type 1 and id "g42" give the list ["1", "g42"].
     */
    public static ArrayList<String> buildArguments(int type, String id) {
        ArrayList<String> list = new ArrayList<>();
        list.add(String.valueOf(type));
        list.add(id);
        return list;
    }

    /**
     * The arguments bundle holds the list from buildArguments under the key PARAM_DATA.
     */
    public static EmojiFragment newInstance(int type, String id) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PARAM_DATA", buildArguments(type, id));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFriend(Friends friend) {
        this.friend = friend;
    }

    /**
     * Optional peer; when null, checkCanTalk allows talking and text goes out with hidden false.
     */
    public Friends friend;

    /**
     * Builds the pager pages first, then tab models for indices 0 and 1 only, so the loop over
     * three fragments yields two tabs. The first tab starts selected to match selectedTab 0. Both
     * lists are appended to and never cleared, so a second call would duplicate pages and tabs.
     */
    public void setupEmojiTabs() {
        initEmotionPages();
        EmojiTabModel emojiTabModel;
        for (int i = 0; i < fragments.size(); ++i) {
            if (i == 0) {
                emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_emotion);
                emojiTabModel.flag = getString(R.string.classics_face);
                emojiTabModel.isSelected = true;
                tabModels.add(emojiTabModel);
            } else if (i == 1) {
                emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.daihbiaoqing);
                // The index is appended to the label, so this tab reads as the other-face string
                // followed by 1.
                emojiTabModel.flag = getString(R.string.other_face)+i;
                emojiTabModel.isSelected = false;
                tabModels.add(emojiTabModel);
            }
        }
        tabAdapter = new EmojiTabAdapter(mActivity, tabModels);
        mRecyclerviewHorizontal.setHasFixedSize(true);
        mRecyclerviewHorizontal.setAdapter(tabAdapter);
        // One span in horizontal orientation lays the tabs out as a single scrolling row.
        mRecyclerviewHorizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));

        tabAdapter.setOnClickItemListener(new EmojiTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position, List<EmojiTabModel> list) {
                // Worked case: selectedTab 0 and a tap on 1 clear model 0, set model 1, redraw
                // both rows and jump the pager to page 1 without animation. Tapping the current
                // tab does nothing.
                int nPosition = selectedTab;
                if (position != selectedTab) {
                    list.get(selectedTab).isSelected = false;
                    selectedTab = position;
                    list.get(selectedTab).isSelected = true;
                    tabAdapter.notifyItemChanged(nPosition);
                    tabAdapter.notifyItemChanged(selectedTab);
                    mVpEmotionviewLayout.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabLongClick(View view, int position, List<EmojiTabModel> list) {

            }
        });
    }

    /**
     * Delegates to hidePanelIfShown, so a call also hides the panel when it is open; the returned
     * flag is whatever that call reports.
     */
    public boolean isEmojiPanelVisible() {
        return this.keyboardHelper.hidePanelIfShown();
    }

    /**
     * talkMode 0 shows the text box with the voice icon; any other value shows the record button
     * with the keyboard icon.
     */
    public final void updateTalkView() {
        if (talkMode == 0) {
            mBtTalk.setVisibility(View.GONE);
            mIvTalkKeyboard.setImageResource(R.drawable.common_chat_voice);
            mEtConsContent.setVisibility(View.VISIBLE);
        } else {
            mBtTalk.setVisibility(View.VISIBLE);
            mIvTalkKeyboard.setImageResource(R.drawable.common_chat_keyboard);
            mEtConsContent.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the bar after a send. Emptying the text also fires the text watcher's empty branch,
     * which restores the 28 dp add button.
     */
    @Override
    public void clearInput() {
        this.inputState = 0;
        if (this.mEtConsContent != null && this.mIvMoreSend != null) {
            this.mEtConsContent.setText("");
            Drawable bg = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);
            mIvMoreSend.setText("");
            mIvMoreSend.setBackgroundDrawable(bg);
            if (this.tabModels.size() >= 0) {
                // Every model is cleared and only the one at selectedTab is re-selected, then the
                // whole strip is redrawn and the pager moved to that index.
                Iterator<EmojiTabModel> iterator = this.tabModels.iterator();

                while(iterator.hasNext()) {
                    EmojiTabModel model = iterator.next();
                    model.isSelected = false;
                }

                this.tabModels.get(this.selectedTab).isSelected = true;
                this.tabAdapter.notifyDataSetChanged();
                this.mVpEmotionviewLayout.setCurrentItem(this.selectedTab, false);
            }

        }
    }

    @Nullable
    public Activity getAttachedActivity() {
        return super.getActivity();
    }

    /**
     * The isInit argument is ignored and true is always passed up. Index 0 goes through
     * Integer.parseInt, which throws on a non-numeric value, and index 1 becomes the conversation
     * id.
     */
    @Override
    public void getBundleData(boolean isInit) {
        super.getBundleData(true);
        if (mIsArrayString) {
            ArrayList<String> array = (ArrayList<String>)mParamData;
            chatType = Integer.parseInt(array.get(0));
            conversationId = array.get(1);

            // Must be set before initEmotionPages, which passes it to the page factory.
            isGroupChat = chatType != 0 ? true : false;
        }
    }

    @Override
    public void initEvents() {
        mEtConsContent.setOnClickListener(view -> scrollToBottom());

        // Enter sends only on key-down and only when the setting enables Enter-to-send; then the
        // key is consumed even if checkCanTalk refuses, so no newline is typed. Other keys return
        // false and reach the EditText.
        mEtConsContent.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN &&
                    ChatManager.getInstance().getSettingsProvider().isEnter4SendMsg()) {
                if (checkCanTalk()) {
                    // A friend with hidden == 1 sends as hidden; without a friend the text is not
                    // hidden.
                    boolean isHidden = friend != null && friend.hidden == 1;
                    presenter.sendText(getType(), conversationId,
                            mEtConsContent.getText().toString(), isHidden);
                    scrollToBottom();
                }

                return true;
            }
            return false;
        });

        // When the text box gains focus, voice mode is dropped and the strip returns to the face
        // tab. The bounds check is needed because selectedTab can be 2, which has no tab model.
        // The strip is made visible again since opening the function page hides it.
        keyboardHelper.setEmotionListener((view, hasFocus) -> {
            if (hasFocus) {
                talkMode = 0;
                if (0 != selectedTab) {
                    int nPosition = selectedTab;
                    if (selectedTab >= 0 && selectedTab < tabModels.size()) {
                        tabModels.get(selectedTab).isSelected = false;
                    }
                    selectedTab = 0;
                    tabModels.get(selectedTab).isSelected = true;
                    tabAdapter.notifyItemChanged(nPosition);
                    tabAdapter.notifyItemChanged(selectedTab);
                    mVpEmotionviewLayout.setCurrentItem(selectedTab, false);

                }
                mRecyclerviewHorizontal.setVisibility(View.VISIBLE);
                updateTalkView();
            }
        });

        // With empty input (inputState 0) the toggle opens the function page: the tab strip is
        // hidden, the pager goes to page 2 and false is returned; if page 2 is already current it
        // just returns false. With text present it sends and returns true, except when selectedTab
        // is 1, where nothing is sent.
        this.keyboardHelper.setClickListener(v -> {
            talkMode = 0;
            EmojiFragment.this.updateTalkView();
            if (inputState == 0) {
                mIvEmojiKeyboard.setImageResource(R.drawable.common_chat_smile);
                if (2 != selectedTab) {
                    // The loop runs over the adapter's count, skips index 2 and redraws only rows
                    // that were selected, so unchanged rows are not rebound.
                    for (int i = 0; i < mRecyclerviewHorizontal.getAdapter().getItemCount(); ++i) {
                        if (2 != i) {
                            boolean wasSelected = tabModels.get(i).isSelected;
                            tabModels.get(i).isSelected = false;
                            if (wasSelected) {
                                tabAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    mRecyclerviewHorizontal.setVisibility(View.INVISIBLE);
                    selectedTab = 2;
                    mVpEmotionviewLayout.setCurrentItem(selectedTab, false);
                    return false;
                }
            } else {
                if (1 != selectedTab) {
                    // Any tab other than 1 is reset to the face tab before sending.
                    selectedTab = 0;
                    if (checkCanTalk()) {
                        boolean isHidden = friend != null && friend.hidden == 1;
                        scrollToBottom();
                        presenter.sendText(EmojiFragment.this.getType(), conversationId,
                                mEtConsContent.getText().toString(), isHidden);
                    }
                } else {
                    selectedTab = 1;
                }
                return true;
            }
            return false;
        });

        mEtConsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // inputState mirrors whether the box holds text, and the toggle click listener reads
            // it to choose between opening the function page and sending. With text the button
            // becomes a 42x28 dp send label and selectedTab resets to 0; empty, it becomes a 28x28
            // dp add icon. Both keep the side margins and set a 5 dp bottom margin.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (mIvMoreSend == null) {
                    return;
                }

                Drawable drawable;
                if (charSequence != null && charSequence.length() != 0) {
                    inputState = 1;
                    selectedTab = 0;
                    mIvMoreSend.setText(getString(R.string.sends));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    layoutParams.width = DisplayUtil.dpToPx(mActivity, 42.0F);
                    layoutParams.height = DisplayUtil.dpToPx(mActivity, 28.0F);
                    int padding = DisplayUtil.dpToPx(mActivity, 5.0F);
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, padding);
                    mIvMoreSend.setLayoutParams(layoutParams);
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.lin_blue_bg_send);
                } else {
                    inputState = 0;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    layoutParams.width = DisplayUtil.dpToPx(mActivity, 28.0F);
                    layoutParams.height = DisplayUtil.dpToPx(mActivity, 28.0F);
                    int padding = DisplayUtil.dpToPx(mActivity, 5.0F);
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, padding);
                    mIvMoreSend.setLayoutParams(layoutParams);

                    mIvMoreSend.setText("");
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_add);
                }
                mIvMoreSend.setBackgroundDrawable(drawable);
            }

            public void afterTextChanged(Editable editable) {

            }
        });

        // The voice switch first asks for microphone and storage permission; the outcome goes to
        // EmojiFragmentPermissionListener, which is given this fragment.
        mIvTalkKeyboard.setOnClickListener(view->  mActivity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, new EmojiFragmentPermissionListener(this)));
        // The recorded duration is narrowed to int with a cast before being sent with the file
        // path.
        mBtTalk.setAudioFinishedListener((duration, path) -> {
            int seconds = (int) duration;
           if (checkCanTalk()){
               presenter.sendVoice(getType(), conversationId, path, seconds);
               scrollToBottom();
           }
        });
    }

    /**
     * presenter.initEvents relies on the constructor above having filled presenter, so it must
     * come after it. EmotionKeyboard gets the emotion layout, the panel from setRootView, the edit
     * text, the emoji icon and the toggle button before setupWindow. keyboardHelper is assigned
     * here, which initEvents relies on.
     */
    @Override
    public void initViews() {
        // the presenter hands itself back through setPresenter
        new FileSendPresenterImpl(this);
        presenter.initEvents();
        EmotionKeyboard emotion = EmotionKeyboard.create(mActivity);
        emotion.setContentView(this.mLlEmotionLayout);
        emotion.setPanelView(contentView);
        emotion.setEditText(mEtConsContent);
        emotion.setEmotionIcon(mIvEmojiKeyboard);
        emotion.bindToggleView(mIvMoreSend);
        emotion.setupWindow();
        this.keyboardHelper = emotion;
        setupEmojiTabs();

        // EmojiInputHelper gets its own send callback on the same edit text; it sends the text
        // handed to it rather than reading the box, and is gated by checkCanTalk like the other
        // send paths.
        EmojiInputHelper helper = EmojiInputHelper.getInstance(mActivity);
        helper.bindEditText(this.mEtConsContent);
        helper.setSendListener(text -> {
            if (!checkCanTalk()) {
                return;
            }
            boolean isHidden = friend != null && friend.hidden == 1;

            presenter.sendText(EmojiFragment.this.getType(), conversationId, text, isHidden);
            scrollToBottom();
        });
    }

    /**
     * Needs storage permission; the picked items come back to onActivityResult under request code
     * 3, where they are read with Matisse.
     */
    public final void requestImagePicker() {
        if (!checkCanTalk()) return;

        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {

            @Override
            public void onGranted() {
                MediaPicker.fromFragment(EmojiFragment.this).openAlbum(3, 9);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDenied();
            }
        });
    }

    /**
     * The map screen's result arrives under request code 1 with latitude, longitude and city
     * extras.
     */
    public final void requestLocationPicker() {
        if (!checkCanTalk()) {
            return;
        }
        mActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(EmojiFragment.this.mActivity, ChatMapActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDenied();
            }
        });
    }

    /**
     * Opens the transfer screen for this conversation through targetFragment4S.
     */
    public final void openTransfer() {
        if (checkCanTalk()) targetFragment4S(TransferSnedFragment.class.getName(), conversationId);
    }

    /**
     * getType 0 opens the single red-envelope screen; any group type opens SRedEnvelopesFragment.
     */
    public final void openRedEnvelope() {
        if (!checkCanTalk()) {
            return;
        }

        if (getType() == 0) {
            targetFragment4S(SingleRedEnvelopesFragment.class.getName(), conversationId);
        } else {
            targetFragment4S(SRedEnvelopesFragment.class.getName(), conversationId);
        }
    }

    /**
     * When getNetworkType reports 0 the panel is hidden and talkMode stays unchanged. Otherwise it
     * flips between voice (1) and text (0): entering voice hides the panel and soft keyboard,
     * leaving it focuses the text box and shows the keyboard. updateTalkView runs after talkMode
     * is set so the views match it.
     */
    public final void toggleTalkMode() {
        if (ErrorRouter.getNetworkType(mActivity.getApplicationContext()) == 0) {
            keyboardHelper.hidePanel(true);
        } else {

            if (talkMode == 0) {
                keyboardHelper.hidePanel(false);
                keyboardHelper.hideKeyboard();
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_keyboard);
                mIvTalkKeyboard.setImageDrawable(drawable);
                mIvEmojiKeyboard.setImageResource(R.drawable.common_chat_smile);
                talkMode = 1;
                updateTalkView();
            } else {
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_voice);
                mIvTalkKeyboard.setImageDrawable(drawable);
                talkMode = 0;
                keyboardHelper.focusAndShowKeyboard();
                updateTalkView();
            }

        }
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean needAutoHide() {
        Logger.log("shop", "laallafalse");
        return false;
    }

    /**
     * Factory ids 1, 3 and 2 are added in that order, giving face, phiz and function at positions
     * 0, 1 and 2. The child fragment manager scopes the pages to this fragment.
     */
    public final void initEmotionPages() {
        EmojiFragmentFactory factory = EmojiFragmentFactory.getInstance();
        EmojiFaceFragment faceFragment = (EmojiFaceFragment) factory.createFragment(1, isGroupChat);
        EmojiPhizFragment phizFragment = (EmojiPhizFragment) factory.createFragment(3, isGroupChat);
        EmojiFunctionFragment functionFragment = (EmojiFunctionFragment) factory.createFragment(2, isGroupChat);
        fragments.add(faceFragment);
        fragments.add(phizFragment);
        fragments.add(functionFragment);

        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(getChildFragmentManager(), fragments);
        mVpEmotionviewLayout.setAdapter(pagerAdapter);
    }

    /**
     * Only RESULT_OK is handled. Code 2 is the video recorder, 3 the album, 1 the map and 4 the
     * file picker; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<Uri> list;
            if (requestCode == 2) {
                // requestVideoRecord clears mediaFile before launching, so this branch runs only
                // when it was set after that; otherwise the path and mimeType extras decide
                // between image and video.
                if (mediaFile != null && mediaFile.exists()) {
                    if (checkCanTalk()) {
                        sendImage(mediaFile.getAbsolutePath());
                    }
                } else {
                    if (checkCanTalk() && data != null) {
                        String mediaPath = data.getStringExtra("path");
                        String mediaType = data.getStringExtra("mimeType");
                        // Both extras must be non-empty; a mimeType other than image or video
                        // sends nothing.
                        if (!TextUtils.isEmpty(mediaPath) && !TextUtils.isEmpty(mediaType)) {
                            mediaFile = new File(mediaPath);
                            if (mediaFile != null && mediaFile.exists()) {
                                if ("image".equals(mediaType)) {
                                    sendImage(mediaFile.getAbsolutePath());
                                } else if ("video".equals(mediaType)) {
                                    String videoImagePath = data.getStringExtra("thumPath");
                                    // The recorder's thumPath extra is the cover, and 10 is passed
                                    // as the seconds value.
                                    sendVideo(getType(), conversationId, mediaFile.getAbsolutePath(), videoImagePath, 10);
                                }
                            }
                        }
                    }
                }
            } else {
                if (requestCode == 3) {
                    if (data != null) {
                        // Each picked Uri is handled separately; an exception for one item is
                        // shown as a message and the loop continues with the next.
                        list = Matisse.obtainResult(data);
                        for(int k = 0; k < list.size(); ++k) {
                            Uri pickedUri = list.get(k);

                            try {
                                String videoPath = MediaPicker.getFilePath(pickedUri);
                                // Classification is by file extension only: wmv, rmvb, avi and mp4
                                // go out as video, everything else as an image.
                                if (FileTypeUtils.matchesExtension(videoPath, new String[]{"wmv", "rmvb", "avi", "mp4"})) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    Bitmap bitmap;
                                    // The retriever is released in finally even if reading fails;
                                    // getFrameAtTime with no argument returns a representative
                                    // frame, which is saved to a file and used as the cover.
                                    try {
                                        retriever.setDataSource(videoPath);
                                        bitmap = retriever.getFrameAtTime();
                                    } finally {
                                        retriever.release();
                                    }
                                    String coveraPath = FileUtils.saveBitmapToFile(bitmap);
                                    Log.d("EmojiFragment", "sendVideo()" + coveraPath + ", " + videoPath);
                                    // 100 is passed as the seconds value for album videos.
                                    sendVideo(getType(), conversationId, videoPath, coveraPath, 100);
                                } else {
                                    sendImage(MediaPicker.getFilePath(pickedUri));
                                }
                            } catch (Exception e) {
                                showMsg(e.getMessage());
                            }
                        }
                    }
                } else if (requestCode == 1) {
                    // Missing coordinates default to 0.0 and both are narrowed to float; a missing
                    // city is reported as a failed location.
                    double latitude = data.getDoubleExtra("latitude", 0.0D);
                    double longitude = data.getDoubleExtra("longitude", 0.0D);
                    String city = data.getStringExtra("city");
                    if (city == null) {
                        showMsg(R.string.unable_to_get_loaction);
                    } else {
                        presenter.sendLocation(EmojiFragment.this.getType(), conversationId, (float)
                                latitude, (float) longitude, city);
                        scrollToBottom();
                    }
                } else if (requestCode == 4) {
                    // Files are read from FileDao rather than from the result Intent; every stored
                    // entry is sent, and a null or empty result sends nothing.
                    List<FileInfo> fileList = FileDao.queryAll();
                    if (fileList != null && fileList.size() > 0) {
                        presenter.sendFiles(getType(), conversationId, fileList);
                        scrollToBottom();
                    }
                }
            }
        }
    }

    /**
     * The ButterKnife binding is kept in mUnbinder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        this.mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stops audio playback when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaManager.stop();
    }

    /**
     * Clearing resumed makes succeed ignore panel events while paused; playback is paused as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        MediaManager.pausePlayback();
    }

    /**
     * resumed is set before super.onResume, then playback resumes.
     */
    @Override
    public void onResume() {
        this.resumed = true;
        super.onResume();
        MediaManager.resumePlayback();
    }

    /**
     * Posts a 500 ms delayed jump to the last row; the count is read when the task runs, so rows
     * added during the delay are included.
     */
    public void scrollToBottom() {
        if (this.listView != null) {
            this.listView.postDelayed(new Runnable() {
                public void run() {
                    EmojiFragment.this.listView.setSelection(EmojiFragment.this.listView.getCount() - 1);
                }
            }, 500L);
        }

    }

    /**
     * Needs read and write storage permission; the picker's result returns under request code 4.
     */
    public final void openFilePicker() {
        if (!checkCanTalk()) {
            return;
        }
        mActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(EmojiFragment.this.mActivity, MainFragmentActivity.class);
                startActivityForResult(intent, 4);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDenied();
            }
        });
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setRootView(View rootView) {
        this.contentView = rootView;
    }

    /**
     * Hands the path to the presenter with getType and the conversation id, then scrolls the list.
     */
    public final void sendImage(String path) {
        presenter.sendPhoto(getType(), conversationId, path, false);
        scrollToBottom();
    }

    public final void sendVideo(int type, String conversationId, String path, String thumbPath, int seconds) {
        presenter.sendVideo(type, conversationId, path, thumbPath, seconds);
        scrollToBottom();
    }

    /**
     * Collapses chatType to 0 for single chat and 1 for any other value; the presenter calls and
     * the red-envelope choice use this value.
     */
    private int getType() {
        return chatType == 0 ? 0 : 1;
    }

    public void onGroupEvent(ImGroup group) {

    }

    public void onChatEvent(Chat chat) {

    }

    /**
     * Only acts while resumed. ConversionFunction types map to actions: 0 video recording, 1
     * album, 2 location, 3 transfer, 4 red envelope, 5 file, 6 and 7 calls; other types are
     * ignored. An IntBox with value 25 refreshes the speak lock; other values are ignored.
     */
    @Override
    public void succeed(Object obj) {
        if (resumed) {
            if (obj instanceof ConversionFunction) {
                ConversionFunction data = (ConversionFunction) obj;
                switch (data.getType()) {
                    case 0:
                        requestVideoRecord();
                        break;
                    case 1:
                        requestImagePicker();
                        break;

                    case 2:
                    requestLocationPicker();
                        break;

                    case 3:
                    openTransfer();
                        break;

                    case 4:
                    openRedEnvelope();
                        break;

                    case 5:
                    openFilePicker();
                        break;

                    case 6:
                        requestMediaPermissionsForVideo();
                        break;

                    case 7:
                        requestCallPermissions();
                        break;
                }
            } else if (obj instanceof IntBox) {
                IntBox box = (IntBox) obj;
                if (25 == box.value) {
                    updateSpeakState();
                }
            }

        }
    }


    /**
     * mediaFile is reset before launch so the code 2 result falls back to this recording's path
     * extras. The recorder screen is resolved by name through ActivityRouter, and set_option 0x3
     * is passed to it unchanged.
     */
    public final void requestVideoRecord() {
        if (!checkCanTalk()) {
            return;
        }
        mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {

            @Override
            public void onGranted() {
                mediaFile = null;
                Intent intent = ActivityRouter.getIntent(mActivity, "com.app.my.recording.RecordVideo");
                intent.putExtra("set_option", 0x3);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDenied();
            }
        });
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void setPresenter(FileSendPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Starts as allowed when there is no friend, the friend's relation is 1, or settings permit
     * strangers. If still refused, it is allowed when the service list string contains the
     * friend's or the own account's user name, tested with String.contains. Exceptions in those
     * lookups are swallowed, keeping the first result. A refusal shows a message, so callers only
     * need to return.
     */
    public final boolean checkCanTalk() {
        boolean canChat = this.friend == null || 1 == this.friend.relation || ChatManager.getInstance().getSettingsProvider().canTalkStrange();
        try {
            String myServices = ApiPrefs.getMyServiceList();
            Account account = AppState.getInstance().getAccount();
            if (!canChat && this.friend != null && myServices.contains(this.friend.userName)) {
                canChat = true;
            }

            if (!canChat && account != null && myServices.contains(account.userName)) {
                canChat = true;
            }
        } catch (Exception ignored) {
        }

        if (!canChat) {
            showMsg(R.string.not_friends_not_talk);
        }

        return canChat;
    }


    /**
     * 0 is text input, 1 voice recording; read by updateTalkView.
     */
    public int talkMode = 0;
    /**
     * 1 while the text box has content, 0 otherwise.
     */
    public int inputState = 0;
    /**
     * Index of the current tab and pager page: 0 face, 1 phiz, 2 function.
     */
    public int selectedTab;
    /**
     * True between onResume and onPause; gates succeed.
     */
    public boolean resumed = false;


    /**
     * When the per-conversation speak setting is on, the bar locks: keyboard and emotion layout
     * hidden, text box shown but disabled with a notice hint, record button hidden, buttons
     * disabled and talkMode forced to 0. The lock is skipped while keyboardHelper is still null.
     */
    public final void updateSpeakState() {

        boolean isSpeak = ApiPrefs.isImSpeakSetting(conversationId);

        Log.e("dev", "showSpeakList: " + conversationId + "   isSpeak =" + isSpeak);
        if (isSpeak) {
            if (this.keyboardHelper != null) {
                this.keyboardHelper.hideKeyboard();
                this.mLlEmotionLayout.setVisibility(View.GONE);
                this.mEtConsContent.setVisibility(View.VISIBLE);
                mEtConsContent.setClickable(false);
                mEtConsContent.setEnabled(false);
                mEtConsContent.setHint(getString(R.string.group_speak_ing));
                mBtTalk.setVisibility(View.GONE);
                mIvMoreSend.setVisibility(View.VISIBLE);
                mIvMoreSend.setClickable(false);
                mIvMoreSend.setEnabled(false);
                mIvEmojiKeyboard.setVisibility(View.VISIBLE);
                mIvEmojiKeyboard.setClickable(false);
                mIvEmojiKeyboard.setEnabled(false);
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.common_chat_voice);
                mIvTalkKeyboard.setImageDrawable(drawable);

                mIvTalkKeyboard.setClickable(false);
                mIvTalkKeyboard.setEnabled(false);
                talkMode = 0;
            }
        } else {
            // Unlocking re-enables the controls, the voice switch too. The emotion layout hidden
            // above stays closed until it is opened again.
            mIvTalkKeyboard.setClickable(true);
            mIvTalkKeyboard.setEnabled(true);
            mEtConsContent.setClickable(true);
            mEtConsContent.setEnabled(true);
            mEtConsContent.setHint(getString(R.string.message_input));

            mIvMoreSend.setClickable(true);
            mIvMoreSend.setEnabled(true);

            mIvEmojiKeyboard.setClickable(true);
            mIvEmojiKeyboard.setEnabled(true);

        }
    }

    /**
     * File from the video recorder; cleared before each recording and set from the result path.
     */
    public File mediaFile;

    public final void showPermissionDenied() {
        showMsg(R.string.permission_deny);
    }

    /**
     * After permission, the room id is "1024" prefixed to the conversation id and parsed, so
     * conversation "57" gives room 102457. A non-numeric id makes BigDecimal throw, and intValue
     * keeps only the low 32 bits of a larger number. romType 4 is passed through.
     */
    public final void requestMediaPermissionsForVideo() {
        if (!checkCanTalk()) {
            return;
        }
        mActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {

            @Override
            public void onGranted() {

                BigDecimal source = new BigDecimal("1024" + conversationId);
                startTrtcCall(source.intValue(), conversationId, 4);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

                showPermissionDenied();
            }
        });
    }

    /**
     * Fetches a signature for the conversation from ImDataRepository; only on success is
     * TRTCMainActivity started, carrying the signature, its uid, the room id and romType as
     * extras.
     */
    public final void startTrtcCall(int roomId, String conversationId, int romType) {
        ErrorSubscriber<TencentSignBean> subscriber = new ErrorSubscriber<TencentSignBean>(this, "") {
            @Override
            public void onSuccess(TencentSignBean signBean) {
                Intent intent = new Intent(EmojiFragment.this.getContext(), TRTCMainActivity.class);
                String sign = signBean.getSign();
                // TRTC SDK app id
                int appId = 0;
                intent.putExtra("sdk_app_id", appId);
                intent.putExtra("user_sig", sign);
                intent.putExtra("room_id", roomId);
                intent.putExtra("user_id", signBean.getUid());
                intent.putExtra("app_scene", 0);
                intent.putExtra("custom_capture", false);
                intent.putExtra("romtype", romType);
                EmojiFragment.this.startActivity(intent);
            }
        };
        ImDataRepository.getInstance().getTencentSign(conversationId, subscriber);
    }

    /**
     * Same room-id derivation as requestMediaPermissionsForVideo, but romType 1 and read storage
     * permission is also requested.
     */
    public final void requestCallPermissions() {
        if (!checkCanTalk()) {
            return;
        }
        mActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {

            @Override
            public void onGranted() {
                BigDecimal source = new BigDecimal("1024" + conversationId);
                startTrtcCall(source.intValue(), conversationId, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

                showPermissionDenied();
            }
        });
    }
}
