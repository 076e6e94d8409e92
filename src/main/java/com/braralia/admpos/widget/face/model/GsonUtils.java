/*
 * One shared instance with a single Gson parses service replies. fromJson builds the runtime type
 * BaseModel<clazz>, so the data field is read as clazz rather than left as a generic map.
 */
package com.braralia.admpos.widget.face.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 数据服务返回的解析：外层为 BaseModel（code、message、seqNo），data 按传入的类型解析
 */
public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> BaseModel<T> fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(BaseModel.class, clazz).getType());
    }
}
