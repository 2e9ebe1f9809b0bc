/*
 * Hosts one chat tab. It builds the view and turns clicks into connect, disconnect, send, save and
 * clear actions on the shared ChatManager. Session events arrive through SessionCallbacks, which
 * post status text, layout refreshes and common likes as messages to ChatHandler, and post chat
 * lines as Runnables on the UI thread. The messages list is shared by the fragment, the adapter
 * and those Runnables, and each change to it here is followed by the matching adapter call. The
 * session field is written only by the callbacks and by the timeout, and isSessionActive reads it
 * to choose which button layout is shown.
 */
package com.dordetix.goomegle.chat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.OmegleSession;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.TabAlertListener;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.model.ChatMessage;
import com.dordetix.goomegle.model.ChatPreferences;
import com.dordetix.goomegle.adapters.ChatMessageAdapter;
import com.dordetix.goomegle.chat2.ChatManager;
import com.dordetix.goomegle.storage.AppUtils;
import com.dordetix.goomegle.storage.ChatStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

/**
 * Responsible to preform chat related activities
 *
 */
public class ChatFragment extends Fragment implements OnClickListener {

    public static final String TAG = ChatFragment.class.getSimpleName();

	/**
	 * Message codes that ChatHandler handles.
	 */
	static final int MSG_UPDATE_UI = 1;
	static final int MSG_STATUS = 2;
	static final int MSG_COMMON_LIKES = 3;
	/**
	 * ChatHandler receives this code 60000 ms after a connect click. It acts on it only if the
	 * status still reads waiting or connecting.
	 */
	static final int MSG_TIMEOUT = 4;
	/**
	 * The Bundle key that onSaveInstanceState writes and onCreateView reads back.
	 */
	private final String KEY_COMMON_LIKES = "key_common_likes";

	/**
	 * Cleared on the first connect click. Because it lives on the fragment, a recreated view keeps
	 * the description hidden.
	 */
	private boolean descriptionVisible = true;
	Button sendButton;
	private Button connectButton;
	private ListView chatList;
	private EditText messageInput;
	private TextView description;
	TextView chatStatus;
	TextView commonLikes;
	private RelativeLayout sendChatLayout;
	private LinearLayout saveClearLayout;
	/**
	 * TypingWatcher sets this after sending typing status. It is reset on send and whenever the
	 * inactive layout is shown, so the next keystroke sends typing status again.
	 */
	boolean typingSent = false;
	ChatMessageAdapter adapter;
	OmegleSession session;
	/**
	 * The last status shown. onCreateView restores it, and the timeout compares it with the
	 * waiting and connecting strings.
	 */
	String statusText = "";
	/**
	 * Stays -1 until the "position" argument is read. It picks this tab's topics and auto text and
	 * is passed to the tab alert.
	 */
	int tabPosition = -1;
	/**
	 * The timeout sets this to null. It is fetched again from ChatManager.getInstance on the next
	 * view creation or connect click.
	 */
	ChatManager client;
	ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

	Handler handler = new ChatHandler(this);
	OmegleEventAdapter sessionListener = new SessionCallbacks(this);
	TabAlertListener listener;

	/**
	 * A selected connect button means no session is active, and onClick reads that state to choose
	 * connect over disconnect. Save and clear are offered only when the list holds at least one
	 * message.
	 */
	final void toggleConnectDisconnectUI() {
		if (!isSessionActive()) {
			AppLog.logInfo(TAG, "toggleConnectDisconnectUI session not active ");
			sendChatLayout.setVisibility(View.GONE);
			if (messages.size() > 0) {
				saveClearLayout.setVisibility(View.VISIBLE);
			} else {
				saveClearLayout.setVisibility(View.GONE);
			}

			connectButton.setSelected(true);
			commonLikes.setVisibility(View.INVISIBLE);
			typingSent = false;
		} else {
			AppLog.logInfo(TAG, "toggleConnectDisconnectUI session active");
			sendChatLayout.setVisibility(View.VISIBLE);
			saveClearLayout.setVisibility(View.GONE);
			connectButton.setSelected(false);

		}
	}

	/**
	 * Active only when a callback has stored a session and that session reports itself active.
	 */
	final boolean isSessionActive() {
		return session != null && session.isActive();
	}

	/**
	 * The text goes through the handler rather than straight to chatStatus, so the view update
	 * runs on the handler's thread whichever thread calls this.
	 */
	void sendStatus(String string) {
		Message msgStatus = new Message();
		msgStatus.what = MSG_STATUS;
		msgStatus.obj = string;
		handler.sendMessage(msgStatus);
	}

	/**
	 * The index is stored under "position" and read back into tabPosition in onCreateView.
	 */
	public static ChatFragment newInstance(int index) {
		ChatFragment fragment = new ChatFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("position", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.fragment_chat, container, false);
		AppLog.logInfo(TAG, "onCreateView");
		if (client == null)
			client = ChatManager.getInstance();
		AdView adView = (AdView) myFragmentView.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build());
		
		if (getArguments() != null)
			tabPosition = getArguments().getInt("position");
		sendButton = (Button) myFragmentView.findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		connectButton = (Button) myFragmentView.findViewById(R.id.connect);
		connectButton.setOnClickListener(this);
		((Button)myFragmentView.findViewById(R.id.save_chat)).setOnClickListener(this);
		((Button)myFragmentView.findViewById(R.id.clear_chat)).setOnClickListener(this);

		chatList = (ListView) myFragmentView.findViewById(R.id.listView1);
		sendChatLayout = (RelativeLayout) myFragmentView.findViewById(R.id.send_chat_layout);
		saveClearLayout = (LinearLayout) myFragmentView.findViewById(R.id.save_clear_chat_layout);
		// The adapter is built once around the messages list and reused when the view is
		// recreated, so the earlier chat is shown again.
		if (adapter == null) {
			AppLog.logInfo(TAG, "onCreateView mChatAdapter == null");
			adapter = new ChatMessageAdapter(getActivity().getApplicationContext(),
					R.layout.single_chat_item, messages);
		}

		chatList.setAdapter(adapter);
		// Keeps the list scrolled to the newest message as lines are added.
		chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		messageInput = (EditText) myFragmentView.findViewById(R.id.chatText);
		messageInput.addTextChangedListener(new TypingWatcher(this));
		description = (TextView) myFragmentView
				.findViewById(R.id.description);
		chatStatus = (TextView) myFragmentView.findViewById(R.id.chat_status);
		// Shows the status kept from before the view was recreated.
		chatStatus.setText(statusText);
		commonLikes = (TextView) myFragmentView
				.findViewById(R.id.common_likes);
		// Common likes text saved in onSaveInstanceState comes back here only if it was visible when saved.
		if (savedInstanceState != null) {
			String commonLikeText = savedInstanceState.getString(KEY_COMMON_LIKES);
			if (commonLikeText != null) {
				commonLikes.setVisibility(View.VISIBLE);
				commonLikes.setText(commonLikeText);
			}
		}
		if (!descriptionVisible) {
			description.setVisibility(View.GONE);
		}
		// Must run after every view above is bound, because it sets their visibility from the
		// current session state.
		toggleConnectDisconnectUI();
		registerForContextMenu(chatList);
		return myFragmentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The hosting activity must implement TabAlertListener. The message Runnables call it
			// to alert this tab.
			listener = (TabAlertListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every chat tab is offered the item; only the one shown handles it.
		if (!getUserVisibleHint()) {
			return false;
		}
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// The item id is also the index into chat_context_menu, because onCreateContextMenu adds
		// each item with its array index as its id.
		int menuItemIndex = item.getItemId();
		String[] menuItems = getResources().getStringArray(
				R.array.chat_context_menu);
		String menuItemName = menuItems[menuItemIndex];
		switch (item.getItemId()) {
		case 0:// delete
			// info.position is the row that was long-pressed. The layout is refreshed afterwards
			// so save and clear hide once the list is empty.
			ChatMessage message = messages.get(info.position);
			messages.remove(message);
			adapter.removeMessage(message);
			toggleConnectDisconnectUI();
			break;
		case 1:// clear all
			messages.clear();
			adapter.clear();
			toggleConnectDisconnectUI();
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logInfo(TAG, "onCreate");
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a visible label is saved, so onCreateView restores a label only if it was shown.
		if (commonLikes.getVisibility() == View.VISIBLE) {
			outState.putString(KEY_COMMON_LIKES, commonLikes.getText().toString());
		}
	}
	@Override
	public void onDestroyView() {
		AppLog.logInfo(TAG, "onDestroyView");
		super.onDestroyView();
		// Drops pending status, layout and timeout messages so none of them touches views that are
		// gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onDestroy() {
		AppLog.logInfo(TAG, "onDestroy");
		super.onDestroy();
		// Also clears the handler here, because the fragment can be destroyed without its view
		// going first. It then quits the shared client.
		handler.removeCallbacksAndMessages(null);
		if (client != null)
			client.quit();
		unregisterForContextMenu(chatList);
	}

	@Override
	public void onClick(View v) {
		AppLog.logInfo(TAG, "onClick");
		switch (v.getId()) {
		case R.id.save_chat:
			AppLog.logInfo(TAG, "onClick save chat");
			Calendar c = Calendar.getInstance(); 
			// Fields are not zero-padded; e.g. 9:07:03 ends the
			// name with 9-7-3.
			String suffix = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+
					c.get(Calendar.YEAR)+"-"+c.get(Calendar.HOUR_OF_DAY)+"-"+
					c.get(Calendar.MINUTE)+"-"+c.get(Calendar.SECOND);
			saveClearLayout.setVisibility(View.GONE);
			Toast.makeText(getActivity(), " File name saved as "+ suffix, Toast.LENGTH_LONG).show();
			// The chat is written before the list is cleared below. Clearing first would save an
			// empty file.
			ChatStorage.saveChatToTextFile(getActivity(), messages, suffix);
			messages.clear();
			adapter.clear();
			break;
		case R.id.clear_chat:
			saveClearLayout.setVisibility(View.GONE);
			messages.clear();
			adapter.clear();
			break;
		case R.id.send:
			// Input that is only whitespace is ignored. The trimmed text is both shown and sent.
			if (messageInput.getText().toString().trim().length() > 0) {
				// The next keystroke will send typing status again.
				typingSent = false;
				AppLog.logInfo(TAG, "onClick buttonSend");
				ChatMessage message = new ChatMessage(false, messageInput
						.getText().toString().trim());
				messages.add(message);
				adapter.addMessage(message);
				sendStatus(getActivity().getString(
						R.string.msg_sending));
				client.sendMessage(messageInput
						.getText().toString().trim());
				messageInput.setText("");
			}
			break;
		case R.id.connect:
			if(client == null){
				client = ChatManager.getInstance();
			}
			// A selected button means no session is active (see toggleConnectDisconnectUI), so
			// this branch connects and the else branch disconnects.
			if (v.isSelected()) {
				AppLog.logInfo(TAG, "onClick connect");
				// Any earlier timeout is removed first, so each tab has at most one pending 60000
				// ms (one minute) timer.
				handler.removeMessages(MSG_TIMEOUT);
				handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 60000);
				descriptionVisible = false;
				saveClearLayout.setVisibility(View.GONE);
				description.setVisibility(View.GONE);
				messages.clear();
				adapter.clear();
				// The chat is already cleared and the timer already set, even when the checks
				// below return early.
				if (!AppUtils.isNetworkAvailable(getActivity())) {
					AppLog.logInfo(TAG, "Network not connected");
					sendStatus(getActivity().getString(
							R.string.no_network));
					return;
				}
				if (isSessionActive()) {
					AppLog.logInfo(TAG, "Session is already active");
					return;
				}
				sendStatus(getActivity().getString(R.string.connecting));
				// Language is empty when none was chosen.
				SharedPreferences mPrefs = getActivity().getSharedPreferences("myomegle_shared_pref", Context.MODE_PRIVATE);
				String language = mPrefs.getString("key_language", "");
				// Topics are looked up with tabPosition+1, for example 1 for the first tab. A null
				// set opens the session with null likes.
				Set likeSet = AppUtils.getTopics(getActivity(), tabPosition+1);
				if ( likeSet == null) {
					client.openSession(sessionListener, new ChatPreferences(null, language));
				}else{
					AppLog.logInfo(TAG," likes size = "+likeSet.size());
					// Copies the raw Set into the ArrayList that ChatPreferences holds.
					client.openSession(sessionListener, new ChatPreferences(new ArrayList<String>(likeSet), language));
				}
			} else {
				AppLog.logInfo(TAG, "onClick disconnect");
				sendStatus(getActivity().getString(
						R.string.disconnecing));
				// Only asks the client to close. The session field and layout change only when the
				// disconnect callbacks arrive.
				client.closeSession();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.listView1) {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
			String[] menuItems = getResources().getStringArray(
					R.array.chat_context_menu);
			// Id and order both equal the array index, for example 0 for the first entry and 1 for
			// the second.
			for (int i = 0; i < menuItems.length; i++) {
				// Item id and order equal the array index, which onContextItemSelected relies on.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}
}
