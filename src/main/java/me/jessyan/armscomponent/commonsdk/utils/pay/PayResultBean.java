/*
 * Copies the three entries of Alipay's payment result map into a read-only bean. A null map, or a
 * missing key, leaves the matching field null.
 */
package me.jessyan.armscomponent.commonsdk.utils.pay;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus "9000" paid, "6001" cancelled, "6002" network error.
 */
public class PayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultBean(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
