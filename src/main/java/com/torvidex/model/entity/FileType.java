/*
 * Pairs a file name with a distinct flag.
 */
package com.torvidex.model.entity;

public class FileType {
	/**
	 * Field initializers run before this body, so isDistinct stays false and fileName takes the
	 * argument over the "" default, even when the argument is null.
	 */
	public FileType(String fileName){
		this.fileName = fileName;
	}
	public FileType(boolean isDistinct,String fileName){
		this.isDistinct = isDistinct;
		this.fileName = fileName;
	}
	private boolean isDistinct = false;
    private String fileName = "";

	public boolean isDistinct() {
		return isDistinct;
	}

	public void setDistinct(boolean distinct) {
		isDistinct = distinct;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
