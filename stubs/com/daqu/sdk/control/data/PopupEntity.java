// Stand-in for the billing-control SDK's popup settings (see SDKControl).
package com.daqu.sdk.control.data;

public class PopupEntity {
	private final String data;
	private final int closeButtonType;
	private final boolean disabled;
	private final ConsumeCodeEntity consumeCode;

	public PopupEntity(String data, int closeButtonType, boolean disabled, ConsumeCodeEntity consumeCode) {
		this.data = data;
		this.closeButtonType = closeButtonType;
		this.disabled = disabled;
		this.consumeCode = consumeCode;
	}

	public String getData() {
		return data;
	}

	public int getCloseButtonType() {
		return closeButtonType;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public ConsumeCodeEntity getConsumeCodeEnety() {
		return consumeCode;
	}
}
