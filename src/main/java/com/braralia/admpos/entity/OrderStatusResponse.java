package com.braralia.admpos.entity;

/**
 * Reply of GetOrderStatus: the trade detail screen only shows its message.
 */
public class OrderStatusResponse extends ResponseResult {
}
