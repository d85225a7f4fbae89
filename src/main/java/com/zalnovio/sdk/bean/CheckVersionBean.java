/*
 * Response wrapper for a version check: an update link and text, the target version name, and two
 * integer codes for update type and notice mode.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import http.ApiResponse;

public class CheckVersionBean extends ApiResponse {

    public DataBean data;

    public static class DataBean  implements Serializable {

        public String update_url;
        public String update_info;
        public String version_name;
        public int update_type;
        public int notice_mode;
    }
}
