/*
 * Response wrapper with a raw data string and a separate list slot for notices.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import http.ApiResponse;

public class BcReceiveNoticeBean extends ApiResponse{

    public List<BcNoticeBean> bcNoticeBeanList;
    public String data;

}
