// Stand-in for MIUI's device id service IdProviderImpl, which d_2 loads by reflection: each
// instance makes its own random ids and keeps them.
package com.android.id.impl;

import android.content.Context;

import java.util.UUID;

public class IdProviderImpl {

    private final String udid = UUID.randomUUID().toString();
    private final String oaid = UUID.randomUUID().toString();
    private final String vaid = UUID.randomUUID().toString();
    private final String aaid = UUID.randomUUID().toString();

    public IdProviderImpl() {
    }

    public String getUDID(Context context) {
        return udid;
    }

    public String getOAID(Context context) {
        return oaid;
    }

    public String getVAID(Context context) {
        return vaid;
    }

    public String getAAID(Context context) {
        return aaid;
    }
}
