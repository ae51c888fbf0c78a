// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which the registry does not serve.
// It loads no third-party ad: every load answers as the SDK does when it has no ad to fill.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** What an ad request asks for. */
public final class AdSlot {
    private final String codeId;
    private final int adCount;
    private final float expressWidth;
    private final float expressHeight;
    private final int orientation;
    private final TTAdLoadType adLoadType;
    private final MediationAdSlot mediationAdSlot;

    /**
     * Fields are kept but never read: loads here ignore the slot.
     */
    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        orientation = b.orientation;
        adLoadType = b.adLoadType;
        mediationAdSlot = b.mediationAdSlot;
    }

    public static final class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private int orientation;
        private TTAdLoadType adLoadType;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressWidth = widthDp;
            this.expressHeight = heightDp;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
