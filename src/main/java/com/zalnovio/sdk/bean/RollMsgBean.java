/*
 * Response wrapper holding rolling messages one level down in data.list, each with id, type,
 * account and amount as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class RollMsgBean extends ApiResponse {

    public DataBean data;

    public static class DataBean  implements Serializable {
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String id;
            public String type;
            public String account;
            public String amount;
        }
    }
}
