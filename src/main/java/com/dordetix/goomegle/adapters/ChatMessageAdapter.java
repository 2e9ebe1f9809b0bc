/*
 * Backs a list view of chat messages: getCount and getItem read the list handed to the
 * constructor, and getView turns the ChatMessage at each position into a speech bubble. getView
 * reuses a recycled row when the list view supplies one and otherwise inflates single_chat_item.
 * It then sets the text, the bubble drawable and the side of the row from fromStranger. The
 * generic add and remove overrides cast their argument to ChatMessage, so passing any other object
 * to them throws ClassCastException.
 */
package com.dordetix.goomegle.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter {
    private TextView messageView;
    private Context context;
    /**
     * Read by getCount and getMessageAt; the constructor replaces this initial empty list with the
     * caller's list object itself, not a copy.
     */
    private List items = new ArrayList();

    public ChatMessageAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId);
        this.context = context;
        this.items = items;
    }

    public ChatMessage getMessageAt(int position) {
        return (ChatMessage) this.items.get(position);
    }


    public void addMessage(ChatMessage messages) {
        super.add(messages);
    }

    @Override
    public void add(Object o) {
        addMessage((ChatMessage)o);
    }



    public void removeMessage(ChatMessage messages) {
        super.remove(messages);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void remove(Object o) {
        removeMessage((ChatMessage)o);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Only a fresh row is inflated; a recycled convertView already has the layout, and text,
        // background and gravity are all set again below, so nothing from its previous message
        // remains.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.single_chat_item, parent, false);
        }
        LinearLayout singleMessageContainer = (LinearLayout)v.findViewById(R.id.singleMessageContainer);

        ChatMessage chatMessageObj = getMessageAt(position);

        messageView = (TextView) v.findViewById(R.id.singleMessage);
        messageView.setText(chatMessageObj.text);

        // Stranger messages get bubble_b and sit on the left of the row; the user's own messages
        // get bubble_a on the right.
        messageView.setBackgroundResource(chatMessageObj.fromStranger? R.drawable.bubble_b : R.drawable.bubble_a );
        singleMessageContainer.setGravity(chatMessageObj.fromStranger ? Gravity.LEFT : Gravity.RIGHT);

        return v;
    }



}
