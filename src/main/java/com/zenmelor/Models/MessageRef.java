/*
 * Mutable holder that ties a message id from one account (selfUserId) to its savedMessageId. It
 * can be filled all at once through the four-argument constructor, or field by field after the
 * empty one.
 */
package com.zenmelor.Models;

/**
 * A message of one user's account and the id of its copy in saved messages.
 */
public class MessageRef {
    /**
     * Boxed Long, the only field that can be null; the three primitive ids start at 0 under the
     * empty constructor.
     */
    private Long id;
    private long selfUserId;
    private long messageId;
    private long savedMessageId;

    public MessageRef(Long id, long selfUserId, long messageId, long savedMessageId) {
        this.id = id;
        this.selfUserId = selfUserId;
        this.messageId = messageId;
        this.savedMessageId = savedMessageId;
    }

    public MessageRef() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSelfUserId() {
        return selfUserId;
    }

    public void setSelfUserId(long selfUserId) {
        this.selfUserId = selfUserId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getSavedMessageId() {
        return savedMessageId;
    }

    public void setSavedMessageId(long savedMessageId) {
        this.savedMessageId = savedMessageId;
    }
}
