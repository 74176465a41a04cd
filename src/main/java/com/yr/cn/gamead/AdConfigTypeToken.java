/*
 * Raw TypeToken subclass whose type JsonUtil.fromJsonListOf hands to Gson.
 */
package com.yr.cn.gamead;

import com.google.gson.reflect.TypeToken;

class AdConfigTypeToken extends TypeToken {

}
