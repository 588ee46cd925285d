/*
 * Stand-in for the Tencent cloud player SDK's full-screen callback (com.tencent.qcload.playersdk.ui.UiChangeInterface),
 * which no registry serves. VideoRootFrame (the stand-in) calls OnChange() before it flips its full-screen state.
 */
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
	void OnChange();
}
