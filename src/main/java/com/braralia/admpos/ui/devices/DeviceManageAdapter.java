/*
 * Binds each terminal record of a device list into an item showing its SN, terminal number and
 * model name, plus an unbind button. Taps on that button go to an optional ClickListener set
 * through setClickListener, together with the record and its position. Only the last item gets a
 * 13dp bottom margin, so the list ends with a gap below it.
 */
package com.braralia.admpos.ui.devices;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.response.DeviceInfoResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.utils.inject.InjectUtil;

import java.util.List;

public class DeviceManageAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, DeviceInfoResponse.DataBean.TerminalInfoBean> {

    private ClickListener clickListener;//解绑点击监听

    /**
     * A class with an empty default body instead of an interface, so callers override onUnbind
     * alone. With no listener set, unbind taps do nothing.
     */
    public static class ClickListener {
        public void onUnbind(DeviceInfoResponse.DataBean.TerminalInfoBean dtactResultBean, int position) {
        }
    }

    public DeviceManageAdapter(List dataList) {
        super(dataList);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DeviceViewHolder(inflater.inflate(R.layout.item_device_info, parent, false));
    }


    static class DeviceViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvTerminalnumber)
        TextView tvTerminalnumber;
        @Inject(R.id.tvModelname)
        TextView tvModelname;
        @Inject(R.id.tvUnbind)
        TextView tvUnbind;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position, final DeviceInfoResponse.DataBean.TerminalInfoBean data) {
        // The cast holds because createViewHolder builds every holder as a DeviceViewHolder.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        deviceViewHolder.tvTerminalsn.setText("SN：" + data.getTerminalsn());
        deviceViewHolder.tvTerminalnumber.setText("终端号：" + data.getTerminalnumber());
        deviceViewHolder.tvModelname.setText("产品型号：" + data.getModelname());

        deviceViewHolder.tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position captured when this item was bound, not one read again at
                    // tap time.
                    clickListener.onUnbind(data, position);
                }
            }
        });

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) deviceViewHolder.itemView.getLayoutParams();
        // Converts 13dp to pixels, using the current activity taken from App.
        int margin = FileBitmapUtils.dipToPx(13.0F, App.getCurActivity());
        // With 5 items, only position 4 gets the margin.
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = margin;
            layoutParams.setMargins(0, 0, 0, margin);
        } else {
            // Every other item is reset, because a recycled view that was last earlier would
            // otherwise keep its bottom margin.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        deviceViewHolder.itemView.setLayoutParams(layoutParams);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
