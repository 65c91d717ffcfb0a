/*
 * A lazily created singleton settings accessor bound to the package-referrer module, with a clear
 * method that empties that module's entries.
 */
package com.lorvetix.sdk.inner.model.info;

import com.lorvetix.sdk.base.BasePrefs;
import com.lorvetix.sdk.constant.PackageKey;

public class PkgReferrerInfo extends BasePrefs {

    private PkgReferrerInfo() {

    }

    private static class PkgReferrerInfoHolder {
        private static final PkgReferrerInfo INSTANCE = new PkgReferrerInfo();
    }

    public static PkgReferrerInfo getInstance() {
        return PkgReferrerInfoHolder.INSTANCE;
    }

    @Override
    protected String getModule() {
        return PackageKey.MODULE_PKG_REFERRER_INFO.getKey();
    }

   /**
    * Passes the module key to store.clear directly. It is the same key that getModule returns.
    */
   public void clear(){
       store.clear(PackageKey.MODULE_PKG_REFERRER_INFO.getKey());
    }

}
