/*
 * Plain mutable holder of server fields; noteArrays is a raw List without an element type.
 */
package com.network.mrcat.javabean;

import java.util.List;

public class ServerInformationBean {
	public int connValue; //节点连接值
	public List noteArrays; //记录节点信息
	public String web_cou;
	public String webAlias; //别名
	public String remoteAddress;
	public int auto;    //是否是自动连接
}
