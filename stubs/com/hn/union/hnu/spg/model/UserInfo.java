// Stand-in for the union services' signed-in player.
package com.hn.union.hnu.spg.model;

public class UserInfo {
    public final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }
}
