/*
 * One callback with no arguments, named for the OK action of a confirmation.
 */
package com.ellanor.supply.myinterface;

public interface ConfirmOKI {

	void executeOk();
}
