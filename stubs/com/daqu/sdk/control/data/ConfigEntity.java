// Stand-in for the billing-control SDK's settings (see SDKControl).
package com.daqu.sdk.control.data;

public class ConfigEntity {
	private final int exitType;

	public ConfigEntity(int exitType) {
		this.exitType = exitType;
	}

	public int getExitType() {
		return exitType;
	}
}
