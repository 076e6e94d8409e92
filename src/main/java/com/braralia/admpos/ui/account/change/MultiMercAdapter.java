/*
 * Binds each member entry to a row showing its merchant code and terminal SN. The switch button is
 * hidden on the row of the currently logged-in member. A tap on a visible switch button is passed,
 * with the member and its position, to the `ItemClickListener` set through `setItemClickListener`.
 * If no listener has been set, taps do nothing.
 */
package com.braralia.admpos.ui.account.change;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.entity.MultiMercResponse;

import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

/**
 * 多商户选择适配器
 */
public class MultiMercAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, MultiMercResponse.DataBean.MemberInfoBean> {

    /**
     * Null until it is set. It is read at tap time, so a listener set after rows are bound still
     * receives clicks.
     */
    public ItemClickListener clickListener;

    /**
     * The list goes straight to the base adapter, and the activity mutates that same list in
     * place.
     */
    public MultiMercAdapter(List<MultiMercResponse.DataBean.MemberInfoBean> data, Activity context) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MultiMercViewHolder(inflater.inflate(R.layout.item_multi_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, @SuppressLint("RecyclerView") int position, MultiMercResponse.DataBean.MemberInfoBean member) {
        try {
            // The cast holds because `onCreateViewHolder` only creates `MultiMercViewHolder`. Any
            // exception during binding is only logged, which can leave the row partly filled.
            MultiMercViewHolder viewHolder = (MultiMercViewHolder) baseHolder;
            viewHolder.memberCodeText.setText("商户号：" + member.getMembercode());
            //判断终端SN是不是空
            if (!TextUtils.isEmpty(member.getTerminalsn())) {
                viewHolder.terminalSnText.setText("SN：" + member.getTerminalsn());
            } else {
                viewHolder.terminalSnText.setText("SN：未绑定");
            }
            //如果当前ID和选中ID相同的话，则隐藏切换按钮
            if (PrefsHelper.getLoginResponse().getData().getMemberid().equals(member.getMemberid())) {
                viewHolder.switchButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.switchButton.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, capturing this bind's member and position.
            viewHolder.switchButton.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(member, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public static class MultiMercViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @ViewId(R.id.switch_button)
        public TextView switchButton;

        @ViewId(R.id.member_code_text)
        public TextView memberCodeText;

        @ViewId(R.id.terminal_sn_text)
        public TextView terminalSnText;

        public MultiMercViewHolder(View view) {
            super(view);
            // Fills the `@ViewId` fields from the inflated row, so the TextViews are ready before
            // the first bind.
            ViewInjector.inject(this, view);
        }
    }

    /**
     * A concrete class with an empty default, so callers override only `onItemClick`, and the
     * `super` call in overrides does nothing.
     */
    public static class ItemClickListener {
        public void onItemClick(MultiMercResponse.DataBean.MemberInfoBean member, int position) {

        }
    }
}
