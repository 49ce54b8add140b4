/*
 * Plain mutable holder pairing a status title with an int colour value; they are null and 0 until
 * their setters run.
 */
package com.dalbetix.wecareengineerapp.classes;

/**
 * A task status as shown: its title and the colour resource id of that title.
 */
public class Status {

    private String title;

    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
