/*
 * Builds URL query strings from key=value pairs joined by "&", URL-encoding String values in
 * UTF-8. put adds each pair to the backing StringBuffer and returns a new object that holds only
 * that pair, which append can later join onto another builder.
 */
package com.torvidex.model.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提供帮助对String进行拼装，减少以前&连接之后导致后面还要去掉的操作
 * */
public class MyStringBuffer {
	private StringBuffer data;
	/**
	 * 用已有stringbuffer对象对current对象进行赋值
	 * */
	public MyStringBuffer(StringBuffer data) {
		this.data = data;
	}
	
	
	/**
	 * 用已有string对象对current对象进行赋值
	 * */
	public MyStringBuffer(String string){
		this.data=new StringBuffer(string);
	}
	
	public MyStringBuffer(){}
	
	/**
	   *   把键值对的形式put到StringBuffer对象中，String类型的值先做URL编码
	 * @param key 拼装成键值对的key
	 * @param  value  拼装成键值对的value
	 * @return   只包含本次键值对的新对象
	 */
	public MyStringBuffer put(String key,Object value){
			StringBuffer sb=new StringBuffer();
		// Only String values are encoded; any other value is appended through its text form.
		if(value instanceof String){
			try {
				value=URLEncoder.encode(value.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
		}
		sb.append(key).append("=").append(value);
		// For example, put("a", "x y") leaves data as "a=x+y", and a following put("b", 2) makes
		// it "a=x+y&b=2".
		if(data==null){
			data=new StringBuffer(sb);
		}else{
			data.append("&").append(sb);
		}
		return new MyStringBuffer(sb);
	}
	
	/***
	 *追加连接
	 * @param couple  当前类，存有要连接的字符串
	 * */
	public MyStringBuffer append(MyStringBuffer couple){
		if(couple!=null){
		String newData=couple.toString();
		// A "&" is added in front only when the joined text does not already start with one, so
		// the two parts stay separated.
		if(newData.charAt(0)!= '&'){
			StringBuffer s=new StringBuffer();
			s.append("&").append(newData);		
			newData=s.toString();
		}
		data.append(newData);
		}
		return this;
	}
	/***
	 *追加连接
	 * @param couple  当前类，存有要连接的字符串
	 */
	public MyStringBuffer append(MyStringBuffer couple,boolean b){
		if(b){
			this.append(couple);
		}else{
			// With false, the other builder's text is appended as it is, with no "&" check.
			data.append(couple);
		}
		return this;
	}
	/***
	 * 以前对String操作方式，包装
	 */
	public String toString(){
		return (data!= null) ? data.toString() : "";
	}
	/**
	 * 检查是否为空
	 * @param keyvalue
	 * @return 为空返回真
	 */
	public static boolean isEmpty(String keyvalue){
		return keyvalue==null ||"".equals(keyvalue.trim()) ? true : false;
	}
}
