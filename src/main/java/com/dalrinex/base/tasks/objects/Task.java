/*
 * A plain mutable holder; the text fields start as empty strings and id starts at 0.
 */
package com.dalrinex.base.tasks.objects;

/**
 * One task: what is to be done, who it is about, and when it is due.
 */
public class Task {
    public int id;
    public String description = "";
    public String about = "";
    public String due = "";
}
