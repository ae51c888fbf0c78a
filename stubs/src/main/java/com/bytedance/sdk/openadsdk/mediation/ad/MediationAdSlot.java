// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve.
// It loads no third-party ad: every load answers as the SDK does when it has no ad to fill.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The mediation part of an ad request (no mediation settings are used). */
public final class MediationAdSlot {

    private MediationAdSlot() {
    }

    public static final class Builder {
        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
