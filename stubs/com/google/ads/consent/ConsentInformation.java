// Stand-in for the EU consent SDK's ConsentInformation: answers as for a user outside the EEA whose
// consent status is known, so no consent is asked for.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    /** getInstance */
    public static synchronized ConsentInformation b(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** isRequestLocationInEeaOrUnknown */
    public boolean d() {
        return false;
    }
}
