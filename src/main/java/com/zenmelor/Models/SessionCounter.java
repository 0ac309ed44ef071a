/*
 * Mutable record of a count at a time, with an optional Long id. The full constructor sets all
 * three values. The no-arg constructor leaves id null and time and count at 0.
 */
package com.zenmelor.Models;

public class SessionCounter {

    protected Long id;


    private long time;


    private int count;

    public SessionCounter(Long id, long time, int count) {
        this.id = id;
        this.time = time;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(long time) {
        this.time = time;
    }
    public SessionCounter() {

    }


}
