/*
 * Contract that receives a private key and a public key as two strings.
 */
package com.ellanor.supply.ui.view;

/**
 * 功能描述:获取公钥和私钥
 *
 */

public interface GetRsaView extends BaseView {
    void setRsaKey(String privateKey,String pubKey);
}
