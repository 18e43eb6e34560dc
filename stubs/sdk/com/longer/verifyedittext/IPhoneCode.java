// Stand-in for VerifyEditText's com.longer.verifyedittext.IPhoneCode (served by no registry).
package com.longer.verifyedittext;

public interface IPhoneCode {

    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    void hideKeyboard();

    interface OnVCodeInputListener {

        /** All digits are entered. */
        void vCodeComplete(String verificationCode);

        /** Fewer digits than needed are entered; the text so far, maybe empty. */
        void vCodeIncomplete(String verificationCode);
    }
}
