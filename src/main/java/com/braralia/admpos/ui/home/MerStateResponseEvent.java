package com.braralia.admpos.ui.home;

/**
 * 商户状态
 */
public class MerStateResponseEvent {
}
