// Stand-in for the Alipay SDK wrapper: Alipay is an outside billing service and is not rebuilt
// here. Only the callback interface that UpVidos implements is kept; nothing starts a payment.
package com.raldalin.zddplayer.alipay;

public class AliPayV2 {

    /**
     * Result callbacks: success carries the result status string, and failure carries nothing.
     */
    public interface OnAliAuthV2ResultListener {
        void aliAuthV2Success(String resultStatus);

        void aliAuthV2Failed();
    }
}
