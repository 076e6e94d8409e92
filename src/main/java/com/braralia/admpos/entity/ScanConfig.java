/*
 * Builds two scanner settings objects with the QrConfig builder from the cn.bertsir.zbar library
 * once, when the class is first loaded, and exposes them as static fields. configQR and configBAR
 * share colours, title bar, engine, orientation and feedback settings. They differ only in prompt
 * and title text, scan type, scan view type, and whether recognition is limited to the frame.
 */
package com.braralia.admpos.entity;

import android.graphics.Color;

import cn.bertsir.zbar.QrConfig;

public class ScanConfig {
    /**
     * Public and not final, so every reader shares this one instance, and assigning a new QrConfig
     * to the field changes it for all later readers. Color.parseColor runs during class
     * initialisation, so a malformed colour string would throw there and leave the class unusable.
     */
    public static QrConfig configQR = new QrConfig.Builder()
            .setDesText("请将二维码放置框内")//扫描框下文字
            .setShowDes(true)//是否显示扫描框下面文字
            .setShowLight(false)//显示手电筒按钮
            .setShowTitle(true)//显示Title
            .setShowAlbum(false)//显示从相册选择按钮
            .setNeedCrop(false)//是否裁剪
            .setCornerColor(Color.parseColor("#27A4FF"))//设置扫描框颜色
            .setLineColor(Color.parseColor("#27A4FF"))//设置扫描线颜色
            .setLineSpeed(2000)//设置扫描线速度
            .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
            .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
            .setPlaySound(false)//是否扫描成功后bi~的声音
            .setIsOnlyCenter(false)//是否只识别框中内容(默认为全屏识别)
            .setTitleText("扫二维码")//设置Tilte文字
            .setTitleBackgroudColor(Color.parseColor("#262020"))//设置状态栏颜色
            .setTitleTextColor(-1)//设置Title文字颜色
            .setShowZoom(false)//显示缩放控制
            .setAutoZoom(false)//自动缩放
            .setFingerZoom(false)//双指缩放
            .setDoubleEngine(true)//开启混合模式
            .setScreenOrientation(1)//设置屏幕方向
            .setOpenAlbumText("选择要识别的图片")
            .setLooperScan(false)//连续扫描
            .setScanLineStyle(3)//扫描线样式
            .setAutoLight(false)//自动开灯
            .setShowVibrator(true)//扫描成功后震动
            .create();
    /**
     * Built the same way as configQR, but it passes 2 instead of 1 to setScanType and
     * setScanViewType and sets isOnlyCenter to true, so only content inside the frame is read. In
     * both objects the title text colour -1 is the int 0xFFFFFFFF, opaque white.
     */
    public static QrConfig configBAR = new QrConfig.Builder()
            .setDesText("请将条形码放置框内")//扫描框下文字
            .setShowDes(true)//是否显示扫描框下面文字
            .setShowLight(false)//显示手电筒按钮
            .setShowTitle(true)//显示Title
            .setShowAlbum(false)//显示从相册选择按钮
            .setNeedCrop(false)//是否裁剪
            .setCornerColor(Color.parseColor("#27A4FF"))//设置扫描框颜色
            .setLineColor(Color.parseColor("#27A4FF"))//设置扫描线颜色
            .setLineSpeed(2000)//设置扫描线速度
            .setScanType(2)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
            .setScanViewType(2)//设置扫描框类型（二维码还是条形码，默认为二维码）
            .setPlaySound(false)//是否扫描成功后bi~的声音
            .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
            .setTitleText("扫条形码")
            .setTitleBackgroudColor(Color.parseColor("#262020"))//设置状态栏颜色
            .setTitleTextColor(-1)//设置Title文字颜色
            .setShowZoom(false)//显示缩放控制
            .setAutoZoom(false)//自动缩放
            .setFingerZoom(false)//双指缩放
            .setDoubleEngine(true)//开启混合模式
            .setScreenOrientation(1)//设置屏幕方向
            .setOpenAlbumText("选择要识别的图片")
            .setLooperScan(false)//连续扫描
            .setScanLineStyle(3)//扫描线样式
            .setAutoLight(false)//自动开灯
            .setShowVibrator(true)//扫描成功后震动
            .create();
}
