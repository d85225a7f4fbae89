/*
 * Response wrapper listing account bindings, each a type string with an integer is_bind flag.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class BindListBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean  implements Serializable {
        public String type;
        public int is_bind;
    }
}
