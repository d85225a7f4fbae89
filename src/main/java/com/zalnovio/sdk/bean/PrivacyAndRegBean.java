/*
 * Response wrapper listing document links, each tagged with channel, language, type, game and
 * package. id and gameId are boxed, so they can be null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class PrivacyAndRegBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean  implements Serializable {

        public String channelId;
        public String lang;
        public String url;
        public String type;
        public Integer gameId;
        public String packageName;
        public Integer id;
    }
}
