/*
 * Shows a list supplied by the caller in RecyclerView rows, keeping that same list reference.
 * Holder creation goes from the framework method through a chain of overridable methods to
 * createHolder, which throws unless a subclass overrides one link of the chain. Binding first
 * installs the row click listener, then chains down to an empty bindHolder.
 */
package com.dianyin.refreshloadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：持有调用方的同一个 list（改动后 notifyDataSetChanged 即可），整行点击回调 OnItemClickListener。
 * 子类按各自的命名覆写一组创建/绑定方法，默认实现依次转给下一个名字。
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Final, so creation always enters the chain with an inflater built from the parent's
        // context.
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // 先设整行点击，子类绑定时可再覆盖 itemView 的点击
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the row may have moved since
                    // binding; clicks on holders with NO_POSITION are ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, pos, holder.getItemId());
                    }
                }
            });
        }
        // The item is looked up by the bind position and passed down the binding chain.
        onBindViewHolder(holder, position, data.get(position));
    }

    // 创建 ViewHolder
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    public VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return onCreateHolder(inflater, parent, viewType);
    }

    public VH onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return onCreateItemHolder(inflater, parent, viewType);
    }

    public VH onCreateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    public VH createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Reached only when no creation method in the chain is overridden, so the first row
        // creation throws.
        throw new IllegalStateException(getClass().getName() + " 未覆写创建 ViewHolder 的方法");
    }

    // 绑定数据
    public void onBindViewHolder(VH holder, int position, T item) {
        onBindHolder(holder, position, item);
    }

    public void onBindHolder(VH holder, int position, T item) {
        onBindItem(holder, position, item);
    }

    public void onBindItem(VH holder, int position, T item) {
        bindHolder(holder, position, item);
    }

    /**
     * Does nothing, so an adapter that overrides no binding method shows its rows unbound.
     */
    public void bindHolder(VH holder, int position, T item) {
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, long itemId);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 旧版的 ViewHolder 名
     */
    public static class BaseRecyclerViewHolder extends BaseViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
