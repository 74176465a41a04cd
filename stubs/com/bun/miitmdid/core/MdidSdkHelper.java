// Stand-in for the MSA OAID SDK's MdidSdkHelper, as a device: the OAID is built from the device's
// ANDROID_ID and answered at once; a device without one is not supported, which InitSdk returns as
// an error code without answering the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    private static final int RESULT_OK = 0;
    private static final int RESULT_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return RESULT_DEVICE_NOSUPPORT;
        }
        final String oaid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return RESULT_OK;
    }
}
