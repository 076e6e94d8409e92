/*
 * Binds a list of bank cards to RecyclerView rows and sends taps back out through a single
 * CardClickListener. BaseRecyclerAdapter passes the row's data item straight into
 * onBindViewHolder. Every row gets the same storage-card look and is set to 100 dp high. Each
 * click handler checks the listener for null when the tap happens, so setListener works whether it
 * is called before or after binding.
 */
package com.braralia.admpos.ui.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.entity.CardDataResponse;
import com.braralia.admpos.glide.GlideUtils;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import app.util.ViewId;
import app.util.ViewInjector;

/**
 * 银行卡列表适配器
 */
public class CardListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, CardDataResponse.DataBean> {

    /**
     * Optional callback target; it is read inside each click handler at tap time, not when the row
     * is bound.
     */
    public CardClickListener listener;

    public Activity activity;

    /**
     * The activity is kept for Glide image loading and for converting 100 dp to pixels during
     * binding.
     */
    public CardListAdapter(List<CardDataResponse.DataBean> data, Activity activity) {
        super(data);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_list_item_view, parent, false);
        return new CardListAdapter.CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, @SuppressLint("RecyclerView") final int position, final CardDataResponse.DataBean item) {
        try {
            CardViewHolder holder = (CardViewHolder) baseHolder;

            // The raw card number goes through maskCardNumber before it is displayed.
            holder.numberText.setText(FileBitmapUtils.maskCardNumber(item.getBankcardnumber()));
            // The "1" comparison is written on the constant, so a null flag simply falls into the
            // non-default branch.
            holder.defaultText.setText("设为默认卡");

            //显示默认卡
            if ("1".equals(item.getIsdefaultcard())) {
                holder.defaultText.setText("默认账户");
            } else {
                holder.defaultText.setText("设为默认卡");
                // The set-default tap handler is attached only for non-default cards; a default
                // card's label gets no handler here.
                holder.defaultText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSetDefaultClick(item, position);
                        }
                    }
                });
                // In the non-default branch the label ends up INVISIBLE after its handler is set,
                // while the default branch leaves visibility unchanged.
                holder.defaultText.setVisibility(View.INVISIBLE);
            }

            // These are the row's own layout params, changed in place rather than replaced; their
            // height is set further down.
            ViewGroup.LayoutParams layoutParams = baseHolder.itemView.getLayoutParams();

            GlideUtils.showImgNoGlideCache(activity, item.getBankicon(), holder.bankIcon, R.mipmap.icon_bank_default);

            holder.cardLayout.setBackgroundResource(R.drawable.card_storage_bg);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bankNameText.setText(item.getBankname());
            holder.typeText.setText("储蓄卡");
            // dipToPx turns 100 dp into pixels for this activity, giving every card row the same
            // fixed height.
            layoutParams.height = FileBitmapUtils.dipToPx(100, activity);

            //操作按钮
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Option taps and whole-row taps both pass the bound data item and its
                        // bind-time position unchanged.
                        listener.onOptionClick(item, position);
                    }
                }
            });

            //RecyclerView Item点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    public static class CardViewHolder extends BaseViewHolder {

        @ViewId(R.id.bank_icon)
        public ImageView bankIcon;
        @ViewId(R.id.name_text)
        public TextView bankNameText;
        @ViewId(R.id.number_text)
        public TextView numberText;
        @ViewId(R.id.type_text)
        public TextView typeText;
        @ViewId(R.id.card_layout)
        public LinearLayout cardLayout;
        @ViewId(R.id.bottom_layout)
        public LinearLayout bottomLayout;
        @ViewId(R.id.default_text)
        public TextView defaultText;
        @ViewId(R.id.action_text)
        public TextView actionText;

        public CardViewHolder(View itemView) {
            super(itemView);
            ViewInjector.inject(this, itemView);
        }
    }

    /**
     * A concrete class with empty callbacks rather than an interface, so a subclass can override
     * only the taps it cares about and the rest do nothing.
     */
    public static class CardClickListener {
        public void onSetDefaultClick(CardDataResponse.DataBean entity, int position) {//设为默认卡

        }

        public void onItemClick(CardDataResponse.DataBean entity, int position) {//Item点击

        }

        public void onOptionClick(CardDataResponse.DataBean entity, int position) {

        }
    }
}
