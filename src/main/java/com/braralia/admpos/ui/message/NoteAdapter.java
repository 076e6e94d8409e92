/*
 * Binds each NoteResponse.DataBean to an item_note row, filling in its time, title and content.
 * NoteViewHolder gets its three TextViews through ViewInjector from the @Inject ids. The list
 * comes in through the constructor and belongs to NoteActivity.
 */
package com.braralia.admpos.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.admpos.R;
import com.braralia.admpos.response.NoteResponse;
import com.braralia.admpos.utils.inject.Inject;
import app.util.ViewInjector;

import java.util.List;

public class NoteAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, NoteResponse.DataBean> {


    public NoteAdapter(List<NoteResponse.DataBean> data) {
		super(data);
	}

	@Override
	public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
		// viewType is ignored, so every row uses the same layout.
		View rootView = layoutInflater.inflate(R.layout.item_note, parent, false);
		return new NoteViewHolder(rootView);
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, NoteResponse.DataBean bean) {
		// The cast holds because createViewHolder returns only NoteViewHolder.
		NoteViewHolder viewHolder = (NoteViewHolder) holder;
		viewHolder.tvTime.setText(bean.getCreatetime());
		viewHolder.tvTitle.setText(bean.getInformtitle());
		viewHolder.tvContent.setText(bean.getInformcontent());

	}

	static class NoteViewHolder extends BaseRecyclerViewHolder {
		@Inject(R.id.tvTitle)
		TextView tvTitle;
		@Inject(R.id.tvContent)
		TextView tvContent;
		@Inject(R.id.tvTime)
		TextView tvTime;

		public NoteViewHolder(View itemView) {
			super(itemView);

			// Injection runs in the constructor, so the TextView fields are set before any bind
			// reads them.
			ViewInjector.inject(NoteViewHolder.this,itemView);
		}
	}
}
