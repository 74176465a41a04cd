// Stand-in for the union services' answer to a key-control check: each asked key and whether it
// is switched on.
package com.hn.union.hnu.spg.intface;

import java.util.Map;

public interface IHNKeyControlResultListener {
    void onResult(Map<String, Boolean> keySwitches);
}
