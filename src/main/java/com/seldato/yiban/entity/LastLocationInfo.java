/*
 * Holds a single int terminal value. LastLocationResponse carries one of these as its obj payload.
 */
package com.seldato.yiban.entity;

public class LastLocationInfo {
	private int terminal;

	public int getTerminal() {
		return terminal;
	}

	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}
}
