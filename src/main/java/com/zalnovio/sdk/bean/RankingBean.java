/*
 * Response wrapper listing ranking entries, each with an image, a jump URL and an isShow flag that
 * defaults to false.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import http.ApiResponse;

public class RankingBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String img_normal;
        public String jump_url;
        public boolean isShow;
    }
}
