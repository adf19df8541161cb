/*
 * Plain holder for a port number, link type, connection state and time.
 */
package com.network.mrcat.javabean;

public class NoteServerBean {
    public int port_num;
    public int linkType;//连接方式
    public int connectSta;// 连接状态
    public Long connTimes;//网络连接时间
}
