/*
 * Holds a chat's numeric id, title and last message id. Only the last message id can change after
 * construction, and it may be null because it is a boxed Long.
 */
package com.zenmelor.Models;

public class ChatSummary {
    protected long id;
    protected String title;
    protected Long lastMessageId;

    public ChatSummary(long id, String title, Long lastMessageId) {
        this.id = id;
        this.title = title;
        this.lastMessageId = lastMessageId;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
