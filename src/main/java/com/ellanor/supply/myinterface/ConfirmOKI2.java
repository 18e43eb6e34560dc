/*
 * Two callbacks with no arguments, one for the OK path and one for cancel.
 */
package com.ellanor.supply.myinterface;

public interface ConfirmOKI2 {

	void executeOk();
	void execiteCancel();


}
