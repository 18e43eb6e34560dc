// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (served by no
// registry). A pass-through message: the bytes the sender put in it.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
