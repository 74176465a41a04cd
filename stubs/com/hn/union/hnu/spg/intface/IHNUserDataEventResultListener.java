// Stand-in for the union services' answer to a user data event.
package com.hn.union.hnu.spg.intface;

public interface IHNUserDataEventResultListener {
    void onSuccess();

    void onFailure(String msg);
}
