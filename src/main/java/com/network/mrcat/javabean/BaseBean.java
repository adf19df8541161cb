/*
 * Generic holder pairing a payload of type T with status code, message and error fields.
 */
package com.network.mrcat.javabean;

public class BaseBean<T> {

	public T response;
	public int statusCode; //状态码
	public String respMsg;
	public int errNum;
	public String errMsg;
}
