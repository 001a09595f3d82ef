/*
 * Builds a request signature. The header fields are gathered into a TreeMap, which sorts them by
 * key, and joined as key=value pairs separated by '&'. Then key=secret is appended, and the result
 * is MD5-hashed to lowercase hex.
 */
package com.selmezo.ierp.networking.utils;

import com.selmezo.ierp.networking.thrift.Header;

import java.util.Map;
import java.util.TreeMap;

/**
 *<p>Description: 签名工具</>
 */
public abstract class SignUtils {
    
    
    protected SignUtils() {
    }
    
    public static String encodeSign(Header header, String secret) {
        // TreeMap ordering fixes the sequence whatever the insertion order: accountCode, appId,
        // entCode, ip, method, postCode, time, token, url, userCode.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("accountCode", header.getAccountCode());
        treeMap.put("appId", header.getAppId());
        treeMap.put("time",header.getTime());
        treeMap.put("token", header.getToken());
        treeMap.put("url", header.getUrl());
        treeMap.put("entCode", header.getEntCode());
        treeMap.put("userCode", header.getUserCode());
        treeMap.put("ip",header.getIp());
        treeMap.put("method",header.getMethod());
        treeMap.put("postCode",header.getPostCode());
        return encodeSign(treeMap,secret);
    }
    
    /**
     * 生成签名字符串
     * @param paramsTreeMap TreeMap 参数集合
     * @param secret String 密钥
     * @return String
     */
    public static String encodeSign(TreeMap<String, String> paramsTreeMap, String secret) {
        // A null or empty secret throws at once instead of producing a signature.
        if (secret == null || "".equals(secret)) {
            throw new RuntimeException("签名密钥key不能为空");
        }
        StringBuilder sb = null;
        // Example: {appId=a, time=1, token=""} with secret s gives "appId=a&time=1&key=s" before
        // hashing, because the empty token is skipped.
        for (Map.Entry<String, String> entry : paramsTreeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            //过滤空参数
            if (value == null || "".equals(value)) {
                continue;
            }
            //过滤sign参数
            if ("sign".equals(key)) {
                continue;
            }
            //过滤key参数
            if ("key".equals(key)) {
                continue;
            }
            if (sb == null) {
                sb = new StringBuilder("");
                sb.append(key)
                        .append("=")
                        .append(value);
            }
            else {
                sb.append("&")
                .append(key)
                .append("=")
                .append(value);
            }
        }
        sb.append("&")
                .append("key=")
                .append(secret);
        return  MD5.encode(sb.toString());
    }
    
}
