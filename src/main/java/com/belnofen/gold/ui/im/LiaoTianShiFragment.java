/*
 * Shows one chat room inside a lazily loaded fragment. The fragment reads the room id and an
 * input-visibility flag from its arguments, then asks the Hyphenate client to join the room, and
 * sets up the conversation and the message list only after the join succeeds. Older history is
 * fetched from the server on a single background thread, then paged in from the local store on the
 * UI thread, and the swipe-to-refresh gesture repeats this. Tapping the input field opens a
 * reusable bottom dialog whose text is sent as a chat-room message. isMessageListInited holds back
 * list refreshes from callbacks, sends and resumes until the list is bound to the room.
 */
package com.belnofen.gold.ui.im;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.util.EMLog;
import com.belnofen.gold.R;
import com.belnofen.gold.model.message.MessageInfo;
import com.belnofen.gold.model.message.MessageList;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiaoTianShiFragment extends BaseLazyFragment implements EMMessageListener {

    private static final String TAG = "LiaoTianShiFragment";

    @InjectView(R.id.message_list)
    EaseChatMessageList mMessageList;
    @InjectView(R.id.input_et)
    TextView mInputEt;
    @InjectView(R.id.send_tv)
    TextView mSendTv;
    @InjectView(R.id.input_container)
    ViewGroup mInputContainer;
    @InjectView(R.id.tv_tips)
    TextView tipsTv;

    /**
     * Room id from the "intent_key" argument; it is used to join and leave the room, as the send
     * target and as the conversation id.
     */
    private String charRoomId;

    protected InputMethodManager inputManager;
    private ProgressDlgViewNew mProgressDlg;


    protected ListView listView;
    private ExecutorService fetchQueue;
    private EMConversation conversation;
    /**
     * Set only at the end of onMessageListInit, after a successful join; until then the list
     * widget is not bound, so the guarded refreshes are skipped.
     */
    private boolean isMessageListInited;
    /**
     * Cleared when a local page load returns no messages; after that, a pull-to-refresh only shows
     * a toast and stops the spinner.
     */
    protected boolean haveMoreData = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isloading;
    /**
     * messageInfos collects a MessageInfo for each message sent from this fragment, and is handed
     * to messageList after every append.
     */
    private MessageList messageList;
    private List<MessageInfo> messageInfos;
    /**
     * From the "SHOW_INPUT" argument, false when absent; decides whether mInputContainer is
     * visible.
     */
    private boolean showInput;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this creates the empty holders that sendTextMessage
        // appends to.
        messageList = new MessageList();
        messageInfos = new ArrayList<>();
        return R.layout.fragment_liaotian_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            charRoomId = bundle.getString("intent_key");
            showInput = bundle.getBoolean("SHOW_INPUT", false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // initRefresh and initListView have to run before joinChatRoom, because its success path
        // loads history into swipeRefreshLayout and listView; if fetchQueue were still null at
        // that point, the server fetch would simply be skipped.
        initRefresh();
        initInput();
        initListView();
        joinChatRoom();
        initRequest();
    }

    private void initRequest() {
        fetchQueue = Executors.newSingleThreadExecutor();
    }

    private void initListView() {
        mMessageList.setShowUserNick(true);
        listView = mMessageList.getListView();
    }

    private void initInput() {
        inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputContainer.setVisibility(showInput ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.input_et})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.input_et:
                showDialog();
                break;
        }
    }


    protected void sendTextMessage(String content) {
        // Builds a text message to the room, tags it with "nickname" and "avatar" attributes,
        // sends it, and then records a local MessageInfo copy. When the stored nickname is empty,
        // the formatted phone number is used as the nickname instead.
        EMMessage message = EMMessage.createTxtSendMessage(content, charRoomId);
        if (message != null) {
            String nickName;

            if (TextUtils.isEmpty(ShareHelper.getNickName())) {
                nickName = CommonUtils.getFormatPhone(ShareHelper.getPhoneNum());
            } else {
                nickName = ShareHelper.getNickName();
            }

            message.setAttribute("nickname", nickName);
            message.setAttribute("avatar", ShareHelper.getPhotoHeadUrl());
            // The chat type is set separately because createTxtSendMessage only takes the
            // recipient id.
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);

            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setAvatar(ShareHelper.getPhotoHeadUrl());
            messageInfo.setContent(content);
            messageInfo.setNickName(nickName);
            messageInfos.add(messageInfo);
            messageList.setMessageInfos(messageInfos);
            // Before the list is initialised the message is still sent, but nothing is redrawn.
            if (isMessageListInited) {
                mMessageList.refreshSelectLast();
            }
        }
    }

    private void initRefresh() {
        swipeRefreshLayout = mMessageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // Each pull schedules loadMoreRoamingMessages 600 ms later on a Handler bound to the UI
        // thread.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMoreRoamingMessages();
                    }
                }, 600);
            }
        });
    }

    /**
     * 加载更多历史聊天记录
     */
    private void loadMoreRoamingMessages() {
        // When more data is expected, queues a server fetch on the single-thread fetchQueue for up
        // to 20 messages older than the oldest one in memory, with an empty id when the
        // conversation is empty. Afterwards, loadMoreLocalMessage pages them in on the UI thread
        // and stops the spinner.
        if (!haveMoreData) {
            Toast.makeText(getActivity(), "没有更多消息了", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            if (fetchQueue != null) {

                fetchQueue.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // 获取聊天室/ 群中的消息，从服务器端获取
                            List<EMMessage> messages = conversation.getAllMessages();
                            EMClient.getInstance().chatManager().fetchHistoryMessages(
                                    charRoomId, EMConversation.EMConversationType.ChatRoom, 20, (messages != null && messages.size() > 0) ? messages.get(0).getMsgId() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The finally block still runs after this return, so the local load
                            // and the spinner reset happen even when the server fetch throws.
                            return;
                        } finally {
                            FragmentActivity activity = getActivity();
                            // Skipped when the fragment is no longer attached by the time the
                            // fetch finishes.
                            if (null != activity) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMoreLocalMessage();
                                    }
                                });
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * 加载更多本地聊天记录
     */
    private void loadMoreLocalMessage() {
        // Loads a page only when the list is scrolled to its top and isloading is false; in every
        // case the spinner is stopped at the end. For example, if 20 older messages come back,
        // refreshSeekTo(19) selects the newest row of the inserted block, so the view stays near
        // where the reader was. An empty page clears haveMoreData.
        if (listView.getFirstVisiblePosition() == 0 && !isloading) {

            List<EMMessage> messages;
            try {
                // 获取更多messges
                messages = conversation.loadMoreMsgFromDB(
                        conversation.getAllMessages().size() == 0 ? ""
                                : conversation.getAllMessages().get(0)
                                .getMsgId(), 20);


            } catch (Exception e1) {
                // A failed load stops the spinner without touching haveMoreData, so the next pull
                // tries again.
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                mMessageList.refreshSeekTo(messages.size() - 1);
            } else {
                haveMoreData = false;
            }

            isloading = false;

        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void joinChatRoom() {
        // Shows a progress dialog and ignores any failure to show it. Both join callbacks switch
        // to the UI thread and close that dialog, then either set up the room or show a failure
        // toast.
        try {
            mProgressDlg = new ProgressDlgViewNew(mActivity);
            mProgressDlg.show();
        } catch (Exception e) {
        }
        EMClient.getInstance().chatroomManager().joinChatRoom(charRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                EMLog.d(TAG, "join room onSuccess");
                FragmentActivity activity = getActivity();
                // Nothing is done once the fragment has no activity, since runOnUiThread needs
                // one.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDlg != null) {
                            mProgressDlg.close();
                        }
                        // Both calls run in this one UI task, so the list is initialised before
                        // the fetch started by onConversationInit can post loadMoreLocalMessage
                        // back to the UI thread.
                        onConversationInit();
                        onMessageListInit();
                    }
                });
            }

            @Override
            public void onError(final int i, String s) {
                EMLog.d(TAG, "join room failure : " + i);
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDlg != null) {
                            mProgressDlg.close();
                        }

                        ToastHelper.showToast(activity, "加入聊天室失败");
                    }
                });
            }
        });
    }

    /**
     * init conversation
     */
    protected void onConversationInit() {
        // The true flag creates the conversation when it doesn't exist yet, which gives the later
        // history loads a non-null conversation.
        conversation = EMClient.getInstance().chatManager().getConversation(charRoomId, EMConversation.EMConversationType.ChatRoom, true);
        conversation.markAllMessagesAsRead();
        loadMoreRoamingMessages();
    }

    /**
     * init message list
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void onMessageListInit() {
        mMessageList.init(charRoomId, 3, null/* customChatRowProvider */);

        // Any touch on the list hides the soft keyboard; returning false leaves the touch to the
        // list for normal scrolling.
        mMessageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Set last, so callback-driven refreshes wait until init has bound the list to charRoomId.
        isMessageListInited = true;


    }

    protected void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode isn't "hidden" and a view has
        // focus, because hiding needs the focused view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited)
            mMessageList.refresh();
        // The message listener is added here and removed in onStop, so incoming messages are
        // handled only between resume and stop.
        EaseUI.getInstance().pushActivity(getActivity());

        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister this event listener when this activity enters the
        // background
        EMClient.getInstance().chatManager().removeMessageListener(this);

        // remove activity from foreground activity list
        EaseUI.getInstance().popActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is left only on destroy, so membership lasts through background periods while
        // message listening does not.
        EMClient.getInstance().chatroomManager().leaveChatRoom(charRoomId);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String username = message.getTo();
            // 如果是当前会话的消息，刷新聊天页面
            if (isMessageListInited && (username.equals(charRoomId) || message.getTo().equals(charRoomId) || message.conversationId().equals(charRoomId))) {
                mMessageList.refreshSelectLast();
                // 声音和震动提示有新消息
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                conversation.markMessageAsRead(message.getMsgId());
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        // Read, delivery, recall and change events only redraw the list, and only once it is
        // initialised.
        if (isMessageListInited) {
            mMessageList.refresh();
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        if (isMessageListInited) {
            mMessageList.refresh();
        }

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        if (isMessageListInited) {
            mMessageList.refresh();
        }
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        if (isMessageListInited) {
            mMessageList.refresh();
        }
    }

    /**
     * These are created on the first showDialog and reused afterwards; view holds the dialog's
     * inflated layout.
     */
    private EditText mInputEtDialog;
    private TextView sendTvDialog;
    private Dialog dialog;
    private View view = null;


    private void showDialog() {
        // Builds the dialog only once, as a full-width, wrap-height window pinned to the bottom
        // that asks for the soft keyboard to be visible, with its own text box and send button.
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.Dialog);
            view = View.inflate(mActivity, R.layout.dialog_liaotian, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
            Window w = dialog.getWindow();
            w.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // This later call overrides the false set above, so a tap outside the dialog dismisses
            // it.
            dialog.setCanceledOnTouchOutside(true);
            mInputEtDialog = (EditText) view.findViewById(R.id.input_et_dialog);
            sendTvDialog = (TextView) view.findViewById(R.id.send_tv_dialog);
            sendTvDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Empty text is ignored. Otherwise the keyboard is hidden and the dialog
                    // dismissed before sending, and the box is cleared, because the same dialog is
                    // shown again next time.
                    if (!TextUtils.isEmpty(mInputEtDialog.getText().toString())) {
                        if (dialog != null && dialog.isShowing()) {
                            hideSoftInputFromWindow(mInputEtDialog);
                            dialog.dismiss();
                        }
                        sendTextMessage(mInputEtDialog.getText().toString());
                        mInputEtDialog.setText("");
                    }
                }
            });
            // The keyboard opens whenever the dialog appears and closes on every dismissal,
            // including a tap outside.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    showSoftInputFromWindow(mInputEtDialog);
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    hideSoftInputFromWindow(mInputEtDialog);
                }
            });
        }

        // Hooks the activity's zhibo_layout view so that the dialog tracks the keyboard; see
        // controlKeyboardLayout.
        controlKeyboardLayout(mActivity.findViewById(R.id.zhibo_layout));

        dialog.show();

    }

    /**
     * 显示软键盘
     *
     * @param mEditText 输入框
     */
    private void showSoftInputFromWindow(EditText mEditText) {
        // Focusability is restored first because hideSoftInputFromWindow turns it off, and the
        // keyboard can only attach to a focused view.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow(EditText mEditText) {
        // Also clears focus and turns off focusability, which showSoftInputFromWindow undoes on
        // the next show.
        inputManager.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.clearFocus();
    }

    /**
     * 监听软件键盘隐藏
     *
     * @param root
     */
    private void controlKeyboardLayout(final View root) {
        root.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Compares the root view's height with the bottom of the visible window
                        // frame, and treats a gap of more than 200 pixels as the keyboard being
                        // up. For example, a 1920-pixel root with the frame ending at 1100 gives
                        // 820, so a hidden dialog is shown again. When the frame returns to 1920,
                        // the gap is 0, so a showing dialog is dismissed and its keyboard hidden.
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        int screenHeight = root.getRootView().getHeight();
                        int heightDifference = screenHeight - (r.bottom);
                        if (heightDifference > 200) {
                            //键盘显示
                            if (dialog != null && !dialog.isShowing())
                                dialog.show();
                        } else {
                            //键盘隐藏
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                hideSoftInputFromWindow(mInputEtDialog);
                            }
                        }

                    }

                });
    }


}
