/*
 * Response wrapper whose data has its own status and msg alongside a list of props, each a string
 * id with a boxed count.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class ExchangeGamePropBean extends ApiResponse {

    public DataBean data;


    public static class DataBean implements Serializable {

        public Integer status;
        public String msg;
        public List<PropBean> data;

        public static class PropBean  implements Serializable {

            public String id;
            public Integer num;
        }
    }
}
