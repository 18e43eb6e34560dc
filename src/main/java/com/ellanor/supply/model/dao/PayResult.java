/*
 * Parses the raw string from Alipay's PayTask.pay into its resultStatus and result values. The
 * constructor walks every key={value} part with one regex and keeps only those two keys. Other
 * keys such as memo are matched and dropped, and a key missing from the input leaves its field
 * null.
 */
package com.ellanor.supply.model.dao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果。PayTask.pay returns "key={value}" parts joined by ";", for example
 * resultStatus={9000};memo={};result={...}; this keeps resultStatus and result.
 */
public class PayResult {
    // A value ends at "}" followed by ";key={" or by the end, so ";" inside a value is kept.
    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus; // "9000" 成功，"8000" 处理中，其他失败
    private String result;       // 支付结果信息

    public PayResult(String rawResult) {
        // A null input leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        Matcher m = PART.matcher(rawResult.trim());
        // For example, resultStatus={9000};memo={};result={ok} yields "9000" and "ok". If a key
        // repeats, later parts overwrite earlier ones, so the last value wins.
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
