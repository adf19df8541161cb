package com.network.mrcat.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the server list: layoutType 0 is a server, 1 and 2 an ad row.
 */
public class VpnListNewBean implements MultiItemEntity {

    public VPNSBean.ServersDTO serversDTO;

    public int layoutType;

    public VPNSBean.ServersDTO getServersDTO() {
        return serversDTO;
    }

    @Override
    public int getItemType() {
        return layoutType;
    }
}
