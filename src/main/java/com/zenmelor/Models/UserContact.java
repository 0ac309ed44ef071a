/*
 * A plain object read and written by ZenmelorContactDao. id is the row key: null until inserted,
 * then set from the new row id. userId is the kept user.
 */
package com.zenmelor.Models;

/**
 * A user kept in the app's own contact set (ZenmelorContactCache).
 */
public class UserContact {
    private Long id;
    private long userId;

    public UserContact(Long id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    /**
     * Leaves id null and userId 0, so an insert of this object gets a new row id.
     */
    public UserContact() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
