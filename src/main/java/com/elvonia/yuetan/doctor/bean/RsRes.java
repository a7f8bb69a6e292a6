package com.elvonia.yuetan.doctor.bean;

/**
 * 接口返回的外层数据 {status, msg, data}。
 * 字段名与 JSON 的键相同，BaseParse 按名字反射赋值，Gson 也按名字解析；
 * 经 BaseParse 得到的 data 是 org.json 的原始值（JSONObject、JSONArray 或字符串）。
 */
public class RsRes extends BaseParse<RsRes> {

    private int status;
    private String msg;
    /**
     * Typed as Object, so callers need an instanceof check before casting to a concrete JSON type.
     */
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
