/*
 * Supplies pages to a ViewPager by inflating the subclass layout for each page and adding it to
 * the container. The subclass's convert binds that page to the item at the page position taken
 * modulo the data size. The set* helpers act on whichever view was inflated last, so subclasses
 * must call them only from convert. A touch listener on each page reports down, up and short taps
 * to an optional OnPageTouchListener. The timing and y position it tracks are fields shared by all
 * pages, and setData tells an attached BannerView the new item count.
 */
package com.braralia.admpos.widget.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerBaseAdapter<T> extends PagerAdapter {

    private Activity mContext;
    private List<T> mDatas;
    /**
     * Most recently inflated page; getView and every set* helper read it, so they refer to the
     * page being built only while instantiateItem runs.
     */
    private View mConvertView;
    private OnPageTouchListener mListener;
    private BannerView mBannerView;
    private int lastTouchRawY;
    /**
     * Written on each down or move and read on up, shared across all pages rather than kept per
     * page.
     */
    private long mDownTime;

    public BannerBaseAdapter(Activity context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        if (mBannerView != null) {
            mBannerView.resetCurrentPosition(datas.size());
        }
    }

    public BannerBaseAdapter(Activity context) {
        this.mContext = context;
    }


    public int getCount() {
        return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
    }

    public void setData(List<T> datas) {
        if (datas == null) {
            return;
        }
        // The list is copied, so later edits to the caller's list do not reach the pager until
        // setData is called again.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
        if (mBannerView != null) {
            mBannerView.resetCurrentPosition(datas.size());
        }
    }

    public void destroyItem(ViewGroup container, int pos, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public T getItem(int pos) {
        // Positions past the end fall back to the first item, so with three items getItem(5)
        // returns item 0.
        return pos >= mDatas.size() ? mDatas.get(0) : mDatas.get(pos);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        mConvertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        // A clickable view accepts ACTION_DOWN in its own touch handling, so the following move
        // and up events keep reaching the listener below.
        mConvertView.setClickable(true);
        if(mDatas!=null&&mDatas.size()!=0){
            // Wraps pager positions onto the data, so with 4 items position 9 becomes 1; it is
            // skipped for a null or empty list, so there is no modulo by zero.
            position %= mDatas.size();
        }
        if(mDatas!=null) {
            convert(mConvertView, getItem(position));
        }
        // A final copy lets the listener capture the wrapped position.
        final int finalPosition=position;
        mConvertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Move events restart the timer too, so a tap is measured from the last
                        // down or move, not from the first down.
                        mDownTime = System.currentTimeMillis();
                        float rawY = event.getRawY();
                        lastTouchRawY = (int) rawY;
                        if (null != mListener)
                            mListener.onPageDown(finalPosition);
                        break;
                    case MotionEvent.ACTION_UP:
                        long upTime = System.currentTimeMillis();
                        if (null != mListener)
                            mListener.onPageUp(finalPosition);
                        // An up within 500 ms of that time counts as a click and passes the item
                        // and the last recorded raw screen y to the listener.
                        if ((upTime - mDownTime) < 500) {
                            if (null != mListener && null != getItem(finalPosition))
                                mListener.onPageClick(finalPosition, getItem(finalPosition), lastTouchRawY);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (null != mListener)
                            mListener.onPageUp(finalPosition);
                        break;
                }
                // Returning false leaves the event to the view's own handling.
                return false;
            }
        });
        container.addView(mConvertView);
        return mConvertView;
    }

    protected <K extends View> K getView(int viewId) {
        return (K) mConvertView.findViewById(viewId);
    }

    protected BannerBaseAdapter setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    protected BannerBaseAdapter setImage(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    protected BannerBaseAdapter setImage(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    protected BannerBaseAdapter setImage(int viewId, String imgUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        // Centered inside the view and loaded through showImgNoGlideCache with size arguments 750
        // and 1334 and the default placeholder.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideUtils.showImgNoGlideCache(mContext, imgUrl, imageView,750,1334,R.mipmap.load_default);
        return this;
    }

    protected BannerBaseAdapter setRoundedImage(int viewId, String imgUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        // The rounded, cached and asset loaders all stretch the image to fill the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.showRoundedImg(mContext, imgUrl, imageView,R.mipmap.load_default);
        return this;
    }
    protected BannerBaseAdapter setCachedImage(int viewId, String imgUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.showImg(mContext, imgUrl, imageView,R.mipmap.load_default);
        return this;
    }

    protected BannerBaseAdapter setAssetImage(int viewId, String imgUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.showFromAssets(mContext, imgUrl, imageView,R.mipmap.load_default);
        return this;
    }

    protected View getItemView() {
        return mConvertView;
    }

    protected abstract void convert(View container, T data);

    protected abstract int getLayoutResID();

    public void setOnPageTouchListener(OnPageTouchListener<T> listener) {
        // Passing null stops callbacks, since every use of mListener checks it first.
        mListener = listener;
    }

    public interface OnPageTouchListener<T> {
        void onPageClick(int pagePosition, T data,int y);

        void onPageDown(int position);

        void onPageUp(int position);
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setBannerView(BannerView bannerView) {
        // setData uses this view to reset the banner's current position to the new item count.
        mBannerView = bannerView;
    }
}
