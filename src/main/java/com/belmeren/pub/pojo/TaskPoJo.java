/*
 * Getter-only; name is display text and power is an int amount.
 */
package com.belmeren.pub.pojo;

/**
 * A task and the charm it gives.
 */
public class TaskPoJo {

    private String name;
    private int power;

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }
}
