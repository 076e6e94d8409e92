/*
 * Binds terminal records to RecyclerView rows, each showing the serial number, terminal number and
 * model name, with an unbind button. Button presses go to the ItemClickListener that the owning
 * screen installed through setListener. The listener receives the row's record and its position.
 * Only the last row gets a bottom margin; every other row has its margins reset to zero.
 */
package com.braralia.admpos.ui.devices;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.entity.DeviceInfoResponse;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.util.List;

import app.util.ViewId;
import app.util.ViewInjector;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;

public class DeviceAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, DeviceInfoResponse.DataBean.TerminalInfoBean> {

    public DeviceAdapter(List<DeviceInfoResponse.DataBean.TerminalInfoBean> dataSource) {
        super(dataSource);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself. The
        // holder returned must be a DeviceViewHolder, because onBindViewHolder casts to that type.
        return new DeviceAdapter.DeviceViewHolder(inflater.inflate(R.layout.item_device_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, @SuppressLint("RecyclerView") int position, DeviceInfoResponse.DataBean.TerminalInfoBean data) {
        DeviceViewHolder deviceViewHolder = ((DeviceViewHolder) holder);
        deviceViewHolder.snText.setText(String.format("SN：%s", data.getTerminalsn()));
        deviceViewHolder.terminalNumText.setText(String.format("终端号：%s", data.getTerminalnumber()));
        deviceViewHolder.modelText.setText(String.format("产品型号：%s", data.getModelname()));
        // A new listener is set on each bind, so the captured data and position always match the
        // row now shown. The listener field is read at click time, so a listener set after binding
        // still takes effect.
        deviceViewHolder.unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            }
        });
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) deviceViewHolder.itemView.getLayoutParams();
        int padV = FileBitmapUtils.dipToPx(13.0F, App.getContext());
        // Holders are recycled, so the else branch must clear the margin. Otherwise a holder that
        // once showed the last row would carry its 13dp gap into other positions. With 5 items,
        // only position 4 gets the margin.
        if (position == getItemCount() - 1) {
            lp.bottomMargin = padV;
            lp.setMargins(0, 0, 0, padV);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        deviceViewHolder.itemView.setLayoutParams(lp);
    }


    public static class DeviceViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @ViewId(R.id.snText)
        public TextView snText;
        @ViewId(R.id.terminalNumText)
        public TextView terminalNumText;
        @ViewId(R.id.modelText)
        public TextView modelText;
        @ViewId(R.id.unbindButton)
        public TextView unbindButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ViewInjector.inject(this, itemView);
        }
    }

    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This is a class with an empty default method, so callers override only onItemClick. When no
     * listener is set, the null check in the click handler skips the call.
     */
    public static class ItemClickListener {
        //点击事件
        public void onItemClick(DeviceInfoResponse.DataBean.TerminalInfoBean data, int position) {
        }
    }

}
