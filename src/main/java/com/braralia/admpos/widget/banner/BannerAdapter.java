/*
 * Binds each banner page's image view to a bean's picture, choosing how the picture is loaded from
 * the type given at construction.
 */
package com.braralia.admpos.widget.banner;

import android.app.Activity;
import android.view.View;

import com.braralia.admpos.R;

import java.util.List;

/**
 * Banner 适配器
 */
public class BannerAdapter extends BannerBaseAdapter<BannerBean> {

    /**
     * Selects the loader in convert: 2 rounded, 3 cached, 4 from assets, 5 leaves the image
     * untouched, and any other value uses plain setImage. The first two constructors leave it at
     * 0.
     */
    private int type;

    public BannerAdapter(Activity context, List<BannerBean> datas) {
        super(context, datas);
    }

    public BannerAdapter(Activity context){
        super(context);
    }

    public BannerAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void convert(View convertView, BannerBean item) {
            if(type == 2) {
                setRoundedImage(R.id.pageImage2, item.pic);
            }else if(type == 3) {
                setCachedImage(R.id.pageImage2, item.pic);
            }else if(type == 4) {
                setAssetImage(R.id.pageImage2, item.pic);
            }else if(type != 5) {
                setImage(R.id.pageImage2, item.pic);
            }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.item_banner2;
    }

}
