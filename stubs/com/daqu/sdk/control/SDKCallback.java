// Stand-in for the billing-control SDK's pay-result callback (see SDKControl).
package com.daqu.sdk.control;

public interface SDKCallback {
	void onPayResult(String code, boolean paid);
}
