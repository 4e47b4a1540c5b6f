/*
 * Mutable order record holding a trade number, empty by default, and a paid flag that stays false
 * until setPaid(true); there is no JSON constructor, so callers fill it through setters.
 */
package com.bradaria.sdkplay.open.usual.info;

public class OrderInfo {
	private String outtradeno="";
	private boolean paid=false;

	public String getOuttradeno() {
		return outtradeno;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setOuttradeno(String outtradeno) {
		this.outtradeno = outtradeno;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
