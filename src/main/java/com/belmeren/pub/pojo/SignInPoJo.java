/*
 * Plain holder for sign-in state: a count, whether signing is allowed, and a rewards list. The
 * list is stored and returned by reference, not copied.
 */
package com.belmeren.pub.pojo;

import java.util.List;

public class SignInPoJo{

    private int count;
    private boolean canSign;
    private List<Integer> rewards;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCanSign() {
        return canSign;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }

    public List<Integer> getRewards() {
        return rewards;
    }

    public void setRewards(List<Integer> rewards) {
        this.rewards = rewards;
    }
}
