package com.renleno.org.bean.result;

import com.renleno.org.bean.base.Message;

import java.util.List;

/**
 * One page of messages and the user's count of unread ones (read directly by MessageFragment).
 */
public class MessageList {
    private List<Message> messages;
    public int unreadMsgCount;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
