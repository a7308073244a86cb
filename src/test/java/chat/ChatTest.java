/*
 * Checks the app's chat messaging against a local XMPP server, with a second account on a separate
 * Jaxmpp client as the other side. Each test registers fresh accounts through UserApiImpl and
 * signs one in through ImManager. It then polls the XmppClient's chat manager for the conversation
 * that a message should create or update. The startChat step starts the third-party SDKs and chat
 * before each test. The teardown disconnects every peer, cancels any pending login task and clears
 * the XmppClient's static fields.
 */
package chat;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.core.AppState;
import app.im.data.ImDataRepository;
import app.main.ImManager;
import app.user.api.UserApiImpl;
import common.app.lg4e.entity.Account;
import org.tigase.messenger.chat.XsyImConversation;
import stubs.backend.Backend;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat: accounts registered on the stand-in backend get chat users on the stand-in
 * prosody; the app signs one in through ImManager → ChatServiceManager → XsyChatService →
 * XmppClient → XMPPService, and a second account talks to it as a plain XMPP peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ChatTest {
    /**
     * Counts register calls across the class, so two names built in the same millisecond still
     * differ.
     */
    static int serial;
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every client made by peer() is added here so the teardown can disconnect it.
     */
    final List<Jaxmpp> peers = new ArrayList<>();

    @Before
    public void startChat() {
        // what WelcomActivity does once the user has agreed to the terms: the SDKs and chat start
        ((com.app.App) app).initThirdParty();
    }

    @Test
    public void oneToOneTextIsSentReceivedAndListed() throws Exception {
        Account alice = register("alice"), bob = register("bob");
        signIn(alice);
        // Chat JIDs are the inner account at im.example; the conversation map is looked up by the
        // other side's bare JID.
        String aliceJid = alice.innerAccount + "@im.example", bobJid = bob.innerAccount + "@im.example";
        List<String> bobGot = new CopyOnWriteArrayList<>();
        Jaxmpp peer = peer(bob, bobGot);

        Message m = Message.create();
        m.setTo(JID.jidInstance(aliceJid));
        m.setType(StanzaType.chat);
        m.setBody("hello alice");
        peer.getModule(MessageModule.class).sendMessage(m);
        // containsKey comes first, so the get on the right of && only runs once the conversation
        // exists.
        waitFor(() -> XmppClient.getInstance().getChatManager().getConversations().containsKey(bobJid)
                && "hello alice".equals(XmppClient.getInstance().getChatManager().getConversations().get(bobJid)
                .getLastMessage().getBody().getBody()));
        XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversations().get(bobJid);
        assertNotNull("the conversation list shows bob", conversation);
        assertEquals("hello alice", conversation.getLastMessage().getBody().getBody());
        assertEquals(1, conversation.getUnreadCount(0));

        // the chat screen's send path (FileSendPresenterImpl.sendText)
        ImDataRepository.getInstance().sendTextMessage(0, bob.innerAccount, "hi bob");
        // bobGot is filled by the peer's message handler while waitFor reads it, which the
        // copy-on-write list allows.
        waitFor(() -> bobGot.contains("hi bob"));
        assertTrue("bob got " + bobGot, bobGot.contains("hi bob"));
        // Sending also updates the app's own conversation, whose last message becomes the outgoing
        // text.
        waitFor(() -> "hi bob".equals(XmppClient.getInstance().getChatManager().getConversations().get(bobJid)
                .getLastMessage().getBody().getBody()));
        assertEquals("hi bob", XmppClient.getInstance().getChatManager().getConversations().get(bobJid)
                .getLastMessage().getBody().getBody());
    }

    @Test
    public void messageSentWhileSignedOutKeepsItsSendTime() throws Exception {
        Account alice = register("alice"), bob = register("bob");
        String bobJid = bob.innerAccount + "@im.example";
        Message m = Message.create();
        m.setTo(JID.jidInstance(alice.innerAccount + "@im.example"));
        m.setType(StanzaType.chat);
        m.setBody("while you were away");
        peer(bob, new ArrayList<>()).getModule(MessageModule.class).sendMessage(m);
        // The two-second pause puts a gap between the send and the sign-in time taken next, so a
        // message stamped at sign-in would fail shown < signedIn.
        Thread.sleep(2000);
        long signedIn = System.currentTimeMillis();
        signIn(alice);
        // The message was sent while the app was not signed in, so it can only arrive after this
        // sign-in.
        waitFor(() -> XmppClient.getInstance().getChatManager().getConversations().containsKey(bobJid));
        long shown = XmppClient.getInstance().getChatManager().getConversations().get(bobJid).getLastMessage().getMsgTime();
        assertTrue("the message keeps its send time, not the sign-in time", shown < signedIn);
    }

    @Test
    public void groupTextReachesMembersAndIsListed() throws Exception {
        Account alice = register("alice"), bob = register("bob");
        signIn(alice);
        // The current time in the group name gives each run a new room; its JID is on the muc
        // subdomain.
        String group = "g" + System.currentTimeMillis(), roomJid = group + "@muc.im.example";
        // what CreateGroupPresenterImpl does once the server has made the group
        XmppClient.getInstance().getGroupManager().createGroup(group, "", new String[]{bob.innerAccount}, "", null);
        List<String> bobGot = new CopyOnWriteArrayList<>();
        Jaxmpp peer = peer(bob, bobGot);
        peer.getEventBus().addHandler(MucModule.MucMessageReceivedHandler.MucMessageReceivedEvent.class,
                (MucModule.MucMessageReceivedHandler) (s, message, room, nickname, timestamp) -> {
                    try {
                        // the app's group messages carry their body as JSON (MessageFactory.buildTextJson)
                        bobGot.add(new JSONObject(message.getBody()).optString("body"));
                    } catch (Exception ignored) {
                    }
                });
        // Bob joins with his inner account as nickname once the handler is added, so room messages
        // sent after the join reach bobGot.
        peer.getModule(MucModule.class).join(BareJID.bareJIDInstance(roomJid), bob.innerAccount);

        // Type 1 sends to the group by its name, against type 0 used for the one-to-one chat
        // above.
        ImDataRepository.getInstance().sendTextMessage(1, group, "hi group");
        waitFor(() -> bobGot.contains("hi group"));
        assertTrue("bob got " + bobGot, bobGot.contains("hi group"));

        Message m = Message.create();
        m.setTo(JID.jidInstance(roomJid));
        m.setType(StanzaType.groupchat);
        // The peer sends JSON with a type of txt and a body, so the app's conversation should show
        // just the body text.
        m.setBody(new JSONObject().put("type", "txt").put("body", "hello group").toString());
        peer.send(m);
        waitFor(() -> XmppClient.getInstance().getChatManager().getConversations().containsKey(roomJid)
                && "hello group".equals(XmppClient.getInstance().getChatManager().getConversations().get(roomJid)
                .getLastMessage().getBody().getBody()));
        XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversations().get(roomJid);
        assertNotNull("the conversation list shows the group", conversation);
        assertTrue(conversation.isGroupChat());
        assertEquals("hello group", conversation.getLastMessage().getBody().getBody());
    }

    @Test
    public void wrongChatPasswordIsRefused() throws Exception {
        Account carol = register("carol");
        AtomicReference<String> result = new AtomicReference<>();
        // Logging in with a password other than the account's chat password must end in onError.
        XmppClient.getInstance().login(carol.innerAccount, "not-the-chat-password", new LoginCallback() {
            @Override public void onSuccess() { result.set("ok"); }
            @Override public void onStatus(int status, String message) { }
            @Override public void onError(int error, String message) { result.set("error " + error); }
        });
        waitFor(() -> result.get() != null);
        // The expected error code is 3; a success would set ok instead and fail this check.
        assertEquals("error 3", result.get());
        assertFalse(XmppClient.getInstance().isConnected());
    }

    // ---- the stand-ins ----

    /** Registers an account on the stand-in backend through the app's own API and signs it in there. */
    Account register(String name) {
        // The name gets the time mod 100000 and the serial, e.g. alice + 12345 + 0 gives
        // alice123450, so each call makes a new user.
        name = name + System.currentTimeMillis() % 100000 + (serial++);
        Map<String, String> form = new HashMap<>();
        form.put("username", name);
        form.put("passwd", "secret1");
        UserApiImpl api = new UserApiImpl();
        // blockingFirst makes the register call finish before the login; the returned Account
        // holds the inner account used for chat.
        api.register(form).blockingFirst();
        return api.loginByPassword(name, "secret1", "", "", "").blockingFirst();
    }

    /** Signs the account in to chat as MainActivity does, and waits for the connection. */
    void signIn(Account account) throws Exception {
        AppState.getInstance().setAccount(account);
        ImManager.getInstance().login(app, account);
        // The wait ends only when no login task is pending and the client is connected; the
        // assertion after it fails if ten seconds pass first.
        waitFor(() -> XmppClient.getInstance().loginTask == null && XmppClient.getInstance().isConnected());
        assertTrue("signed in to chat", XmppClient.getInstance().isConnected());
    }

    /** The other side: the account's chat user on a plain XMPP client, collecting the bodies it gets. */
    Jaxmpp peer(Account account, List<String> bodies) throws Exception {
        Jaxmpp peer = new Jaxmpp();
        SessionObject so = peer.getSessionObject();
        so.setUserProperty(SessionObject.USER_BARE_JID, BareJID.bareJIDInstance(account.innerAccount + "@im.example"));
        so.setUserProperty(SessionObject.PASSWORD, Backend.chatPassword(account.innerAccount));
        so.setUserProperty(Jaxmpp.SERVER_HOST, "127.0.0.1");
        so.setUserProperty(Jaxmpp.SERVER_PORT, host.Stands.CHAT_PORT);
        peer.getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class,
                (MessageModule.MessageReceivedHandler) (s, chat, message) -> {
                    try {
                        // Only messages with a body are collected; the try keeps a failing read
                        // from breaking the event dispatch.
                        if (message.getBody() != null) bodies.add(message.getBody());
                    } catch (Exception ignored) {
                    }
                });
        // login(true) signs in synchronously, so isConnected can be asserted straight after.
        peer.login(true);
        peers.add(peer);
        assertTrue(peer.isConnected());
        return peer;
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    void waitFor(BooleanSupplier condition) throws Exception {
        // The deadline is ten seconds from now; on timeout the loop just ends and the caller's own
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling the main looper runs posted UI and chat callbacks that Robolectric would
            // otherwise hold; the sleep gives other threads time to deliver.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        for (Jaxmpp peer : peers) {
            try {
                // Each disconnect is tried on its own, so one failing peer does not stop the rest
                // from being closed.
                peer.disconnect();
            } catch (Exception ignored) {
            }
        }
        if (XmppClient.getInstance().loginTask != null) XmppClient.getInstance().loginTask.cancel(true);
        // the app's chat singletons outlive this test's Application
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
