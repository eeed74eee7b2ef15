package com.torvidex.model.interfaces;

/**
 * A single-method callback whose implementations supply the work done by execute().
 */
public interface IAction {
	
	public void execute();
}
