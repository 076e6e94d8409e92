/*
 * Binds each trade record to a cell_trade_layout row. The amount and fee pass through
 * FileBitmapUtils.formatAmount and get a 元 suffix. The status text gets one color for 交易成功 and
 * another for anything else. Time and card type are shown as given.
 */
package app.trade.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.entity.TradeListResponse.DataBean;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter.BaseViewHolder;
import app.util.ViewId;
import app.util.ViewInjector;

public class TradeListAdapter extends BaseRecyclerAdapter<BaseViewHolder, DataBean> {

    public TradeListAdapter(final List<DataBean> itemList) {
        super(itemList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        return new TradeViewHolder(inflater.inflate(R.layout.cell_trade_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position, final DataBean data) {
        try {
            // The cast holds because onCreateViewHolder only creates TradeViewHolder instances.
            final TradeViewHolder viewHolder = (TradeViewHolder)holder;
            viewHolder.amountView.setText(String.format("%s元", FileBitmapUtils.formatAmount(data.getOrdermoney())));
            viewHolder.statusView.setText(String.valueOf(data.getOrderstatuschn()));
            // Only the exact text 交易成功 gets the first color; a null status makes this equals call
            // throw.
            viewHolder.statusView.setTextColor(Color.parseColor(data.getOrderstatuschn().equals("交易成功") ? "#27A4FF" : "#FD652F"));
            viewHolder.timeView.setText(data.getCreatetime());
            viewHolder.feeView.setText(String.format("手续费：%s元", FileBitmapUtils.formatAmount(data.getFee())));
            viewHolder.cardTypeView.setText(data.getCardtype());
        }
        catch (Exception e) {
            // After an exception, the views not yet set keep their earlier text, which for a
            // reused holder belongs to another row.
            e.printStackTrace();
        }
    }

    public static class TradeViewHolder extends BaseViewHolder {
        @ViewId(R.id.tvAmount)
        public TextView amountView;
        @ViewId(R.id.tvStatus)
        public TextView statusView;
        @ViewId(R.id.tvTime)
        public TextView timeView;
        @ViewId(R.id.tvCardType)
        public TextView cardTypeView;
        @ViewId(R.id.tvFee)
        public TextView feeView;

        public TradeViewHolder(final View itemView) {
            super(itemView);
            ViewInjector.inject(this, itemView);
        }
    }
}
