/*
 * Binds a mixed list of VpnListNewBean rows: view type 0 shows a server entry, and types 1 and 2
 * host an ad view carried on the item. A server row gets its name, a flag drawable looked up by
 * icon name, its delay text coloured by range and a selected mark from isCheck. Tapping a server
 * row passes that server to the ItemClick listener, if one is set. An ad row moves the item's
 * prebuilt view into its container, first detaching it from any earlier parent.
 */
package com.network.mrcat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.network.mrcat.R;
import com.network.mrcat.javabean.VPNSBean;
import com.network.mrcat.javabean.VpnListNewBean;

import java.util.List;

/**
 vpnList适配器
 */
public class VpnLIstAdapter extends BaseMultiItemQuickAdapter<VpnListNewBean, BaseViewHolder> {


    /**
     * Listener installed through setItemClick; while it is null, row taps do nothing.
     */
    private ItemClick itemClick;
    private VpnClic vpnClic;
    public void setVpnClic(VpnClic vpnClic) {
        this.vpnClic = vpnClic;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Types 1 and 2 map to the same ad layout, so both go through one binding branch; the base
     * class picks the layout from each item's type, which convert reads back through
     * holder.getItemViewType.
     */
    public VpnLIstAdapter(List<VpnListNewBean> data) {
        super(data);
        addItemType(0, R.layout.item_vpns_list_layout);
        addItemType(1, R.layout.item_vpns_ad_layout);
        addItemType(2, R.layout.item_vpns_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VpnListNewBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                // Type 0 rows need a non-null ServersDTO, since its fields are read without a
                // check.
                VPNSBean.ServersDTO serversDTO = item.getServersDTO();
                holder.setText(R.id.host_name,serversDTO.groupName);
                TextView  view= (TextView) holder.getView(R.id.host_delay);

                // getIdentifier returns 0 when no drawable matches the icon name, so getDrawable
                // then throws; the catch clears the flag a recycled row may still show and lets the
                // rest of the row bind.
                int resId = getContext().getResources().getIdentifier(serversDTO.icon, "drawable", getContext().getPackageName());
                try {

                    holder.getView(R.id.iv_country).setBackground( getContext().getResources().getDrawable(resId));
                }catch (Exception e){
                  e.printStackTrace();
                  holder.getView(R.id.iv_country).setBackground(null);
                }

                view.setText(serversDTO.delay+"ms");
                // Colour bands are 1–100 ms for ping_01 and 101–300 ms for ping_02; everything
                // else, including 0, negative delays and values above 300, gets ping_03. For
                // example, 150 gives ping_02 and 0 gives ping_03.
                if(serversDTO.delay>0&&serversDTO.delay<=100){
                    view.setTextColor(getContext().getResources().getColor(R.color.ping_01));
                }else if (serversDTO.delay>100&&serversDTO.delay<=300){
                    view.setTextColor(getContext().getResources().getColor(R.color.ping_02));
                }else {
                    view.setTextColor(getContext().getResources().getColor(R.color.ping_03));
                }

                ((ImageView)holder.getView(R.id.iv_select)).setImageResource(serversDTO.isCheck?R.mipmap.i_selected_round:R.mipmap.po_mr_notselected);
                // The listener is replaced on every bind, so a recycled row reports the server
                // bound to it now, not one it showed earlier.
                holder.getView(R.id.item_relative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // itemClick is read at click time, so a listener set after the row was
                        // bound still receives the tap.
                        if(itemClick!=null){
                            itemClick.onItemClick(serversDTO);
                        }
                    }
                });
                break;
            case 1:
            case 2:
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.ad_contail);
                // A recycled holder may still contain an earlier ad view, so the container is
                // emptied before the current item's view is added; that view leaves the container
                // of any other holder it was bound to first.
                relativeLayout.removeAllViews();
                // Ad rows need a non-null view on the item's ServersDTO, since it is dereferenced
                // without a check.
                View adView = item.getServersDTO().view;
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                relativeLayout.addView(adView);
                break;
            default:
                break;
        }
    }
    public interface ItemClick{
        void onItemClick(VPNSBean.ServersDTO serversDTO);
    }

    public interface VpnClic{
        void onVpnclick(VPNSBean.ServersDTO serversDTO);
    }

}
