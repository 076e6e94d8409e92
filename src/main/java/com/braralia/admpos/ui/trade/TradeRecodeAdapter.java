/*
 * Binds trade records to rows of the item_trade_recode layout for the trade list fragments, which
 * pass in their own list and mutate it later. createViewHolder builds a TradeRecodeViewHolder
 * whose text views are filled by injection. onBindViewHolder writes each record's amount, status,
 * time, fee and card type into that holder.
 */
package com.braralia.admpos.ui.trade;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.admpos.R;
import com.braralia.admpos.response.TradeListResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.utils.inject.InjectUtil;

import java.util.List;

public class TradeRecodeAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder
        , TradeListResponse.DataBean> {
    /**
     * The fragments pass their dataBeans list here, then change it and call notifyDataSetChanged
     * instead of supplying a new list.
     */
    public TradeRecodeAdapter(List<TradeListResponse.DataBean> items) {
        super(items);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TradeRecodeViewHolder(inflater.inflate(R.layout.item_trade_recode, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TradeListResponse.DataBean item) {
        try {
            // The cast holds because createViewHolder builds only this holder type. Any exception
            // in the block, such as a null status text, skips the remaining setText calls and is
            // only logged.
            TradeRecodeViewHolder tradeRecodeViewHolder = (TradeRecodeViewHolder) holder;
            tradeRecodeViewHolder.tvTradeMoney.setText(String.format("%s元", FileBitmapUtils.formatAmount(item.getOrdermoney())));
            tradeRecodeViewHolder.tvTradeState.setText(String.valueOf(item.getOrderstatuschn()));
            // A status equal to the literal 交易成功 is shown in blue, and any other status in orange.
            tradeRecodeViewHolder.tvTradeState.setTextColor(Color.parseColor(item.getOrderstatuschn().equals("交易成功") ? "#27A4FF" : "#FD652F"));
            tradeRecodeViewHolder.tvTradeTime.setText(item.getCreatetime());
            // The fee is formatted the same way as the order amount and gets its own prefix text.
            tradeRecodeViewHolder.tvTradeFee.setText(String.format("手续费：%s元", FileBitmapUtils.formatAmount(item.getFee())));
            tradeRecodeViewHolder.tvTradeType.setText(item.getCardtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TradeRecodeViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvTradeMoney)
        TextView tvTradeMoney;
        @Inject(R.id.tvTradeState)
        TextView tvTradeState;
        @Inject(R.id.tvTradeTime)
        TextView tvTradeTime;
        @Inject(R.id.tvTradeFee)
        TextView tvTradeFee;
        @Inject(R.id.tvTradeType)
        TextView tvTradeType;

        public TradeRecodeViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated TextViews from itemView when the holder is constructed, so they
            // are set before the first bind.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
