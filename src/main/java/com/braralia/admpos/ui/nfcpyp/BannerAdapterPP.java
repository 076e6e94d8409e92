/*
 * Fills each item_banner_pp page from a BannerBeanPP. A serial equal to "default" shows only the
 * full-size image. Any other serial hides the image and shows the name plus "NO. " and the serial.
 */
package com.braralia.admpos.ui.nfcpyp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.widget.banner.BannerBaseAdapter;

public class BannerAdapterPP extends BannerBaseAdapter<BannerBeanPP>{

    /**
     * Package-private, so only classes in this package can create it.
     */
    BannerAdapterPP(Activity activity) {
        super(activity);
    }

    @Override
    protected void convert(View convertView, BannerBeanPP bannerBean) {
        RelativeLayout rlPP= convertView.findViewById(R.id.pageRLPP);
        ImageView pageImage= convertView.findViewById(R.id.pageImagePP);

        pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView tvName= convertView.findViewById(R.id.tvPPName);
        TextView tvSn=convertView.findViewById(R.id.tvPPSn);

        // The match is exact and case-sensitive. For example, serial "A1" with name "Tag" shows
        // "Tag" and "NO. A1".
        if("default".equals(bannerBean.getPpSN())){
            pageImage.setVisibility(View.VISIBLE);
            rlPP.setVisibility(View.GONE);

        }
        else{
            pageImage.setVisibility(View.GONE);
            rlPP.setVisibility(View.VISIBLE);
            tvName.setText(bannerBean.getPpName());
            tvSn.setText("NO. "+bannerBean.getPpSN());
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.item_banner_pp;
    }

}
